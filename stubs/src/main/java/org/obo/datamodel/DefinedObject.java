package org.obo.datamodel;

/**
 * Stand-in for OBO-Edit's DefinedObject: an object with a text definition, or null.
 */
public interface DefinedObject extends IdentifiedObject {

	public String getDefinition();
}
