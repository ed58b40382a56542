package org.syritro.graph.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the workbench's Unit: new data with the dependencies it brings, to be added to a
 * graph as one.
 */
public class Unit {

	public final DataCollection dataCollection;

	/**
	 * Each dependency with its child's data, null where the child is not in this unit.
	 */
	public final Map<DataDependency, Data> dependencies = new LinkedHashMap<DataDependency, Data>();

	public Unit(DataCollection dataCollection, Set<DataDependency> dependencies) {
		this.dataCollection = dataCollection;
		for (DataDependency dependency : dependencies)
			this.dependencies.put(dependency, dataCollection.getData(dependency.getChildKey()));
	}
}
