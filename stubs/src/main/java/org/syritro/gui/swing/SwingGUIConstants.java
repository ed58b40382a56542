package org.syritro.gui.swing;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Stand-in for the workbench's SwingGUIConstants.
 */
public class SwingGUIConstants {

	public static final Border invisibleScrollPaneBorder = BorderFactory.createEmptyBorder();
}
