package org.obo.datamodel.impl;

import org.obo.datamodel.IdentifiedObject;
import org.obo.datamodel.OBOClass;

/**
 * Stand-in for OBO-Edit's OBOClassImpl: every term of a parsed ontology is one.
 */
public class OBOClassImpl implements OBOClass {

	/**
	 * The type of every term.
	 */
	public static final OBOClassImpl TERM = new OBOClassImpl("obo:TERM", "term", null);

	private final String id;
	private final String name;
	private final String definition;

	public OBOClassImpl(String id, String name, String definition) {
		this.id = id;
		this.name = name;
		this.definition = definition;
	}

	public String getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public IdentifiedObject getType() {
		return TERM;
	}

	public String getDefinition() {
		return definition;
	}

	public String toString() {
		return name;
	}
}
