package org.syritro.analysis;

import java.util.Collection;

import org.syritro.workspace.WorkspaceGraph;

/**
 * Stand-in for the workbench's Search: asks for its arguments, then finds graph objects (OIDs).
 */
public interface Search<A> {

	public Collection<Long> search(WorkspaceGraph graph, A arguments);

	/**
	 * Asks the user; null when the search is not to run.
	 */
	public A getArguments(WorkspaceGraph graph);

	public A getArguments(WorkspaceGraph graph, String[] args);
}
