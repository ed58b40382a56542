package org.syritro.gui.swing.defaultbundle.table;

import java.awt.Component;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Stand-in for the workbench's GenericListCellRenderer: a list cell shows its elements joined with
 * ", ".
 */
public class GenericListCellRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	static String join(Object value) {
		if (!(value instanceof List))
			return value == null ? "" : value.toString();
		return ((List<?>) value).stream().map(String::valueOf).collect(Collectors.joining(", "));
	}

	/**
	 * One renderer serves every table it is registered for, so a row color that one table set is
	 * dropped before each cell.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		setBackground(null);
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}

	@Override
	protected void setValue(Object value) {
		setText(join(value));
	}
}
