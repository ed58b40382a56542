/*
 * A preferences panel with two columns. On the left is a list of OBOService bundled services; on
 * the right is an OBOCategoryListSelector that shows the categorizers whose ontology URL matches
 * the selected ontology. Changing the ontology selection goes through updateOBOCategoryLists to
 * setOBOServiceURL. The +, - and Edit buttons add, remove or edit categorizers through
 * OBOColorSchemePreferences, write the lists back, and refresh the selector.
 */
package org.syritro.obo.swing.categorizer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.syritro.gui.swing.BundledServiceJListModel;
import org.syritro.gui.swing.BundledServiceListCellRenderer;
import org.syritro.obo.OBOService;
import org.syritro.obo.swing.Activator;
import org.syritro.obo.swing.OBOColorSchemePreferences;
import org.syritro.osgi.BundledService;
import org.osgi.framework.BundleException;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.service.prefs.Preferences;

public class OBOCategorizerPreferencesComponent extends JPanel implements ActionListener, ListSelectionListener {
	JList<BundledService<OBOService>> oboList;
	OBOCategoryListSelector oboCategoryListSelector;
	JButton addButton;
	JButton removeButton;
	JButton editButton;
	
	public OBOCategorizerPreferencesComponent(Preferences pref) {
		oboList = new JList<BundledService<OBOService>>();
		// The selector starts with no URL and with showAll false, so it matches only lists whose
		// URL equals the selected ontology's. The call to updateOBOCategoryLists at the end of the
		// constructor sets that URL.
		oboCategoryListSelector = new OBOCategoryListSelector(null, false);
		addButton = new JButton("+");		
		removeButton = new JButton("-");
		editButton = new JButton("Edit");
		
		setLayout(new GridBagLayout());
		GridBagConstraints pgc = new GridBagConstraints();
		pgc.fill = GridBagConstraints.NONE;
		pgc.weightx = 0.5;
		pgc.anchor = GridBagConstraints.WEST;
		pgc.gridx = 0;
		pgc.gridy = 0;
		add(new JLabel("OBO Ontologies:"), pgc);
		pgc.gridx = 1;
		pgc.gridy = 0;
		add(new JLabel("OBO Categorizers:"), pgc);

		pgc.gridx = 0;
		pgc.gridy = 1;
		pgc.gridwidth = 1;
		pgc.fill = GridBagConstraints.BOTH;
		try {
			// If the service lookup throws InvalidSyntaxException, the stack trace is printed and
			// the list keeps its default empty model.
			oboList.setModel(new BundledServiceJListModel<OBOService>(BundledService.getBundledServices(Activator.bundleContext, OBOService.class, null)));
		} catch (InvalidSyntaxException e) {
			e.printStackTrace();
		}
		oboList.setCellRenderer(new BundledServiceListCellRenderer());
		oboList.addListSelectionListener(this);
		add(new JScrollPane(oboList), pgc);

		pgc.gridx = 1;
		pgc.gridwidth = 1;
		add(oboCategoryListSelector, pgc);
		
		pgc.gridy = 2;
		pgc.gridwidth = 1;		
		pgc.weightx = 0;
		JPanel p = new JPanel();
		addButton.addActionListener(this);
		removeButton.addActionListener(this);
		editButton.addActionListener(this);
		p.add(addButton);
		p.add(removeButton);
		p.add(editButton);
		add(p, pgc);
		updateOBOCategoryLists();
}
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == removeButton) {
			// Remove reads the selector's categoryList field, which the selector's listener keeps,
			// while Edit calls getCategoryList(), which reads the JList selection directly.
			BundledService<OBOCategoryList> oboCategoryList = oboCategoryListSelector.categoryList;
			if (oboCategoryList != null) {
				OBOColorSchemePreferences.removeOBOCategorizer(oboCategoryList
						.getDisplayName());
				OBOColorSchemePreferences.writeOBOCategoryLists();
			}
			// The selector is refreshed after every Remove, even when nothing was selected.
			// updateList also clears its selection.
			oboCategoryListSelector.updateList();
		} else if (e.getSource() == addButton) {
			// With no ontology selected, Add does nothing except refresh the selector.
			if (oboList.getSelectedIndex() != -1) {
				// The dialog is modal, so by the time getStatus() runs the user has already closed
				// it. Only the Create button makes getStatus() true.
				NewOBOCategoryListDialog newOBOCategoryListDialog = new NewOBOCategoryListDialog();
				if (newOBOCategoryListDialog.getStatus()) {
					String displayName = newOBOCategoryListDialog.nameTextField.getText();					
					BundledService<OBOService> oboService = oboList.getSelectedValue();
					try {
						// A false return is reported as an existing categorizer name. The lists
						// are written only after a successful add.
						if (!OBOColorSchemePreferences.addOBOCategoryList(
								displayName,
								oboService.getServiceFromBundle().getURL(), 
								new ArrayList<OBOCategory>()
							)
						) {
							JOptionPane.showMessageDialog(null, "Categorizer "
									+ displayName + " Already Exists", "Error",
									JOptionPane.ERROR_MESSAGE);
						} else {
							OBOColorSchemePreferences.writeOBOCategoryLists();
						}
					} catch (BundleException e1) {
						e1.printStackTrace();
					}
				}
			}
			oboCategoryListSelector.updateList();
		} else if (e.getSource() == editButton ) {
				if (oboCategoryListSelector.getCategoryList() != null) {
					try {
						OBOService oboService = oboList.getSelectedValue().getServiceFromBundle();
						// The editor is modal, so writeOBOCategoryLists runs only after it closes.
						// The editor's model changes the list object it is given.
						new OBOCategoryListEditorDialog(oboCategoryListSelector.getCategoryList().getDisplayName(), oboService, oboCategoryListSelector.getCategoryList().getServiceFromBundle());
						OBOColorSchemePreferences.writeOBOCategoryLists();
					} catch (BundleException e1) {
						e1.printStackTrace();
					}
				}				
			} 
	}

	/**
	 * Keeps the selector in step with the ontology selection. A selected ontology passes its URL;
	 * no selection, or a failure to get the service, passes null.
	 */
	private void updateOBOCategoryLists() {
		if (oboList.getSelectedIndex() != -1) {
			try {
				BundledService<OBOService> oboService = oboList
						.getSelectedValue();
				oboCategoryListSelector.setOBOServiceURL(oboService.getServiceFromBundle().getURL());
			} catch (BundleException e2) {
				e2.printStackTrace();
				// The previous ontology's categorizers are not shown for this one.
				oboCategoryListSelector.setOBOServiceURL(null);
			}
		} else {
			oboCategoryListSelector.setOBOServiceURL(null);
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent event) {
		// Every selection event reruns the lookup, including events fired while the selection is
		// still adjusting.
		updateOBOCategoryLists();
	}

}
