/*
 * Preferences panel that pairs a category-list selector with a color-scheme selector and add,
 * remove and edit buttons. Choosing a category list collects that list's category names and passes
 * them to the scheme selector, which filters its schemes by them. Each button changes
 * OBOColorSchemePreferences and then writes them back when the change went through. Add and remove
 * then rebuild the scheme list.
 */
package org.syritro.obo.swing;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.syritro.gui.swing.panel.OkCancelPanel;
import org.syritro.obo.swing.categorizer.OBOCategory;
import org.syritro.obo.swing.categorizer.OBOCategoryListSelector;
import org.syritro.osgi.BundledService;
import org.osgi.framework.BundleException;
import org.osgi.service.prefs.Preferences;

public class OBOColorSchemePreferencesComponent extends JPanel implements ActionListener,ListSelectionListener
{
    OBOCategoryListSelector oboCategoryListSelector = new OBOCategoryListSelector(true);
    OBOColorSchemeSelector oboColorSchemeSelector = new OBOColorSchemeSelector();
    JButton addButton = new JButton("+");
    JButton removeButton = new JButton("-");
    JButton editButton = new JButton("Edit");

    public OBOColorSchemePreferencesComponent(Preferences preferences)
    {
	super();

	// Grid: row 0 holds the two labels, row 1 the two selectors filling their cells, and row 2 the
	// button panel, which stays in column 1 under the scheme list.
	setLayout(new GridBagLayout());
	GridBagConstraints c = new GridBagConstraints();
	c.fill = GridBagConstraints.NONE;
	c.weightx = .5;
	c.anchor = GridBagConstraints.WEST;
	c.gridx=0;
	c.gridy=0;
	add(new JLabel("OBO Categorizers:"),c);
	c.gridx=1;
	c.gridy=0;
	add(new JLabel("OBO Color Schemes:"),c);
	c.gridx=0;
	c.gridy=1;
	c.gridwidth = 1;
	c.fill = GridBagConstraints.BOTH;
	// Registered so that every later change of category list refreshes the scheme filter.
	oboCategoryListSelector.addListSelectionListener(this);
	add(oboCategoryListSelector,c);
	c.gridx=1;
	c.gridwidth = 1;
	add(oboColorSchemeSelector,c);
	c.gridy=2;
	c.gridwidth = 1;
	c.weightx = 0;
	JPanel buttonPanel = new JPanel();
	addButton.addActionListener(this);
	removeButton.addActionListener(this);
	editButton.addActionListener(this);
	buttonPanel.add(addButton);
	buttonPanel.add(removeButton);
	buttonPanel.add(editButton);
	add(buttonPanel,c);
	
	// Applies the filter once at start-up, in case a category list is already selected.
	updateOBOCategoryLists();
    }

    public void actionPerformed(ActionEvent event)
    {

	if(event.getSource() == removeButton )
	{
	    // Schemes are removed by display name. The list is rebuilt even when nothing was selected.
	    BundledService<OBOColorScheme> oboColorScheme = oboColorSchemeSelector.colorSchemeList.getSelectedValue();
	    if(oboColorScheme != null)
	    {
		OBOColorSchemePreferences.removeOBOColorScheme(oboColorScheme.getDisplayName());
		OBOColorSchemePreferences.writeOBOColorSchemes();
	    }
	    oboColorSchemeSelector.updateList();
	}
	else if(event.getSource() == addButton)
	{
	    NewColorSchemeDialog dialog = new NewColorSchemeDialog(this);
	    // The status is read as soon as the dialog's constructor returns, and only OK creates a
	    // scheme.
	    if(dialog.okCancelPanel.getStatus() == OkCancelPanel.Status.OK)
	    {
		String key = dialog.typeNameTextField.getText();
		// A new scheme is tied to the selected category list's display name and starts with no
		// categories. A key that already exists makes addOBOColorScheme return false, which shows
		// an error and writes nothing.
		OBOColorScheme colorScheme = new OBOColorSchemeImpl(oboCategoryListSelector.getCategoryList().getDisplayName(),new ArrayList<OBOCategory>());
		if(!OBOColorSchemePreferences.addOBOColorScheme(key, colorScheme))
		    JOptionPane.showMessageDialog(null, "Color Scheme "+key+" Already Exists", "Error", JOptionPane.ERROR_MESSAGE);
		else
		    OBOColorSchemePreferences.writeOBOColorSchemes();
	    }
	    oboColorSchemeSelector.updateList();
	}
	else if(event.getSource() == editButton)
	{
	    if(oboColorSchemeSelector.getOboColorScheme() != null)
	    {
		new OBOColorSchemeEditorDialog(oboColorSchemeSelector.getOboColorScheme(),oboCategoryListSelector.getCategoryList());
		// Written after the editor dialog's constructor returns, so any edits made through it are
		// saved.
		OBOColorSchemePreferences.writeOBOColorSchemes();
	    }
	}
    }

    /**
     * Gathers the names of the selected list's categories for the scheme filter. If loading the
     * list from its bundle fails, the names gathered so far, possibly none, are still passed on.
     * With no list selected, the selector keeps its previous filter.
     */
    private void updateOBOCategoryLists()
    {
	if(oboCategoryListSelector.getCategoryList() != null)
	{
	    List<String> stringList = new ArrayList<>();
	    try
	    {
		for(OBOCategory oboCategory: oboCategoryListSelector.getCategoryList().getServiceFromBundle())
		{
		    stringList.add(oboCategory.getName());
		}
	    } 
	    catch(BundleException e)
	    {
	    }
	    oboColorSchemeSelector.setOBOCategories(stringList);
	}
    }

    public void valueChanged(ListSelectionEvent event)
    {
	// Every selection event rebuilds the category names and the filtered scheme list.
	updateOBOCategoryLists();
    }


}
