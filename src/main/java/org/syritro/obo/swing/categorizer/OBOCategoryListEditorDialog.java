/*
 * A modal dialog that lists the categories of a category list through an OBOCategoryListModel
 * built on that same list. Add and delete therefore change the caller's list directly. Edit opens
 * an OBOCategoryEditorDialog for the selected category with this dialog's ontology service, and
 * the constructor returns only when the dialog is closed.
 */
package org.syritro.obo.swing.categorizer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;

import org.syritro.gui.swing.panel.OkCancelPanel;
import org.syritro.obo.OBOService;

public class OBOCategoryListEditorDialog extends JDialog implements ActionListener {
	OBOService oboService;
	JList<OBOCategory> list;
	OBOCategoryListModel listModel;
	
	public JButton editButton = new JButton("Edit");
	public JButton addButton = new JButton("+");
	public JButton deleteButton = new JButton("-");
	
	public OBOCategoryListEditorDialog(String oboCategoryListName, OBOService oboService, List<OBOCategory> categoryList) {
		this.oboService = oboService;
		setLayout( new BorderLayout());
		setTitle(oboCategoryListName + " Category Terms");
		list = new JList<OBOCategory>();
		list.setCellRenderer(new OBOCategoryListRenderer());
		// The model keeps a reference to categoryList instead of a copy. Changes made here reach
		// the caller, who can persist them after the dialog closes.
		listModel = new OBOCategoryListModel(categoryList);
		list.setModel(listModel);
		getContentPane().add(list, BorderLayout.CENTER);
		JPanel controlPanel = new JPanel();

		addButton.addActionListener(this);
		controlPanel.add(addButton);
		
		editButton.addActionListener(this);
		controlPanel.add(editButton);		

		deleteButton.addActionListener(this);
		controlPanel.add(deleteButton);

		getContentPane().add(controlPanel, BorderLayout.SOUTH);
		
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setAlwaysOnTop(true);
		setModal(true);
		setSize(100, 100);
		pack();
		setVisible(true);		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == editButton) {
			if (list.getSelectedValue() != null) {
				new OBOCategoryEditorDialog(oboService, list.getSelectedValue());
			}
		} else if (e.getSource() == addButton) {
			NewOBOCategoryDialog categoryDialog = new NewOBOCategoryDialog();
			// NewOBOCategoryDialog keeps no result of its own, so the choice is read from its
			// OK/Cancel panel. The name text is added exactly as typed.
			if (categoryDialog.okCancelPanel.getStatus() == OkCancelPanel.Status.OK) {
				listModel.addCategory(categoryDialog.nameTextField.getText());
			}
		} else if (e.getSource() == deleteButton) {
			// getSelectedIndex() returns -1 when nothing is selected, so delete then does nothing.
			if (list.getSelectedIndex() >= 0) {
				listModel.removeCategory(list.getSelectedIndex());
			}
		}
	}
}
