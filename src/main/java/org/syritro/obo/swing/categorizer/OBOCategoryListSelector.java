/*
 * A panel with a single-selection JList of registered OBOCategoryList services. updateList
 * rebuilds the list each time from the OSGi registry, keeping only the lists whose ontology URL
 * equals ontologyURL unless showAll is set. valueChanged mirrors the selection into categoryList,
 * and updateList resets that field to null. setOBOServiceURL always ends by calling updateList.
 */
package org.syritro.obo.swing.categorizer;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.syritro.gui.swing.BundledServiceJListModel;
import org.syritro.gui.swing.BundledServiceListCellRenderer;
import org.syritro.obo.swing.Activator;
import org.syritro.osgi.BundledService;
import org.osgi.framework.BundleException;
import org.osgi.framework.InvalidSyntaxException;

/**
 * A panel for selecting an OSGi BundledService that provides the methods to get a single OBOCategoryList
 * 
 * OBOCategoryListSelector uses an assigned OBO Ontology url to select OBOCategoryLists which
 * match.  Looks up the list through OSGi.  When a new OBO ontology url is assigned it updates the 
 * list of available OBOCategoryListS.
 * 
 */
public class OBOCategoryListSelector extends JPanel implements ListSelectionListener {

	String ontologyURL;
	/**
	 * Mirrors the JList selection through valueChanged, and updateList resets it to null.
	 */
	BundledService<OBOCategoryList> categoryList = null;
	
	/**
	 * Gets the selected OBOCategoryList
	 * 
	 * @return the selected OBOCategoryList or null if none selected
	 */
	public BundledService<OBOCategoryList> getCategoryList() {
		// Reads the JList selection directly instead of the categoryList field.
		return categoryListList.getSelectedValue();
	}
	
	JList<BundledService<OBOCategoryList>> categoryListList;
	boolean showAll;
	/**
	 * This panel registers itself as a selection listener before setOBOServiceURL fills the list
	 * for the first time.
	 */
	public OBOCategoryListSelector(String ontologyURL, boolean showAll) {
		categoryListList = new JList<BundledService<OBOCategoryList>>();
		this.showAll = showAll;
		setLayout(new GridLayout(1, 1));		
		categoryListList.setCellRenderer(new BundledServiceListCellRenderer());
		categoryListList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		categoryListList.addListSelectionListener(this);
		add(new JScrollPane(categoryListList));
		setOBOServiceURL(ontologyURL);
		
	}
	
	/**
	 * Listeners added here receive events from the inner JList, and the JList, not this panel, is
	 * the event source.
	 */
	public void addListSelectionListener(ListSelectionListener listSelectionListener) {
		categoryListList.addListSelectionListener(listSelectionListener);
	}
	
	public void removeListSelectionListener(ListSelectionListener listSelectionListener) {
		categoryListList.removeListSelectionListener(listSelectionListener);	
	}
	
	public OBOCategoryListSelector(boolean showAll) {
		this(null, showAll);
	}
	
	/**
	 * Whichever branch runs, the field ends equal to the argument, including null. The list is
	 * rebuilt on every call.
	 */
	public void setOBOServiceURL(String ontologyURL) {
		
		if (this.ontologyURL == null)
			this.ontologyURL = ontologyURL;
		else if (!this.ontologyURL.equals(ontologyURL)) {		
			this.ontologyURL = ontologyURL;
		}
		updateList();
	}

	public void updateList() {
		List<BundledService<OBOCategoryList>> matchingCategoryListList = new ArrayList<BundledService<OBOCategoryList>>();
		try {
			// Each call queries every registered OBOCategoryList service again, with no filter.
			List<BundledService<OBOCategoryList>> categoryListServices = BundledService.getBundledServices(Activator.bundleContext, OBOCategoryList.class, null);
			for (BundledService<OBOCategoryList> oboCategoryListService: categoryListServices) {
				// A BundleException from any one service ends the loop. The matches collected up
				// to that point are still shown.
				OBOCategoryList oboCategoryList = oboCategoryListService.getServiceFromBundle();
				// With showAll false and ontologyURL null, equals(null) is false for any non-null
				// URL, so the list comes out empty.
				if (showAll || oboCategoryList.getOntologyURL().equals(ontologyURL)) {
					matchingCategoryListList.add(oboCategoryListService);
				}				
			}			
		} catch (InvalidSyntaxException e1) {
			e1.printStackTrace();
		} catch (BundleException e) {
			e.printStackTrace();
		}
		categoryListList.setModel(new BundledServiceJListModel<OBOCategoryList>(matchingCategoryListList));
		// setModel has already cleared the JList selection, so the field is cleared to match.
		categoryList = null;
	}

	@Override
	public void valueChanged(ListSelectionEvent lse) {
		// Only the inner JList is checked because it is the only component this panel listens to.
		if (lse.getSource() == categoryListList) {		
			BundledService<OBOCategoryList> newValue = categoryListList.getSelectedValue();
			// getSelectedValue() returns null when the selection is cleared, which resets the
			// field.
			if (newValue != null ) {
				categoryList = newValue;
			} else {
				categoryList = null;
			}
		}
	}
	
	
}
