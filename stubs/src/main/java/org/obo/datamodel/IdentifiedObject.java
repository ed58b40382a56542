package org.obo.datamodel;

/**
 * Stand-in for OBO-Edit's IdentifiedObject: an ontology object with an ID, a name and a type.
 */
public interface IdentifiedObject {

	public String getID();

	public String getName();

	/**
	 * The object naming this object's kind; its name is e.g. "term".
	 */
	public IdentifiedObject getType();
}
