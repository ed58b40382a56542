/*
 * Finds graph objects annotated with any descendant of the chosen ontology terms. search first
 * asks the OBO service for the descendants of each selected ID. It then scans every oid in the
 * named OntologyIDList database and keeps those whose list contains one of the descendants. The
 * arguments come from OBOSearchDialog.
 */
package org.syritro.obo.swing.search;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.syritro.analysis.Search;
import org.syritro.gui.swing.panel.OkCancelPanel;
import org.syritro.mapdb.OIDKeyedDatabase;
import org.syritro.mapdb.ontology.OntologyID;
import org.syritro.mapdb.ontology.OntologyIDList;
import org.syritro.mapdb.ontology.OntologyIDListBinding;
import org.syritro.workspace.WorkspaceGraph;
import org.obo.datamodel.LinkedObject;

public class OBOSearch implements Search<OBOSearchArguments> {


	@Override
	public Collection<Long> search(WorkspaceGraph graph, OBOSearchArguments arguments) {
		// A set, so an oid that matches several terms appears once.
		Set<Long> resultList = new HashSet<Long>();
		Set<String> childrenIds = new HashSet<String>();
		graph.getLogger().info("OBO Search executed for IDs " + arguments.searchableIds);
		for (String id : arguments.searchableIds) {
			Set<LinkedObject> children = arguments.oboService.getDescendants(id);
			for (LinkedObject child : children) {
				// Null descendants are skipped.
				if (child != null) {
					childrenIds.add(child.getID());
				}
			}
		}
		@SuppressWarnings("unchecked")
		OIDKeyedDatabase<OntologyIDList, OntologyIDListBinding> oboDatabase = (OIDKeyedDatabase<OntologyIDList, OntologyIDListBinding>) graph.getDataCollection().getData(arguments.oboKey);
		// Example: if term A has descendants B and C and oid 7 lists [C, X], then 7 is added to
		// the result.
		for (long oid : oboDatabase.getKeySet()) {
			graph.getLogger().info("OBO Search for oid " + oid);
			OntologyIDList list = oboDatabase.get(oid);
			for (OntologyID id : list) {
				if (childrenIds.contains(id.getId())) {
					resultList.add(oid);
				}
			}
		}
		graph.getLogger().info("OBO Search returned " + resultList.size() + " objects");
		return resultList;
	}

	@Override
	public OBOSearchArguments getArguments(WorkspaceGraph graph) {
		OBOSearchDialog dialog = new OBOSearchDialog(graph);
		if (dialog.okCancelPanel.getStatus() == OkCancelPanel.Status.OK) {
			return dialog.arguments;
		}
		return null;
	}

	@Override
	public OBOSearchArguments getArguments(WorkspaceGraph graph, String[] args) {
		return null;
	}

}
