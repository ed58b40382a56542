/*
 * Presents an ontology's link graph as a Swing tree. A private Root object sits above the roots
 * found by TermUtil.getRoots, which are sorted once at construction. Below the roots, a term's
 * children are its child links, kept only when the child is an IdentifiedObject with a non-empty
 * name. Children are fetched again and re-sorted with LinkComparator on every query, so getChild
 * and getIndexOfChild agree on order only while the database is unchanged. The model itself fires
 * no events; it only stores listeners.
 */
package org.syritro.obo.swing;

import java.util.ArrayList;
import java.util.Collection;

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

/*
 * We must implement our own tree model because the default
 * DefaultTreeModel does not consider our directed graph.
 */

public class OBOTreeModel implements TreeModel {
	protected EventListenerList listenerList = new EventListenerList();
	LinkDatabase linkDatabase;
	LinkComparator comparator;
	/**
	 * Synthetic top node. It is not an IdentifiedObject, and every method uses that test to tell
	 * it apart from terms.
	 */
	Root root;
	protected ArrayList<LinkedObject> roots;
	
	protected class Root {}

	public OBOTreeModel(LinkDatabase linkDatabase) {
		this.linkDatabase = linkDatabase;
		this.root = new Root();
		Collection<OBOClass> collection = TermUtil.getRoots(linkDatabase);
		roots = new ArrayList<LinkedObject>();
		for (OBOClass oboClass : collection) {
			if (oboClass instanceof LinkedObject) {
				assert oboClass instanceof IdentifiedObject;
				roots.add(oboClass);
			}
		}
		comparator = new LinkComparator(linkDatabase);
		// Roots are ordered with LinkedObjectComparator, while child links are ordered by the
		// LinkComparator kept in comparator.
		QuickSort.sort(roots, new LinkedObjectComparator(linkDatabase));
	}

	public void addTreeModelListener(TreeModelListener listener) {
		listenerList.add(TreeModelListener.class, listener);
	}

	/**
	 * Drops links whose child is not an IdentifiedObject or has an empty name. getChildCount,
	 * getChild and isLeaf therefore all count the same filtered list.
	 */
	private ArrayList<Link> getLinks(IdentifiedObject identifiedObject) {
		assert identifiedObject instanceof LinkedObject;
		LinkedObject linkedObject = (LinkedObject)identifiedObject;
		Collection<Link> links = linkDatabase.getChildren(linkedObject);
		ArrayList<Link> output = new ArrayList<Link>();
		for (Link link : links) {
			if (link.getChild() instanceof IdentifiedObject
					&& link.getChild().getName().length() > 0)
				output.add(link);
		}
		return output;
	}

	/**
	 * Any parent that is not a term is treated as the root. The index must fall within the
	 * filtered, sorted list, or get throws.
	 */
	public Object getChild(Object parent, int index) {
		if (parent instanceof IdentifiedObject) {
			ArrayList<Link> links = getLinks((IdentifiedObject)parent);
			QuickSort.sort(links, comparator);
			return links.get(index).getChild();
		} else {
			return roots.get(index);
		}
	}

	public int getChildCount(Object parent) {
		if (parent instanceof IdentifiedObject) {
			return getLinks((IdentifiedObject)parent).size();
		} else {
			return roots.size();
		}
	}

	/**
	 * Children are matched by name, not identity, so a child sharing its name with an earlier
	 * sibling gets the earlier index. The result is -1 when the child is not a term or no name
	 * matches.
	 */
	public int getIndexOfChild(Object parent, Object child) {
		if (!(child instanceof IdentifiedObject))
			return -1;
		if (parent instanceof IdentifiedObject) {
			ArrayList<Link> links = getLinks((IdentifiedObject)parent);
			QuickSort.sort(links, comparator);
			int index = -1;
			for(int i = 0; index==-1 && i < links.size(); i++) {
				if (links.get(i).getChild().getName().equals(((IdentifiedObject)child).getName()))
					index = i;
			}
			return index;
		} else {
			int index = -1;
			for(int i = 0; index==-1 && i < roots.size(); i++) {
				if (roots.get(i).getName().equals(((IdentifiedObject)child).getName()))
					index = i;
			}
			return index;
		}
	}

	public Object getRoot() {
		return root;
	}

	/**
	 * Uses the same filtered list as getChildCount, so a node is a leaf exactly when its count is
	 * 0.
	 */
	public boolean isLeaf(Object node) {
		if (node instanceof IdentifiedObject) {
			ArrayList<Link> links = getLinks((IdentifiedObject)node);
			if (links.size() == 0) {
				return true;
			} else {
				return false;
			}
		} else {
			if (roots.size() == 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	public void removeTreeModelListener(TreeModelListener listener) {
		listenerList.remove(TreeModelListener.class, listener);
	}

	/**
	 * Edits from the tree are ignored; the model is read-only.
	 */
	public void valueForPathChanged(TreePath path, Object newValue) {
	}
}
