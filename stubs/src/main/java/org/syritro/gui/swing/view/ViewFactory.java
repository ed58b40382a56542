package org.syritro.gui.swing.view;

/**
 * Stand-in for the workbench's ViewFactory: the service that makes a View.
 */
public interface ViewFactory {

	public View getView();
}
