/*
 * Orders linked objects by name with String.compareTo; the result depends only on the two names,
 * so objects with equal names compare as equal.
 */
package org.syritro.obo.swing;

import java.util.Comparator;

import org.obo.datamodel.LinkDatabase;
import org.obo.datamodel.LinkedObject;

public class LinkedObjectComparator implements Comparator<LinkedObject> {

	LinkDatabase linkDatabase;

	public LinkedObjectComparator(LinkDatabase linkDatabase) {
		this.linkDatabase = linkDatabase;
	}

	@Override
	public int compare(LinkedObject linkedObjectA, LinkedObject linkedObjectB) {

		return linkedObjectA.getName().compareTo(linkedObjectB.getName());

	}



}
