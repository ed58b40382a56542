package org.syritro.gui.swing.defaultbundle.table;

import java.awt.Component;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Stand-in for the workbench's GenericListCellEditor: a list cell is edited as comma-separated
 * text; each element is made with the element class's String constructor, into a new list of the
 * column's class.
 */
public class GenericListCellEditor<T> extends DefaultCellEditor {
	private static final long serialVersionUID = 1L;

	private final Class<T> elementClass;
	private final boolean allowDuplicates;
	private Class<?> listClass;

	public GenericListCellEditor(Class<T> elementClass, boolean allowDuplicates) {
		super(new JTextField());
		this.elementClass = elementClass;
		this.allowDuplicates = allowDuplicates;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		listClass = table.getColumnClass(column);
		return super.getTableCellEditorComponent(table, GenericListCellRenderer.join(value), isSelected, row, column);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getCellEditorValue() {
		try {
			List<T> list = (List<T>) listClass.getDeclaredConstructor().newInstance();
			for (String text : ((String) super.getCellEditorValue()).split(",")) {
				if (text.trim().length() == 0)
					continue;
				T element = elementClass.getConstructor(String.class).newInstance(text.trim());
				if (allowDuplicates || !list.contains(element))
					list.add(element);
			}
			return list;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
