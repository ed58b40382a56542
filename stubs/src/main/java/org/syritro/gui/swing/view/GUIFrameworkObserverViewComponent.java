package org.syritro.gui.swing.view;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * Stand-in for the workbench's GUIFrameworkObserverViewComponent: the panel of a
 * GUIFrameworkObserverView.
 */
public abstract class GUIFrameworkObserverViewComponent<T> extends JPanel {
	private static final long serialVersionUID = 1L;

	protected GUIFrameworkObserverView<T> parent;

	public GUIFrameworkObserverViewComponent() {
		super(new BorderLayout());
	}

	protected void setContent(Component content) {
		removeAll();
		add(content, BorderLayout.CENTER);
	}

	public abstract void setCurrentGraphView(T graphView);

	public abstract void selectionChanged();
}
