package org.syritro.gui.swing;

import javax.swing.JFrame;

/**
 * Stand-in for the workbench's SwingFrame: its main window.
 */
public class SwingFrame extends JFrame {
	private static final long serialVersionUID = 1L;

	public SwingFrame(String title) {
		super(title);
	}
}
