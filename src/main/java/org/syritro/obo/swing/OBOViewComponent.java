/*
 * Shows the objects selected in the current graph view in a table on the left and, for the
 * selected row, every ontology ID stored for that object on the right. setCurrentGraphView
 * rebuilds the table from the parent's view when that view is an ObjectsSelectorView. Any table
 * change then selects the first row, and a selection change fills the list. The list is filled by
 * looking up the object's OID in each workspace OIDKeyedDatabase whose entries bind to
 * OntologyIDList. The combo box only chooses how IDs are drawn: through the chosen service's
 * renderer, or as plain strings.
 */
package org.syritro.obo.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.syritro.dex.ObservableObjects;
import org.syritro.gui.swing.BundledServiceComboBoxModel;
import org.syritro.gui.swing.BundledServiceListCellRenderer;
import org.syritro.gui.swing.SwingGUIConstants;
import org.syritro.gui.swing.defaultbundle.AllObservableObjectsList;
import org.syritro.gui.swing.defaultbundle.table.MapDBTable;
import org.syritro.gui.swing.defaultbundle.table.ObjectsTableModel;
import org.syritro.gui.swing.defaultbundle.table.SortedObjectTableMouseListener;
import org.syritro.gui.swing.view.GUIFrameworkObserverViewComponent;
import org.syritro.gui.swing.view.GraphView;
import org.syritro.gui.swing.view.ObjectsSelectorView;
import org.syritro.mapdb.OIDKeyedDatabase;
import org.syritro.mapdb.ontology.OntologyID;
import org.syritro.mapdb.ontology.OntologyIDList;
import org.syritro.obo.OBOService;
import org.syritro.osgi.BundledService;
import org.osgi.framework.BundleException;
import org.osgi.framework.InvalidSyntaxException;

public class OBOViewComponent extends GUIFrameworkObserverViewComponent<GraphView> implements ActionListener, TableModelListener, ListSelectionListener {

	/**
	 * Lists the available OBO services after a leading null entry that stands for no ontology.
	 */
	JComboBox<BundledService<OBOService>> ontologyServiceBox;
	ObjectsTableModel tableModel;
	JTable objectTable;
	JList<String> oboList;
	SortedObjectTableMouseListener objectListener;

	public OBOViewComponent() {
		objectTable = new MapDBTable();
		oboList = new JList<String>();
		
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setResizeWeight(0.5);
		ontologyServiceBox = new JComboBox<BundledService<OBOService>>();
		try {
			List<BundledService<OBOService>> serviceList = new ArrayList<>();
            // The null first entry lets the user pick no ontology; actionPerformed then falls back
            // to plain string rendering.
            serviceList.add(0, null);
            serviceList.addAll(BundledService.getBundledServices(org.syritro.obo.Activator.bundleContext, OBOService.class, null));
			ontologyServiceBox.setModel(new BundledServiceComboBoxModel(serviceList));
		} catch (InvalidSyntaxException e) {
			e.printStackTrace();
		}
		ontologyServiceBox.setRenderer(new BundledServiceListCellRenderer());
		ontologyServiceBox.addActionListener(this);

		setBackground(Color.white);
		
		// Left part of the split panel with the list of objects
		objectTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Row selection drives valueChanged, which refills the ID list.
		objectTable.getSelectionModel().addListSelectionListener(this);
		JScrollPane jScrollPane = new JScrollPane(objectTable);
		jScrollPane.setBorder(SwingGUIConstants.invisibleScrollPaneBorder);
		
		// Right part of the split panel with the ontology selector and
		// the list of all ontological elements of the selected object
		JPanel oboPanel = new JPanel();
		oboPanel.setLayout(new BorderLayout());

		oboPanel.add(new JScrollPane(oboList), BorderLayout.CENTER);
		JPanel ontologySelectorPanel = new JPanel();
		ontologySelectorPanel.add(new JLabel("Ontology:"));
		ontologySelectorPanel.add(ontologyServiceBox);
		oboPanel.add(ontologySelectorPanel, BorderLayout.NORTH);
		
		// Final split panel
		splitPane.setLeftComponent(jScrollPane);
		splitPane.setRightComponent(oboPanel);
		setContent(splitPane);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The selected item is null when the leading no-ontology entry is chosen.
		BundledService<OBOService> oboService = (BundledService<OBOService>)ontologyServiceBox.getSelectedItem();
		try {
			if (oboService != null) {
				oboList.setCellRenderer(new OBOIdentifiedObjectListRenderer(oboService.getServiceFromBundle()));
			} else {
				oboList.setCellRenderer(new DefaultListCellRenderer());
			}
		} catch (BundleException e1) {
			e1.printStackTrace();
			// A service that can't be had shows the ids as plain strings, not through the previous one.
			oboList.setCellRenderer(new DefaultListCellRenderer());
		}
	}

	public void setCurrentGraphView(GraphView graphView) {
		// Without a selector view, the table is emptied and tableModel is nulled, so valueChanged
		// stops before looking anything up.
		if (parent.getGraphView() == null || !(parent.getGraphView() instanceof ObjectsSelectorView)) {
			tableModel = null;
			objectTable.setModel(new DefaultTableModel(new Object[0],0));
		} else {
			ObservableObjects selectedObjects = ((ObjectsSelectorView)parent.getGraphView()).getSelectedObjects();
			// The rows are the view's selected objects in the view's workspace graph.
			tableModel = new ObjectsTableModel(parent.getGraphView().getWorkspaceGraph(), new AllObservableObjectsList(parent.getGraphView().getWorkspaceGraph(),null, selectedObjects));
			tableModel.setEditable(false);
			// Registered so tableChanged can reselect the first row after every change.
			tableModel.addTableModelListener(this);
			objectTable.setModel(tableModel);
			// The header keeps one sorting listener; the one added for an earlier view is removed.
			objectTable.getTableHeader().removeMouseListener(objectListener);
			objectListener = new SortedObjectTableMouseListener();
			objectListener.setTable(objectTable);
			objectTable.getTableHeader().addMouseListener(objectListener);
		}
		validate();
		repaint();
	}

	public void selectionChanged() {
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		// Selecting row 0 fires valueChanged, so the list shows the first object's IDs. An empty
		// table is left alone, because setRowSelectionInterval would throw on it.
		objectTable.invalidate();
		if (objectTable.getRowCount() > 0)
			objectTable.setRowSelectionInterval(0, 0);
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Intermediate events during a drag are skipped; only the final selection refills the
		// list.
		if (e.getValueIsAdjusting()) return;
		// Clearing before the checks means an early return never leaves the previous object's IDs
		// on screen.
		oboList.setModel(new DefaultListModel<String>());
		// With no model or no selected row, the list is left empty.
		if (tableModel == null || objectTable.getSelectedRow() == -1) return;
		DefaultListModel<String> listModel = new DefaultListModel<>();
		long oid = tableModel.getOid(objectTable.getSelectedRow());
		// Every OIDKeyedDatabase in the data collection is checked, and only those whose binding
		// class is OntologyIDList or a subtype contribute. IDs from several databases are appended
		// in map order, and duplicates are kept.
		Map<String, OIDKeyedDatabase> map = parent.getGraphView().getWorkspaceGraph().getDataCollection().getData(OIDKeyedDatabase.class);
		for (Map.Entry<String, OIDKeyedDatabase> entry : map.entrySet()) {
			if (OntologyIDList.class.isAssignableFrom(entry.getValue().getEntryBinding().getBindingClass())) {
				OntologyIDList idList = (OntologyIDList)entry.getValue().get(oid);
				// A database holding nothing for this OID returns null and adds no entries.
				if (idList != null)
					for (OntologyID ontologyId : idList)
						listModel.addElement(ontologyId.getId());
			}
		}
		oboList.setModel(listModel);
	}
}
