package org.syritro.mapdb.ontology;

/**
 * Stand-in for the workbench's OntologyID: one ontology term ID such as "GO:0006281".
 */
public class OntologyID {

	private final String id;

	public OntologyID(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public boolean equals(Object o) {
		return o instanceof OntologyID && id.equals(((OntologyID) o).id);
	}

	public int hashCode() {
		return id.hashCode();
	}

	public String toString() {
		return id;
	}
}
