package org.syritro.graph.data;

/**
 * Stand-in for the workbench's UnitFactory: makes a Unit for a graph's data, or null.
 */
public interface UnitFactory {

	public Unit getUnit(DataCollection dataCollection, DataDependencyCollection dataDependencyCollection, Object... args);
}
