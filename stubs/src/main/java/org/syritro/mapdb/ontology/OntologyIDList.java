package org.syritro.mapdb.ontology;

import java.util.ArrayList;

/**
 * Stand-in for the workbench's OntologyIDList: the ontology IDs of one graph object.
 */
public class OntologyIDList extends ArrayList<OntologyID> {
	private static final long serialVersionUID = 1L;
}
