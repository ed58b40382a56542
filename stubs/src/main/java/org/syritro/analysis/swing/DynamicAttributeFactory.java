package org.syritro.analysis.swing;

import org.syritro.graph.data.Unit;
import org.syritro.workspace.WorkspaceGraph;

/**
 * Stand-in for the workbench's DynamicAttributeFactory: makes new computed data for a graph.
 */
public interface DynamicAttributeFactory {

	public Unit getUnit(WorkspaceGraph graph);
}
