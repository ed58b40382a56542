/*
 * Orders identified objects by name with String.compareTo, which is case-sensitive: "Zeta" sorts
 * before "alpha" because uppercase letters have lower code points; the stored link database has no
 * effect on the result.
 */
package org.syritro.obo.swing;

import java.util.Comparator;

import org.obo.datamodel.IdentifiedObject;
import org.obo.datamodel.LinkDatabase;

public class IdentifiedObjectComparator implements Comparator<IdentifiedObject> {

	LinkDatabase linkDatabase;

	public IdentifiedObjectComparator(LinkDatabase linkDatabase) {
		this.linkDatabase = linkDatabase;
	}

	@Override
	public int compare(IdentifiedObject identifiedObjectA,
			IdentifiedObject identifiedObjectB) {

		return identifiedObjectA.getName().compareTo(identifiedObjectB.getName());

	}



}
