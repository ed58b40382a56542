package org.obo.datamodel;

/**
 * Stand-in for OBO-Edit's Link: one edge (is_a, part_of) from a child term to its parent.
 */
public class Link {

	private final LinkedObject child;
	private final LinkedObject parent;

	public Link(LinkedObject child, LinkedObject parent) {
		this.child = child;
		this.parent = parent;
	}

	public LinkedObject getChild() {
		return child;
	}

	public LinkedObject getParent() {
		return parent;
	}
}
