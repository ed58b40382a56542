package org.syritro.gui.swing.util;

import java.awt.Container;

import javax.swing.JComponent;

/**
 * Stand-in for the workbench's GUIUtils.
 */
public class GUIUtils {

	/**
	 * Adds the component to the container with the given horizontal alignment, 0 being left.
	 */
	public static void addAligned(Container container, JComponent component, float alignmentX) {
		component.setAlignmentX(alignmentX);
		container.add(component);
	}
}
