package org.syritro.mapdb.ontology;

import org.syritro.mapdb.OIDKeyedDatabase;

/**
 * Stand-in for the workbench's OntologyIDListBinding: marks a database of OntologyIDLists.
 */
public class OntologyIDListBinding implements OIDKeyedDatabase.EntryBinding<OntologyIDList> {

	public Class<OntologyIDList> getBindingClass() {
		return OntologyIDList.class;
	}
}
