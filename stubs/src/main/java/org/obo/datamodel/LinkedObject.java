package org.obo.datamodel;

/**
 * Stand-in for OBO-Edit's LinkedObject: an object that links to parents and children in a
 * LinkDatabase.
 */
public interface LinkedObject extends IdentifiedObject {
}
