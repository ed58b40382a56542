package org.syritro.gui.swing;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import org.syritro.osgi.BundledService;

/**
 * Stand-in for the workbench's BundledServiceListCellRenderer: a service shows as its display
 * name, a null entry as "None".
 */
public class BundledServiceListCellRenderer extends DefaultListCellRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		String text = value == null ? "None" : ((BundledService<?>) value).getDisplayName();
		return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
	}
}
