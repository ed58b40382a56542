package org.syritro.boundobject;

import org.syritro.graph.data.DataDependencyCollection;

/**
 * Stand-in for the workbench's DependencyCollectionBoundObject: data that reads the graph's
 * dependencies.
 */
public interface DependencyCollectionBoundObject {

	public void setDependencyCollection(DataDependencyCollection dependencyCollection);

	public DataDependencyCollection getDependencyCollection();
}
