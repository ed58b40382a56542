/*
 * A modal dialog that lets the user assign colors to the categories of one OBO category map. The
 * map comes from one of three places: the map passed in, a lookup by the key passed in, or, when
 * no key is given, a combo box listing the maps in the data collection. The constructor builds
 * everything and calls setVisible(true) last. Because the dialog is modal, the constructor returns
 * only after the dialog is disposed. The caller then reads okCancelPanel's status,
 * oboColorSchemeSelector and categoryMapKey from the finished dialog.
 */
package org.syritro.obo.swing.categorizer.colorscheme;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.syritro.graph.data.DataCollection;
import org.syritro.gui.swing.GraphDataComboBoxModel;
import org.syritro.gui.swing.panel.OkCancelPanel;
import org.syritro.obo.swing.OBOColorSchemeSelector;
import org.syritro.obo.swing.categorizer.OBOCategory;
import org.syritro.obo.swing.categorizer.OBOCategoryOIDMap;

public class NewOBOColorSchemeDataDialog extends JDialog implements ActionListener {

	public JComboBox<String> graphDataComboBox = null;
	String categoryMapKey = null;
	OBOCategoryOIDMap categoryMap = null;
	public OBOColorSchemeSelector oboColorSchemeSelector;
	DataCollection dataCollection = new DataCollection();
	public OkCancelPanel okCancelPanel = new OkCancelPanel("Create");
	
	public NewOBOColorSchemeDataDialog(DataCollection dataCollection, String categoryMapKey, OBOCategoryOIDMap categoryMap) {
		this(null, dataCollection, categoryMapKey, categoryMap);
	}
	
	public NewOBOColorSchemeDataDialog(Component parent, DataCollection dataCollection, String categoryMapKey, OBOCategoryOIDMap categoryMap) {
		setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));
		setTitle("New OBO Color Scheme");
		this.dataCollection = dataCollection;
		this.categoryMapKey  = categoryMapKey;
		this.categoryMap  = categoryMap;
		// The combo box is created only when no key was given, and it is shown only when the
		// collection holds at least one category map.
		if(categoryMapKey==null){
			graphDataComboBox = new JComboBox<String>();
			graphDataComboBox.setModel(new GraphDataComboBoxModel(dataCollection, OBOCategoryOIDMap.class, false));
			graphDataComboBox.addActionListener(this);
			if(graphDataComboBox.getItemCount()>0){
				getContentPane().add(graphDataComboBox);
			}
		}
		JPanel selectorPanel = new JPanel();
		selectorPanel.setLayout(new GridLayout(1,1));
		oboColorSchemeSelector = new OBOColorSchemeSelector();
		selectorPanel.add(oboColorSchemeSelector);
		getContentPane().add(selectorPanel);
		// Selecting index 0 fires an action event that actionPerformed handles, and that loads the
		// first map's categories. In every other case the category lists are filled directly.
		if(graphDataComboBox!=null&&graphDataComboBox.getItemCount()>0){
			graphDataComboBox.setSelectedIndex(0);
		}else{
			updateOBOCategoryLists();
		}
		okCancelPanel.addActionListener(this);
		getContentPane().add(okCancelPanel);
		setLocationRelativeTo(parent);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setAlwaysOnTop(true);
		// Modality is set before setVisible so that the call blocks until the dialog closes.
		setModal(true);
		setSize(100, 100);
		this.pack();
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Picking a map replaces the key and clears any map, so updateOBOCategoryLists looks up
		// the newly chosen key.
		if(event.getSource()==graphDataComboBox&&graphDataComboBox.getSelectedItem()!=null){
			categoryMapKey=(String)graphDataComboBox.getSelectedItem();
			categoryMap=null;
			updateOBOCategoryLists();
		}
		// OK and Cancel both only close the dialog. The caller learns which button was pressed
		// from okCancelPanel's status.
		if(event.getSource()==okCancelPanel.okButton){
			this.dispose();
		}else if(event.getSource()==okCancelPanel.cancelButton){
			this.dispose();
		}
	}

	private void updateOBOCategoryLists() {
		List<String> stringList = new ArrayList<String>();
		// A map passed in wins; otherwise the key is looked up, again after each pick in the box.
		if(categoryMap==null&&categoryMapKey!=null){
			categoryMap = (OBOCategoryOIDMap) dataCollection.getData(categoryMapKey);
		}
		// With no map found, the selector gets an empty category list.
		if(categoryMap!=null){
			for(OBOCategory category: categoryMap){
				stringList.add(category.getName());
			}
		}
		oboColorSchemeSelector.setOBOCategories(stringList);
	}
	
}
