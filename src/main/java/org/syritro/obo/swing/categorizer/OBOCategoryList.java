package org.syritro.obo.swing.categorizer;

import java.util.List;

/**
 * An interface for lists of OBOCategory objects
 * 
 * A list class must implement methods to return URL of the OBO Ontology it is
 * related to and standard List<OBOCategory> methods
 * 
 * 
 */
public interface OBOCategoryList extends List<OBOCategory> {

	/**
	 * The ontology this list belongs to. Selectors match lists by comparing this value with
	 * equals.
	 */
	public String getOntologyURL();

}
