/*
 * Getters return this graph's own data and dependency collections and a named logger.
 */
package org.syritro.workspace;

import java.util.logging.Logger;

import org.syritro.dex.ObservableGraph;
import org.syritro.graph.data.DataCollection;
import org.syritro.graph.data.DataDependencyCollection;

/**
 * Stand-in for the workbench's WorkspaceGraph: a graph with its data and their dependencies.
 */
public class WorkspaceGraph extends ObservableGraph {

	private final DataCollection dataCollection = new DataCollection();
	private final DataDependencyCollection dependencyCollection = new DataDependencyCollection();
	private final Logger logger = Logger.getLogger("WORKSPACE_LOGGER");

	public DataCollection getDataCollection() {
		return dataCollection;
	}

	public DataDependencyCollection getDependencyCollection() {
		return dependencyCollection;
	}

	public Logger getLogger() {
		return logger;
	}
}
