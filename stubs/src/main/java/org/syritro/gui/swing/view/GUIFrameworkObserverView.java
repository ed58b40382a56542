package org.syritro.gui.swing.view;

import java.awt.Component;
import java.util.Observable;
import java.util.Observer;

/**
 * Stand-in for the workbench's GUIFrameworkObserverView: a View that follows the current graph
 * view of class graphViewClass and hands it to its component, which is built once.
 */
public abstract class GUIFrameworkObserverView<T> implements View, Observer {

	protected Class<T> graphViewClass;
	private T graphView;
	private GUIFrameworkObserverViewComponent<T> component;

	protected abstract GUIFrameworkObserverViewComponent<T> buildComponent();

	public Component getComponent() {
		if (component == null) {
			component = buildComponent();
			component.parent = this;
			component.setCurrentGraphView(graphView);
		}
		return component;
	}

	public T getGraphView() {
		return graphView;
	}

	/**
	 * Null, or a view that is not of graphViewClass, leaves the view with no graph view.
	 */
	public void setCurrentGraphView(Object view) {
		if (graphView instanceof ObjectsSelectorView)
			((ObjectsSelectorView) graphView).getSelectedObjects().deleteObserver(this);
		graphView = graphViewClass.isInstance(view) ? graphViewClass.cast(view) : null;
		if (graphView instanceof ObjectsSelectorView)
			((ObjectsSelectorView) graphView).getSelectedObjects().addObserver(this);
		if (component != null)
			component.setCurrentGraphView(graphView);
	}

	/**
	 * The selection of the graph view changed.
	 */
	public void update(Observable o, Object arg) {
		component.selectionChanged();
	}
}
