package org.syritro.gui.swing.view;

import java.awt.Component;

import javax.swing.Icon;

import org.syritro.gui.swing.SwingFrame;

/**
 * Stand-in for the workbench's View: one tab of the main window.
 */
public interface View {

	public Icon getIcon();

	public String getPanelName();

	public Component getComponent();

	public void close();

	public SwingFrame getSwingFrame();

	public void setSwingFrame(SwingFrame swingFrame);
}
