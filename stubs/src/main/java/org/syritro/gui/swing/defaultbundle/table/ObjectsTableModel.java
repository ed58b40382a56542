package org.syritro.gui.swing.defaultbundle.table;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.table.AbstractTableModel;

import org.syritro.gui.swing.defaultbundle.AllObservableObjectsList;
import org.syritro.mapdb.OIDKeyedDatabase;
import org.syritro.mapdb.OIDMap;
import org.syritro.workspace.WorkspaceGraph;

/**
 * Stand-in for the workbench's ObjectsTableModel: a row per OID of the list, following it; a Name
 * column, then a column per OIDKeyedDatabase or OIDMap of the graph, whose class is the data's
 * value class. Only database cells are editable, and only when the model is.
 */
public class ObjectsTableModel extends AbstractTableModel implements Observer {
	private static final long serialVersionUID = 1L;

	private final WorkspaceGraph graph;
	private final AllObservableObjectsList list;
	private List<Long> rows;
	private boolean editable = true;
	private Comparator<Long> order;
	private List<String> keys;

	public ObjectsTableModel(WorkspaceGraph graph, AllObservableObjectsList list) {
		this.graph = graph;
		this.list = list;
		list.addObserver(this);
		rows = new ArrayList<Long>(list.getOids());
		keys = dataKeys();
	}

	public void update(Observable o, Object arg) {
		rows = new ArrayList<Long>(list.getOids());
		if (order != null)
			rows.sort(order);
		fireTableDataChanged();
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public long getOid(int row) {
		return rows.get(row);
	}

	/**
	 * Orders the rows by the text of their cells in the column.
	 */
	public void sortByColumn(int column, boolean ascending) {
		Comparator<Long> byText = Comparator.comparing(oid -> String.valueOf(getValue(oid, column)));
		order = ascending ? byText : byText.reversed();
		rows.sort(order);
		fireTableDataChanged();
	}

	/**
	 * The graph's data keys that are columns, in the order they were added; read again on each
	 * structure change.
	 */
	private List<String> dataKeys() {
		List<String> keys = new ArrayList<String>();
		for (Map.Entry<String, Object> entry : graph.getDataCollection().getData(Object.class).entrySet()) {
			if (entry.getValue() instanceof OIDKeyedDatabase || entry.getValue() instanceof OIDMap)
				keys.add(entry.getKey());
		}
		return keys;
	}

	private Object data(int column) {
		return graph.getDataCollection().getData(keys.get(column - 1));
	}

	private Object getValue(long oid, int column) {
		if (column == 0)
			return graph.getName(oid);
		Object data = data(column);
		return data instanceof OIDMap ? ((OIDMap<?>) data).get(oid) : ((OIDKeyedDatabase<?, ?>) data).get(oid);
	}

	@Override
	public void fireTableStructureChanged() {
		keys = dataKeys();
		super.fireTableStructureChanged();
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return keys.size() + 1;
	}

	@Override
	public String getColumnName(int column) {
		return column == 0 ? "Name" : keys.get(column - 1);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		if (column == 0)
			return String.class;
		Object data = data(column);
		return data instanceof OIDMap ? ((OIDMap<?>) data).valueClass() : ((OIDKeyedDatabase<?, ?>) data).getEntryBinding().getBindingClass();
	}

	public Object getValueAt(int row, int column) {
		return getValue(rows.get(row), column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return editable && column > 0 && data(column) instanceof OIDKeyedDatabase;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setValueAt(Object value, int row, int column) {
		((OIDKeyedDatabase<Object, ?>) data(column)).put(rows.get(row), value);
		fireTableRowsUpdated(row, row);
	}
}
