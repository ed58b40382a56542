/*
 * Presents an OBO link database as a Swing tree under a synthetic root, with optional filtering.
 * The constructor collects the ontology roots and sorts them by name, and the children of a node
 * are read from the link database on every call. A subclass supplies matchFilter and calls
 * updateVisible, which walks the graph once to fill the visible set and the paths list. While
 * visible is non-null, every TreeModel query shows only visible nodes; while it is null, all nodes
 * are shown. Most methods are synchronized, and several assert that they run on the Swing event
 * thread.
 */
package org.syritro.obo.swing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.obo.datamodel.IdentifiedObject;
import org.obo.datamodel.Link;
import org.obo.datamodel.LinkDatabase;
import org.obo.datamodel.LinkedObject;
import org.obo.datamodel.OBOClass;
import org.obo.util.TermUtil;

public abstract class FilteredOBOTreeModel implements TreeModel {

	// special root node above the ontology roots

	protected class Root {

	}

	// -------------
	// Paths, which result from filtering
	// -------------

	/**
	 * The last paths generated
	 */
	protected List<TreePath> paths;

	/**
	 * Returns the live list, which updateVisible clears and refills, so a caller holding it sees
	 * it change on the next update.
	 */
	public synchronized List<TreePath> getPaths() {
		assert SwingUtilities.isEventDispatchThread();
		return paths;
	}

	/**
	 * Lets a subclass define the filter
	 * 
	 * @param identifiedObject
	 * @return true if the object matches the filter
	 */
	protected abstract boolean matchFilter(IdentifiedObject identifiedObject);

	/**
	 * Updates the Visible set (not needed if unfiltered)
	 */
	protected synchronized void updateVisible(){

		paths.clear();

		// A new set is built on each update; from here on visible is non-null, which switches
		// every query method into filtered mode.
		visible = new HashSet<IdentifiedObject>();
		// build a set of seen items
		HashSet<IdentifiedObject> seen = new HashSet<IdentifiedObject>();

		// Each root starts from a path holding only the Root node, so recorded paths begin at the
		// tree root; seen is shared across roots, so a node below two roots is explored only from
		// the first.
		for (IdentifiedObject identifiedObject : roots)
			setVisible(identifiedObject, seen, new TreePath(new Object[]{root}));

	}


	/**
	 * Determines if an object is in the tree. Exclusively managed by
	 * updateVisible!!
	 * 
	 * @param identifiedObject
	 * @param seen
	 * @return true if visible
	 */
	protected synchronized boolean setVisible(IdentifiedObject identifiedObject, Set<IdentifiedObject> seen, TreePath path) {

		// Post-order walk: a node is visible if it matches the filter or any child is visible.
		// Example: root A has children B and C, and B's child D matches; D records the path
		// Root,A,B,D and returns true, B and then A become visible through it, and C returns false
		// and stays hidden.
		boolean childVisible = false;
		TreePath newPath = path.pathByAddingChild(identifiedObject);

		seen.add(identifiedObject);

		for (IdentifiedObject childObject : getChildObjects(identifiedObject, false)) {

			// A node reached a second time, through another parent, is not walked again; it counts
			// only if it is already in visible, and its path is recorded only for the first route.
			if (seen.contains(childObject)) {

				childVisible |= visible.contains(childObject);

			} else {

				// we update the value before the 'or' because we want it to
				// explore all the children regardless of the value of
				// childVisible

				if (setVisible(childObject, seen, newPath) == true)
					childVisible = true;

			}

		}

		if (matchFilter(identifiedObject)) {

			// Only matching nodes get a path; nodes that are visible only as ancestors do not.
			paths.add(newPath);
			visible.add(identifiedObject);
			return true;

		} else if (childVisible) {

			visible.add(identifiedObject);
			return true;

		} else 	return false;

	}

	/**
	 * Null means unfiltered, since every query passes visible != null as the filter flag.
	 */
	protected Set<IdentifiedObject> visible = null;

	LinkDatabase linkDatabase;

	IdentifiedObjectComparator comparator;

	protected List<IdentifiedObject> roots;

	Root root;

	public FilteredOBOTreeModel(LinkDatabase linkDatabase) {

		assert SwingUtilities.isEventDispatchThread();

		this.linkDatabase = linkDatabase;

		root = new Root();

		// the paths array list
		paths = new ArrayList<TreePath>();

	
		this.comparator = new IdentifiedObjectComparator(linkDatabase);

	
		// The loop variable named root shadows the field, and the field keeps holding the Root
		// node.
		Collection<OBOClass> rootsCollection = TermUtil.getRoots(linkDatabase);
		
		roots = new ArrayList<IdentifiedObject>();
		
		for (OBOClass root : rootsCollection)
			if (root instanceof LinkedObject) {
				assert(root instanceof IdentifiedObject);
				roots.add(root);
			}
		
		// Sorted once here, so getRoots keeps this name order in both filtered and unfiltered
		// mode.
		QuickSort.sort(roots, comparator);

	}

	private synchronized List<IdentifiedObject> getRoots(boolean filter) {
		
		List<IdentifiedObject> roots = new ArrayList<IdentifiedObject>();
		
		for (IdentifiedObject identifiedObject : this.roots) {

			if (filter) {
				if (visible.contains(identifiedObject))
					roots.add(identifiedObject);
			} else roots.add(identifiedObject);
		
		}

		return roots;

	}

	protected EventListenerList listenerList = new EventListenerList();

	@Override
	public void addTreeModelListener(TreeModelListener l) {

		assert SwingUtilities.isEventDispatchThread();

		listenerList.add(TreeModelListener.class, l);
	}

	/*
	 * When filtering, the filter needs to be set and updateVisible called
	 * BEFORE calling this method
	 */

	private synchronized ArrayList<IdentifiedObject> getChildObjects(IdentifiedObject identifiedObject, boolean filter) {

		// Precondition: callers pass only linked objects; otherwise the cast below throws
		// ClassCastException when assertions are off.
		assert(identifiedObject instanceof LinkedObject);

		LinkedObject linkedObject = (LinkedObject) identifiedObject;

		Collection<Link> links = linkDatabase.getChildren(linkedObject);

		ArrayList<IdentifiedObject> output = new ArrayList<IdentifiedObject>();

		for (Link link : links) {
			// Children with empty names are dropped in both modes, so they never appear in the
			// tree and are never walked by setVisible.
			if (link.getChild() instanceof IdentifiedObject && link.getChild().getName().length()>0) {
				if (filter) {

					if (visible.contains(link.getChild()))
						output.add(link.getChild());

				} else {
					output.add(link.getChild());
				}
			}
		}

		return output;

	}

	@Override
	public Object getChild(Object parent, int index) {

		if (parent instanceof IdentifiedObject) {

			// Children are fetched and sorted anew on each call, so an index here means the same
			// as in getIndexOfChild, which sorts the same way; getChildCount skips the sort
			// because only the size matters.
			ArrayList<IdentifiedObject> children = getChildObjects((IdentifiedObject) parent, visible != null);

			QuickSort.sort(children, comparator);

			return children.get(index);

		} else {

			return getRoots(visible != null).get(index);

		}

	}

	@Override
	public int getChildCount(Object parent) {

		if (parent instanceof IdentifiedObject) {

			// filter only if visible is defined
			return getChildObjects((IdentifiedObject) parent, visible != null).size();

		} else {

			return getRoots(visible != null).size();

		}

	}

	// TODO: Test this
	@Override
	public int getIndexOfChild(Object parent, Object child) {

		if (parent instanceof IdentifiedObject) {

			ArrayList<IdentifiedObject> children = getChildObjects((IdentifiedObject) parent, visible != null);

			QuickSort.sort(children, comparator);

			int index = -1;

			for (int i = 0; index == -1 && i < children.size(); i++) {
				// Matches by ID rather than identity and stops at the first hit; returns -1 when
				// the child is absent, for example when the filter hides it.
				if (children.get(i).getID().equals(((IdentifiedObject) child).getID())) {
					index = i;
				}
			}

			return index;

		} else {

			List<IdentifiedObject> roots = getRoots(visible != null);

			int index = -1;

			for (int i = 0; index == -1 && i < roots.size(); i++) {
				if (roots.get(i).getID().equals(((IdentifiedObject) child).getID())) {
					index = i;
				}
			}

			return index;

		}

	}

	@Override
	public Object getRoot() {

		return root;

	}

	@Override
	public boolean isLeaf(Object node) {

		if (node instanceof IdentifiedObject) {

			ArrayList<IdentifiedObject> children = getChildObjects((IdentifiedObject) node, visible != null);

			if (children.size() == 0)
				return true;
			else
				return false;

		} else {

			// The Root node is a leaf only when no root is shown, for example when a filter is set
			// and matched nothing.
			if (getRoots(visible != null).size() == 0)
				return true;
			else
				return false;

		}

	}

	@Override
	public void removeTreeModelListener(TreeModelListener l) {
		listenerList.remove(TreeModelListener.class, l);
	}

	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {

	}

}
