package org.syritro.gui.swing.view;

import org.syritro.workspace.WorkspaceGraph;

/**
 * Stand-in for the workbench's GraphView: a view of one graph.
 */
public interface GraphView {

	public WorkspaceGraph getWorkspaceGraph();
}
