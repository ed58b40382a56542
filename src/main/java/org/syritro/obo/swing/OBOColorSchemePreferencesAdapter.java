/*
 * Converts an OBOColorScheme to and from an OSGi Preferences subtree with two child nodes: one
 * holding the category-list display name as a string, the other holding the category-to-color map.
 * fromPreferences reads each child back through the same adapter that toPreferences writes it
 * with. The two node names must therefore stay identical on both sides.
 */
package org.syritro.obo.swing;

import java.awt.Color;
import java.util.Map;

import org.syritro.defaultbundle.MapPreferencesAdapter;
import org.syritro.defaultbundle.PreferencesAdapter;
import org.syritro.defaultbundle.StringPreferencesAdapter;
import org.syritro.gui.swing.ColorPreferencesAdapter;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

public class OBOColorSchemePreferencesAdapter implements PreferencesAdapter<OBOColorScheme>
{

    public static final String OBO_CATEGORY_LIST_DISPLAY_NAME = "OBO_CATEGORY_LIST_DISPLAY_NAME";
    public static final String CATEGORIES = "CATEGORIES";
    StringPreferencesAdapter displayNameAdapter = new StringPreferencesAdapter();
    MapPreferencesAdapter<String,Color> categoryToColorAdapter = new MapPreferencesAdapter<String,Color>(new StringPreferencesAdapter(),new ColorPreferencesAdapter());

    @Override
    public OBOColorScheme fromPreferences(Preferences preferences)
    {
	try
	{
	    // Children other than the two known nodes are only reported on stderr, and a failing
	    // backing store is printed while reading still goes on.
	    for(String childName: preferences.childrenNames())
	    {
		if(!childName.equals(OBO_CATEGORY_LIST_DISPLAY_NAME) && !childName.equals(CATEGORIES))
		    System.err.println("Unknown child:"+childName);
	    }
	}
	catch(BackingStoreException e)
	{
	    e.printStackTrace();
	}
	// Preferences.node creates a missing child, so an empty subtree still yields a scheme, built
	// from whatever the adapters return for empty nodes.
	Preferences oboCategoryListDisplayNameNode = preferences.node(OBO_CATEGORY_LIST_DISPLAY_NAME );
	Preferences categoryNode = preferences.node(CATEGORIES);

	String oboCategoryListDisplayName = displayNameAdapter.fromPreferences(oboCategoryListDisplayNameNode);
	Map<String,Color> categoryMap = categoryToColorAdapter.fromPreferences(categoryNode);

	return new OBOColorSchemeImpl(oboCategoryListDisplayName,categoryMap);
    }

    @Override
    public void toPreferences(OBOColorScheme object, Preferences node)
    {
	Preferences oboCategoryListDisplayNameNode = node.node(OBO_CATEGORY_LIST_DISPLAY_NAME );
	displayNameAdapter.toPreferences(object.getOBOCategoryListDisplayName(), oboCategoryListDisplayNameNode);
	
	Preferences categoryNode = node.node(CATEGORIES);
	// The scheme itself is handed to the map adapter, so its own entries are what get stored as
	// the category-to-color pairs.
	categoryToColorAdapter.toPreferences(object, categoryNode);
    }

}
