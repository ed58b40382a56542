package org.syritro.gui.swing.defaultbundle.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/**
 * Stand-in for the workbench's ColorListCellEditor: a double click on a color cell opens a color
 * chooser; cancelling it keeps the color.
 */
public class ColorListCellEditor extends AbstractCellEditor implements TableCellEditor {
	private static final long serialVersionUID = 1L;

	private Color color;

	@Override
	public boolean isCellEditable(EventObject e) {
		return !(e instanceof MouseEvent) || ((MouseEvent) e).getClickCount() >= 2;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		color = (Color) value;
		JLabel label = new JLabel();
		label.setOpaque(true);
		label.setBackground(color);
		SwingUtilities.invokeLater(() -> {
			Color chosen = JColorChooser.showDialog(table, "Choose a Color", color);
			if (chosen != null) {
				color = chosen;
				stopCellEditing();
			} else
				cancelCellEditing();
		});
		return label;
	}

	public Object getCellEditorValue() {
		return color;
	}
}
