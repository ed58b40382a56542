/*
 * Filters the OBO tree down to the nodes whose IDs were selected, plus their ancestors; setFilter
 * replaces the ID set, recomputes visibility and tells listeners that the whole structure changed.
 */
package org.syritro.obo.swing;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import org.obo.datamodel.IdentifiedObject;
import org.obo.datamodel.LinkDatabase;

public class IDFilteredOBOTreeModel extends FilteredOBOTreeModel {

	Set<String> filter;
	
	public IDFilteredOBOTreeModel(LinkDatabase linkDatabase) {
		
		super(linkDatabase);
		assert SwingUtilities.isEventDispatchThread();
		filter = new HashSet<String>();
		
	}

	
	public synchronized void setFilter(Collection<String> selectedObjectIDs) {

		assert(SwingUtilities.isEventDispatchThread());
		
		filter.clear();
		filter.addAll(selectedObjectIDs);
		
		// see if update is needed
		if (filter.size()>0) {
			updateVisible();
		} else {
			// An empty selection turns filtering off, so the full tree is shown rather than an
			// empty one.
			visible = null;
		}
		
		
		for(TreeModelListener listener : listenerList.getListeners(TreeModelListener.class)) {
			// Each listener gets a fresh event rooted at the Root node, so trees reload everything
			// below it.
			listener.treeStructureChanged(new TreeModelEvent(this, new Object[]{root}));
		}
		
	}


	@Override
	protected synchronized boolean matchFilter(IdentifiedObject identifiedObject) {
		
		assert(SwingUtilities.isEventDispatchThread());
		
		return filter.contains(identifiedObject.getID());
		
	}

	

	

	
	
}
