package org.syritro.graph.data;

import java.util.LinkedHashSet;

/**
 * Stand-in for the workbench's DataDependencyCollection: the dependencies between a graph's data.
 */
public class DataDependencyCollection extends LinkedHashSet<DataDependency> {
	private static final long serialVersionUID = 1L;
}
