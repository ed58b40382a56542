/*
 * An ArrayList of OBOCategory that also carries a non-null ontology URL. Each constructor calls
 * the matching ArrayList constructor and then validates and stores the URL.
 */
package org.syritro.obo.swing.categorizer;

import java.util.ArrayList;
import java.util.Collection;

public class OBOCategoryListImpl extends ArrayList<OBOCategory> implements OBOCategoryList {
	String ontologyURL;
	public OBOCategoryListImpl(String ontologyURL) throws IllegalArgumentException {
		super();
		setOntologyURL(ontologyURL);
	}
	/**
	 * @see ArrayList#ArrayList(Collection)
	 */
	public OBOCategoryListImpl(String ontologyURL, Collection<OBOCategory> c) {
		super(c);		
		setOntologyURL(ontologyURL);
	}
	/**
	 * @see ArrayList#ArrayList(int)
	 */
	public OBOCategoryListImpl(String ontologyURL, int initialCapacity) {
		super(initialCapacity);
		setOntologyURL(ontologyURL);
	}
	/**
	 * Throws IllegalArgumentException on null. This check runs after super(...), so the collection
	 * constructor has already copied its elements when it throws, but the object is never
	 * returned.
	 */
	private void setOntologyURL(String ontologyURL) throws IllegalArgumentException {
		if (ontologyURL == null)
			throw new IllegalArgumentException("ontologyURL cannot be null");
		this.ontologyURL = ontologyURL;
	}	
	@Override
	public String getOntologyURL() {
		return ontologyURL;
	}
}
