/*
 * Filters the ontology tree by a substring of term names. setFilter stores the text, recomputes
 * visible through the parent class (or sets it to null for blank text), then tells every listener
 * that the structure changed from the root down. matchFilter is the per-term test. All calls are
 * asserted to run on the Swing event thread.
 */
package org.syritro.obo.swing;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import org.obo.datamodel.IdentifiedObject;
import org.obo.datamodel.LinkDatabase;

public class StringFilteredOBOTreeModel extends FilteredOBOTreeModel {

	String filter;

	public StringFilteredOBOTreeModel(LinkDatabase linkDatabase) {
		super(linkDatabase);
		assert SwingUtilities.isEventDispatchThread();
	}

	public synchronized void setFilter(String filter) {
		assert SwingUtilities.isEventDispatchThread();
		this.filter = filter;
		// The filter must be non-null, since trim is called on it. Whitespace-only text sets
		// visible to null instead of computing a match set.
		if (this.filter.trim().length() > 0)
			updateVisible();
		else
			visible = null;
		for (TreeModelListener listener :listenerList.getListeners(TreeModelListener.class)) {
			Object path[] = {root};
			listener.treeStructureChanged(new TreeModelEvent(this,path));
		}
	}
	
	@Override
	protected boolean matchFilter(IdentifiedObject object) {
		assert SwingUtilities.isEventDispatchThread();
		// Case-sensitive substring test against the term's name.
		return object.getName().contains(filter);
	}

}
