package org.syritro.gui.swing.view;

import org.syritro.dex.ObservableObjects;

/**
 * Stand-in for the workbench's ObjectsSelectorView: a graph view in which objects are selected.
 */
public interface ObjectsSelectorView extends GraphView {

	public ObservableObjects getSelectedObjects();
}
