package org.syritro.obo.swing.categorizer;

import java.util.Iterator;
import java.util.Observable;
import java.util.Set;

/**
 * A named set of ontology term IDs. The set is kept as given, not copied, so edits made through
 * the ids field show wherever the category is used.
 */
public class OBOCategory extends Observable {

	String name;
	Set<String> ids;

	public OBOCategory(String name, Set<String> ids) throws IllegalArgumentException {
		if (name == null)
			throw new IllegalArgumentException("name cannot be null");
		this.name = name;
		this.ids = ids;
	}

	public String getName() {
		return name;
	}

	public Set<String> getIds() {
		return ids;
	}

	public Iterator<String> idIterator() {
		return ids.iterator();
	}
}
