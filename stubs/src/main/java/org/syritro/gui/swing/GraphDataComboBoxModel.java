package org.syritro.gui.swing;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

import org.syritro.graph.data.DataCollection;

/**
 * Stand-in for the workbench's GraphDataComboBoxModel: the keys of a graph's data of one class.
 * While nothing else is picked, the first key is the selected one.
 */
public class GraphDataComboBoxModel extends AbstractListModel<String> implements ComboBoxModel<String> {
	private static final long serialVersionUID = 1L;

	protected List<String> delegate;
	private Object selected;

	/**
	 * createNew asks for a "create new" entry, which no caller of this stand-in uses.
	 */
	public GraphDataComboBoxModel(DataCollection dataCollection, Class<?> dataClass, boolean createNew) {
		delegate = new ArrayList<String>(dataCollection.getData(dataClass).keySet());
	}

	public int getSize() {
		return delegate.size();
	}

	public String getElementAt(int index) {
		return delegate.get(index);
	}

	public void setSelectedItem(Object item) {
		selected = item;
		fireContentsChanged(this, -1, -1);
	}

	public Object getSelectedItem() {
		if (!delegate.contains(selected))
			selected = delegate.isEmpty() ? null : delegate.get(0);
		return selected;
	}
}
