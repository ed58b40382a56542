/*
 * Registers the ontology panel with the GUI framework. It names the panel "Ontology", loads its
 * icon from this bundle's resources, builds an OBOViewComponent as its content and declares
 * GraphView as the view type it follows. Closing does nothing, and it has no swing frame.
 */
package org.syritro.obo.swing;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.syritro.gui.swing.SwingFrame;
import org.syritro.gui.swing.view.GUIFrameworkObserverView;
import org.syritro.gui.swing.view.GUIFrameworkObserverViewComponent;
import org.syritro.gui.swing.view.GraphView;
import org.syritro.gui.swing.view.View;

public class OBOView extends GUIFrameworkObserverView<GraphView> implements View {

	OBOViewComponent component;

	public OBOView() {
		graphViewClass = GraphView.class;
	}

	public Icon getIcon() {
		return new ImageIcon(Activator.bundleContext.getBundle().getResource("images/fork-2x.png"));
	}

	public String getPanelName() {
		return "Ontology";
	}

	public void close() {
	}

	public SwingFrame getSwingFrame() {
		return null;
	}

	public void setSwingFrame(SwingFrame swingFrame) {
	}

	protected GUIFrameworkObserverViewComponent<GraphView> buildComponent() {
		return new OBOViewComponent();
	}
}
