/*
 * Shows the OBOColorScheme services of the bundle context in a single-selection list. While the
 * checkbox is on and setOBOCategories has been called, only schemes that contain a key for every
 * given category name are listed. Selecting an entry loads its scheme from the bundle and caches
 * it for getOboColorScheme. Toggling the checkbox rebuilds the list.
 */
package org.syritro.obo.swing;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.syritro.gui.swing.BundledServiceJListModel;
import org.syritro.gui.swing.BundledServiceListCellRenderer;
import org.syritro.osgi.BundledService;
import org.osgi.framework.BundleException;
import org.osgi.framework.InvalidSyntaxException;

public class OBOColorSchemeSelector extends JPanel implements ListSelectionListener,ActionListener
{

    
    
    /**
     * Scheme of the current selection, or null when nothing is selected. It keeps its previous
     * value if loading from the bundle fails.
     */
    private OBOColorScheme oboColorScheme = null;
    public OBOColorScheme getOboColorScheme()
    {
        return oboColorScheme;
    }

    /**
     * Null until setOBOCategories is first called, and while null every scheme is listed.
     */
    Set<String> categories = null;
    JCheckBox onlyMatching = new JCheckBox("Only Show Exact Matches", true);
    JList<BundledService<OBOColorScheme>> colorSchemeList;

    public OBOColorSchemeSelector()
    {
	super();
	colorSchemeList = new JList<BundledService<OBOColorScheme>>();
	setLayout(new BorderLayout());
	colorSchemeList.setCellRenderer(new BundledServiceListCellRenderer());
	colorSchemeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	colorSchemeList.addListSelectionListener(this);
	add(new JScrollPane(colorSchemeList),BorderLayout.CENTER);
	onlyMatching.addActionListener(this);
	add(onlyMatching,BorderLayout.SOUTH);
    }
    
    public void setOBOCategories(Collection<String> categories)
    {
	// Copied into a new set, so later changes to the caller's collection leave the filter alone.
	// Duplicate names collapse into one.
	this.categories = new HashSet<>();
	this.categories.addAll(categories);
	updateList();
    }
    
    public void updateList()
    {
	List<BundledService<OBOColorScheme>> matchingColorSchemeList = new ArrayList<>();
	try
	{
	    // Services are queried afresh on each rebuild, with no filter string.
	    List<BundledService<OBOColorScheme>> colorSchemeServices = BundledService.getBundledServices(Activator.bundleContext,OBOColorScheme.class,null);
	    for(BundledService<OBOColorScheme> oboColorSchemeService: colorSchemeServices)
	    {
		OBOColorScheme oboColorScheme = oboColorSchemeService.getServiceFromBundle();
		if(categories == null || !onlyMatching.isSelected())
		    matchingColorSchemeList.add(oboColorSchemeService);
		else
		{
		    // Starting from size > 0 makes an empty category set match nothing. For example, with
		    // {} and the checkbox on, the list is empty, and with {"a","b"}, a scheme holding only
		    // "a" is left out.
		    boolean allMatch = categories.size() > 0;
		    for(String category: categories)
		    {
			allMatch &= oboColorScheme.containsKey(category);
		    }
		    if(allMatch)
		    {
			matchingColorSchemeList.add(oboColorSchemeService);
		    }
		}
	    }
	}
	catch(InvalidSyntaxException e1)
	{
	    e1.printStackTrace();
	}
	catch(BundleException e)
	{
	    e.printStackTrace();
	}
	
	// JList.setModel clears the selection, which through valueChanged resets the cached scheme to
	// null.
	colorSchemeList.setModel(new BundledServiceJListModel<OBOColorScheme>(matchingColorSchemeList));

    }

    public void valueChanged(ListSelectionEvent event)
    {
	if(event.getSource() == colorSchemeList)
	{
	    BundledService<OBOColorScheme> bundledService = colorSchemeList.getSelectedValue();
	    if(bundledService!=null)
	    {
		try
		{
		    this.oboColorScheme = bundledService.getServiceFromBundle();
		}
		catch(BundleException e)
		{
		    e.printStackTrace();
		}
	    }
	    else
		oboColorScheme = null;
	}
    }

    public void actionPerformed(ActionEvent e)
    {
	if(e.getSource() == onlyMatching)
	    updateList();
	
    }

}
