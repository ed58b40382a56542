package org.obo.datamodel;

/**
 * Stand-in for OBO-Edit's OBOClass: an ontology term.
 */
public interface OBOClass extends LinkedObject, DefinedObject {
}
