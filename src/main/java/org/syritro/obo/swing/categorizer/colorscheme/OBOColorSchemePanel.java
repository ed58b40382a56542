/*
 * Swing panel that shows the color scheme as a table, with buttons to add, edit and delete
 * categories. The table model is given the scheme's colorMap and category map, and color cells use
 * the list cell editor and renderer. Button presses become table model calls or open category
 * dialogs, and the selection listener keeps the buttons in step with the selected row.
 */
package org.syritro.obo.swing.categorizer.colorscheme;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.syritro.gui.swing.defaultbundle.table.ColorListCellEditor;
import org.syritro.gui.swing.defaultbundle.table.ColorListCellRenderer;
import org.syritro.gui.swing.panel.OkCancelPanel;
import org.syritro.obo.OBOService;
import org.syritro.obo.OBOUtils;
import org.syritro.obo.swing.OBOColorSchemeTableModel;
import org.syritro.obo.swing.categorizer.NewOBOCategoryDialog;
import org.syritro.obo.swing.categorizer.OBOCategoryEditorDialog;

public class OBOColorSchemePanel extends JPanel implements ActionListener, ListSelectionListener {
	
	private static final long serialVersionUID = 1L;
	private JTable table;
	OBOColorSchemeTableModel tableModel;
	private JButton editButton;
	private JButton addButton;
	private JButton deleteButton;
	OBOColorSchemeGraphData graphData;
	public OBOColorSchemePanel(OBOColorSchemeGraphData graphData) {
		table = new JTable();
		editButton = new JButton("Edit");
		addButton = new JButton("+");
		deleteButton = new JButton("-");
		setLayout(new BorderLayout());
		this.graphData = graphData;
		table.setDefaultEditor(Color.class, new ColorListCellEditor());
		table.setDefaultRenderer(Color.class, new ColorListCellRenderer());
		// Single selection keeps the selected row meaningful for Edit and Delete; the listener
		// re-enables those buttons as the selection changes.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(this);
		
		// Built from the graph data's fields as they are now; if no category map is attached yet,
		// it receives null.
		tableModel = new OBOColorSchemeTableModel(graphData.colorMap, graphData.oboCategoryOIDMap);
		table.setModel(tableModel);
		// No row is selected yet, so Edit and Delete start disabled.
		updateButtons();
		
		add(new JLabel("Double click to set colors. Use + or - to add new categories. Right click to edit exiting categories."), BorderLayout.NORTH);
		add(table, BorderLayout.CENTER);
		JPanel controlPanel = new JPanel();
		addButton.addActionListener(this);
		controlPanel.add(addButton);
		editButton.addActionListener(this);
		controlPanel.add(editButton);
		deleteButton.addActionListener(this);
		controlPanel.add(deleteButton);
		add(controlPanel, BorderLayout.SOUTH);
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == editButton) {
			int selectedRow = table.getSelectedRow();
			// Editing needs a category map; without one, or after it was deleted, Edit does nothing.
			if (selectedRow != -1 && graphData.oboCategoryOIDMap != null) {
				// The OBO service is looked up from the ontology URL stored in the category map.
				OBOService oboService = OBOUtils.getOBOService(graphData.oboCategoryOIDMap.getOntologyURL());
				// The selected view row is used directly as a model row, which holds because the
				// table has no sorter.
				new OBOCategoryEditorDialog(oboService, tableModel.getCategoryAt(table.getSelectedRow()));
			}
		} else if (e.getSource() == addButton) {
			NewOBOCategoryDialog dialog = new NewOBOCategoryDialog();
			// The dialog's status is read once its constructor returns; only OK adds a category,
			// named by the text field.
			if (dialog.okCancelPanel.getStatus() == OkCancelPanel.Status.OK) {
				tableModel.addCategory(dialog.nameTextField.getText());
			}
		} else if (e.getSource() == deleteButton) {
			if (table.getSelectedRow() >= 0) {
				tableModel.removeCategory(table.getSelectedRow());
			}
		}
	}
	/**
	 * Edit and Delete are enabled exactly when a row is selected.
	 */
	private void updateButtons() {
		if (table.getSelectedRow() == -1) {
			editButton.setEnabled(false);
			deleteButton.setEnabled(false);
		} else {
			editButton.setEnabled(true);
			deleteButton.setEnabled(true);
		}
	}
	@Override
	public void valueChanged(ListSelectionEvent e) {
		updateButtons();
	}
}
