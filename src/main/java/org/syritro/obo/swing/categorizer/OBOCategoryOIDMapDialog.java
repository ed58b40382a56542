/*
 * Builds and shows a modal dialog that gathers the settings for a new category map: a name checked
 * against the existing data keys, a source (a preset category list from the bundled services, or
 * an empty list tied to a chosen ontology service) and the ontology ID data to categorize. The
 * constructor lays out the components, then packs and shows the dialog, and because it is modal,
 * setVisible blocks until one of the buttons disposes it. Only after that does the caller read the
 * public fields. The validator notifies this dialog on every edit, so the OK button is enabled
 * only while the name verifies.
 */
package org.syritro.obo.swing.categorizer;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.syritro.graph.data.DataCollection;
import org.syritro.gui.swing.BundledServiceComboBoxModel;
import org.syritro.gui.swing.BundledServiceListCellRenderer;
import org.syritro.gui.swing.ExistingNameVerifier;
import org.syritro.gui.swing.dialog.DialogTextValidator;
import org.syritro.gui.swing.panel.OkCancelPanel;
import org.syritro.mapdb.ontology.OntologyIDList;
import org.syritro.obo.OBOService;
import org.syritro.obo.swing.Activator;
import org.syritro.obo.swing.OntologyComboBoxModel;
import org.syritro.osgi.BundledService;
import org.osgi.framework.InvalidSyntaxException;

public class OBOCategoryOIDMapDialog extends JDialog implements ActionListener, Observer{
	protected OkCancelPanel okCancelPanel;

	private ExistingNameVerifier nameVerifier = new ExistingNameVerifier();
	DialogTextValidator validator;

	JTextField graphDataNameField = new JTextField(20);
	JComboBox<BundledService<OBOCategoryList>> categorizers = new JComboBox<BundledService<OBOCategoryList>>();

	JCheckBox emptyCheckBox = new JCheckBox("Create new", false);
	JComboBox<BundledService<OBOService>> oboServiceBox = new JComboBox<BundledService<OBOService>>();


	JComboBox<String> oboDataBox = new JComboBox<String>();

	DataCollection dataCollection;

	public OBOCategoryOIDMapDialog(DataCollection dataCollection){
		super((Frame)null, "Ontology Categorizer", true);

		this.dataCollection = dataCollection;

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		// When no ontology ID data is offered, the dialog is never packed or shown, so
		// construction returns at once and the caller finds no choice made.
		if(!initialize()){
			return;
		}

		pack();
		setLocationRelativeTo(null);

		// Blocks here until actionPerformed disposes the dialog.
		setVisible(true);
	}

	/**
	 * Adds rows to a GridBagLayout by changing one shared constraints object, so each row must
	 * reset gridx, gridwidth and weightx before adding. It returns false only after every
	 * component is added, when the ontology data model is empty.
	 */
	private boolean initialize(){
		setLayout(new GridBagLayout());

		okCancelPanel = new OkCancelPanel("Add OBO Category");

		GridBagConstraints c = new GridBagConstraints();

		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0;

		c.gridx = 0;
		c.gridwidth = 1;
		add(new JLabel("Name: "), c);
		// A name already used by the data collection is replaced by a suggested variant of the
		// default, so the field starts with a valid name.
		nameVerifier.setNames(dataCollection.getDataKeys());
		if(nameVerifier.isNewName(OBOCategoryOIDMapFactory.defaultName)){
			graphDataNameField.setText(OBOCategoryOIDMapFactory.defaultName);
		}else{
			graphDataNameField.setText(nameVerifier.suggestValidName(OBOCategoryOIDMapFactory.defaultName));
		}
		c.gridx = 1;
		c.gridwidth = 2;
		validator = new DialogTextValidator();
		validator.addField(graphDataNameField, nameVerifier);
		// The initial state comes from verifying the prefilled name, and the observer added next
		// keeps it current.
		okCancelPanel.okButton.setEnabled(validator.verify());
		validator.addObserver(this);
		add(graphDataNameField, c);

		c.gridy++;
		c.weightx = 0;

		c.gridx = 0;
		c.gridwidth = 3;
		add(new JLabel("Create from preset"), c);

		c.gridy++;

		c.gridwidth = 1;
		c.gridx = 0;
		add(Box.createHorizontalStrut(12), c);
		c.gridx++;
		add(new JLabel("Preset:"), c);
		c.gridx++;
		c.weightx = 1;

		// If the service filter is rejected, the preset box is left out of the layout.
		try {
			categorizers.setModel(new BundledServiceComboBoxModel<OBOCategoryList>(BundledService.getBundledServices(Activator.bundleContext, OBOCategoryList.class, null)));
			add(categorizers, c);
		} catch (InvalidSyntaxException e) {
			e.printStackTrace();
		}
		categorizers.setRenderer(new BundledServiceListCellRenderer());

		c.gridy++;
		c.gridx = 0;
		c.gridwidth = 3;
		c.weightx = 0;
		emptyCheckBox.addActionListener(this);
		add(emptyCheckBox, c);

		try {
			oboServiceBox.setModel(new BundledServiceComboBoxModel<OBOService>(BundledService.getBundledServices(Activator.bundleContext, OBOService.class, null)));
		} catch (InvalidSyntaxException e) {
			e.printStackTrace();
		}
		oboServiceBox.setRenderer(new BundledServiceListCellRenderer());
		// Starts disabled because the check box starts unchecked, which means a preset is used.
		oboServiceBox.setEnabled(emptyCheckBox.isSelected());
		c.gridy++;
		c.gridx = 1;
		c.gridwidth = 1;
		add(new JLabel("OBO Service:"), c);
		c.gridx = 2;
		add(oboServiceBox, c);

		c.gridy++;
		c.gridx = 0;
		c.gridwidth = 2;
		add(new JLabel("Ontology Graph Data:"), c);
		c.gridx = 2;
		c.gridwidth = 1;
		OntologyComboBoxModel model = new OntologyComboBoxModel(dataCollection, OntologyIDList.class, false);
		oboDataBox.setModel(model);
		add(oboDataBox, c);

		c.gridy++;
		c.gridwidth = 3;
		okCancelPanel.addActionListener(this);
		add(okCancelPanel, c);

		// An empty model means there is no ontology ID data to categorize.
		if(model.getSize() == 0){
			return false;
		}

		return true;
	}

	public void actionPerformed(ActionEvent e) {
		// Exactly one source box is enabled at a time: presets when unchecked, the ontology
		// service when checked.
		if(e.getSource() == emptyCheckBox){
			categorizers.setEnabled(!emptyCheckBox.isSelected());
			oboServiceBox.setEnabled(emptyCheckBox.isSelected());
		}else if(e.getSource() == okCancelPanel.okButton || e.getSource() == okCancelPanel.cancelButton){
			// Both buttons only close the dialog, and the caller reads the panel's status
			// afterward.
			this.dispose();
		}
	}


	public void update(Observable o, Object arg) {
		okCancelPanel.okButton.setEnabled(validator.verify());
	}
}
