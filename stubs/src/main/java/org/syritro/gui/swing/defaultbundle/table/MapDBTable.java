package org.syritro.gui.swing.defaultbundle.table;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

/**
 * Stand-in for the workbench's MapDBTable: a table that draws and edits each column with the
 * registered TableCellRenderer and TableCellEditor services whose COLUMN_CLASS property is the
 * column's class, and with the table's defaults where none is registered.
 */
public class MapDBTable extends JTable {
	private static final long serialVersionUID = 1L;

	public static final String COLUMN_CLASS = "COLUMN_CLASS";

	private <S> S getColumnService(Class<S> serviceClass, int column) {
		// The system bundle's context, which the ontology bundle's stand-in is started with.
		BundleContext context = org.syritro.obo.Activator.bundleContext;
		Class<?> columnClass = getColumnClass(column);
		try {
			for (ServiceReference<S> reference : context.getServiceReferences(serviceClass, null)) {
				if (columnClass.equals(reference.getProperty(COLUMN_CLASS)))
					return context.getService(reference);
			}
		} catch (InvalidSyntaxException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		TableCellRenderer renderer = getColumnService(TableCellRenderer.class, column);
		return renderer != null ? renderer : super.getCellRenderer(row, column);
	}

	@Override
	public TableCellEditor getCellEditor(int row, int column) {
		TableCellEditor editor = getColumnService(TableCellEditor.class, column);
		return editor != null ? editor : super.getCellEditor(row, column);
	}
}
