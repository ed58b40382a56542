/*
 * Lets the user filter OBO terms by a text term and collect their IDs. The search field feeds a
 * StringFilteredOBOTreeModel. With "Show Hierarchy" checked, a JTree on that model is shown and
 * its selected rows decide the IDs. Otherwise every path matched by the filter counts. setService
 * must run on the event thread, and until a service is set the search field is disabled.
 */
package org.syritro.obo.swing;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.syritro.obo.OBOService;
import org.obo.datamodel.IdentifiedObject;
import org.obo.datamodel.Link;
import org.obo.datamodel.LinkedObject;
import org.obo.datamodel.impl.OBOClassImpl;

public class OBOSelectionPanel extends JPanel implements TreeSelectionListener
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null while the hierarchy is hidden. It is replaced by a new tree each time the pane is
	 * rebuilt.
	 */
	public JTree tree;
	private final JScrollPane treePane;
	private final JTextField searchField;
	private final JLabel selectedField;
	private final JCheckBox treeBox;
	private final JLabel dummy;

	/**
	 * Last applied filter, trimmed. It is null until first applied, so the first getSelectedIds
	 * call applies the field's text.
	 */
	private String term;

	OBOService oboService;
	StringFilteredOBOTreeModel filteredTreeModel = null;

	public OBOSelectionPanel()
	{
		super();

		searchField = new JTextField();
		selectedField = new JLabel("");
		treeBox = new JCheckBox("Show Hierarchy", false);
		treeBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent e)
			{
				updateHierarchyPane();
			}
		});

		// Placeholder shown in the scroll pane while no tree is shown.
		dummy = new JLabel();
		treePane = new JScrollPane(dummy);

		treePane.setMinimumSize(new Dimension(200, 200));
		treePane.setPreferredSize(new Dimension(200, 200));

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		searchField.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent e)
			{
				updateSearchTerm();
			}
		});

		add(new JLabel("Filter: "));
		add(searchField);
		add(selectedField);
		add(treeBox);
		add(treePane);

		// Calling this with null disables the search field and shows the first count.
		setService(null);
		updateSelectedField();
	}
	
	private void updateSearchTerm()
	{
	    // The term is stored before updateHierarchyPane runs, because that method ends in
	    // getSelectedIds, which calls back here while the stored term differs from the field.
	    // Storing it first keeps this to one round.
	    term = (searchField.getText()).trim();
	    if (oboService != null)
	    {
		if (filteredTreeModel != null)
		{
		    filteredTreeModel.setFilter(term);
		    updateSelectedField();
		}
		else
		{
		    selectedField.setText("");
		}
	    }

	    updateHierarchyPane();
	}

	public void updateHierarchyPane()
	{
		// Each rebuild makes a fresh JTree and detaches the old tree and its listener, so only one
		// tree reports selections.
		if (treeBox.isSelected() && filteredTreeModel != null)
		{
			if (tree != null)
			{
				treePane.getViewport().remove(tree);
				tree.removeTreeSelectionListener(this);
			}

			tree = new JTree();
			tree.setModel(filteredTreeModel);
			
			tree.setCellRenderer(new OBOTreeCellRenderer(oboService));

			treePane.getViewport().remove(dummy);
			treePane.getViewport().add(tree, null);
			tree.addTreeSelectionListener(this);
			// The panel's mouse listeners are handed on to each new tree.
			for (MouseListener listener : getMouseListeners())
				tree.addMouseListener(listener);
		}
		else if (tree != null)
		{
			// Hiding swaps the placeholder back in and drops the tree.
			treePane.getViewport().add(dummy);
			treePane.getViewport().remove(tree);
			tree.removeTreeSelectionListener(this);
			tree = null;
		}

		updateTree();
		treePane.revalidate();
		updateSelectedField();
	}

	public void updateTree()
	{
		if (tree == null)
		{
			return;
		}

		// Collapses the visible rows, then selects each filter-matched path below the root and
		// expands its parent.
		for (int i = 0; i < tree.getRowCount(); i++)
		{
			tree.collapseRow(i);
		}

		List<TreePath> paths = new ArrayList<TreePath>();

		// Turned off so that adding selections does not expand paths, and only the parents are
		// expanded explicitly.
		tree.setExpandsSelectedPaths(false);

		if (filteredTreeModel == null)
		{
			return;
		}

		for (TreePath p : filteredTreeModel.getPaths())
		{
			TreePath parent = p.getParentPath();
			if (parent != null)
			{
				paths.add(p);
			}
		}

		tree.addSelectionPaths(paths.toArray(new TreePath[paths.size()]));

		TreePath[] sel = tree.getSelectionPaths();
		if (sel != null)
		{
			for (TreePath t : sel)
			{
				TreeModel model = tree.getModel();
				if (t != null && model != null)
				{
					TreePath parentPath = t.getParentPath();
					tree.expandPath(parentPath);
				}
			}
		}
	}

	public void setService(OBOService oboService)
	{
	    assert(SwingUtilities.isEventDispatchThread());
		this.oboService = oboService;
		if (oboService == null)
		{
			searchField.setEnabled(false);
			filteredTreeModel = null;
		}
		else
		{
			filteredTreeModel = new StringFilteredOBOTreeModel(oboService
					.getLinkDatabase());
			searchField.setEnabled(true);
		}
		updateHierarchyPane();
	}

	/**
	 * Builds a root-to-object path by following the first parent link at each step. It stops at an
	 * object that is not a LinkedObject or that has no parents. For a term with several parents,
	 * only one lineage appears.
	 */
	private TreePath getPath(IdentifiedObject object)
	{
		List<IdentifiedObject> list = new ArrayList<IdentifiedObject>();
		IdentifiedObject obj = object;
		while (obj != null && (obj instanceof LinkedObject))
		{
			list.add(0, obj);
			Collection<Link> parents = oboService.getLinkDatabase()
					.getParents((LinkedObject) obj);
			if (parents.size() > 0)
				obj = parents.toArray(new Link[0])[0].getParent();
			else
				obj = null;
		}
		return new TreePath(list.toArray());
	}

	public void valueChanged(TreeSelectionEvent e)
	{
		updateSelectedField();
	}

	private void updateSelectedField()
	{
		// Reading the count goes through getSelectedIds, which can apply pending filter text
		// first.
		selectedField.setText("Selected GO ID count: "
				+ getSelectedIds().size());
	}

	public Set<String> getSelectedIds()
	{
		// Filter text that hasn't been applied yet is applied first, which can rebuild the tree.
		// The applied term is trimmed, so the text is compared trimmed.
		if (!searchField.getText().trim().equals(term))
		{
			updateSearchTerm();
		}

		HashSet<String> result = new HashSet<String>();
		// Without a tree, the IDs of all filter-matched paths are returned. The last component of
		// each path must be an OBOClassImpl.
		if (tree == null)
		{
			if (filteredTreeModel != null)
			{
				List<TreePath> paths = filteredTreeModel.getPaths();
				if (paths != null)
				{
					for (TreePath p : paths)
					{
						result.add(((OBOClassImpl) p.getLastPathComponent())
								.getID());
					}
				}
			}
		}
		else
		{
			// With a tree, only the selected rows count. Because updateTree preselects every match
			// below the root, the count at first equals those matches.
			int[] rows = tree.getSelectionRows();
			if (rows != null)
			{
				for (int r : rows)
				{
					// The root placeholder row is not a term and adds no ID.
					Object node = tree.getPathForRow(r).getLastPathComponent();
					if (node instanceof OBOClassImpl)
						result.add(((OBOClassImpl) node).getID());
				}
			}
		}

		return result;
	}

}
