/*
 * Supplies a new OBOView each time the framework asks for one.
 */
package org.syritro.obo.swing;

import org.syritro.gui.swing.view.View;
import org.syritro.gui.swing.view.ViewFactory;

public class OBOViewFactory implements ViewFactory {
	public View getView() {
		return new OBOView();
	}
}
