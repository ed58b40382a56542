/*
 * Orders links by the name of each link's child, using the same case-sensitive String.compareTo;
 * links whose children have equal names compare as 0.
 */
package org.syritro.obo.swing;

import java.util.Comparator;

import org.obo.datamodel.Link;
import org.obo.datamodel.LinkDatabase;

public class LinkComparator implements Comparator<Link> {

	LinkDatabase linkDatabase;

	public LinkComparator(LinkDatabase linkDatabase) {
		this.linkDatabase = linkDatabase;
	}

	@Override
	public int compare(Link linkA, Link linkB) {

		return linkA.getChild().getName().compareTo(linkB.getChild().getName());

	}




}
