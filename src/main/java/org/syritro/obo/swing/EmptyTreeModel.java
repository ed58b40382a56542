/*
 * A TreeModel whose only node is the string root "Root", a leaf with no children; listeners are
 * kept in a list, but nothing in this class fires events, so a tree using it shows just that
 * single root.
 */
package org.syritro.obo.swing;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class EmptyTreeModel implements TreeModel {

	protected EventListenerList listenerList = new EventListenerList();
	
	@Override
	public void addTreeModelListener(TreeModelListener l) {
		listenerList.add(TreeModelListener.class, l);
	}

	@Override
	public Object getChild(Object parent, int index) {
		return null;
	}

	@Override
	public int getChildCount(Object parent) {
		return 0;
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		// -1 is the TreeModel value for a child that is not found, and here it is returned for
		// every argument.
		return -1;
	}

	@Override
	public Object getRoot() {
		return "Root";
	}

	@Override
	public boolean isLeaf(Object node) {
		return true;
	}

	@Override
	public void removeTreeModelListener(TreeModelListener l) {
		listenerList.remove(TreeModelListener.class, l);
	}

	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {
	}

}
