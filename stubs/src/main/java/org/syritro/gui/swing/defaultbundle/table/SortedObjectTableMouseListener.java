package org.syritro.gui.swing.defaultbundle.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * Stand-in for the workbench's SortedObjectTableMouseListener: a click on a column header of the
 * table sorts its ObjectsTableModel by that column; a second click reverses the order.
 */
public class SortedObjectTableMouseListener extends MouseAdapter {

	private JTable table;
	private int sortedColumn = -1;
	private boolean ascending;

	public void setTable(JTable table) {
		this.table = table;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		int column = table.convertColumnIndexToModel(table.getTableHeader().columnAtPoint(e.getPoint()));
		if (column < 0 || !(table.getModel() instanceof ObjectsTableModel))
			return;
		ascending = column != sortedColumn || !ascending;
		sortedColumn = column;
		((ObjectsTableModel) table.getModel()).sortByColumn(column, ascending);
	}
}
