/*
 * Maps an OBOCategoryList to and from an OSGi Preferences node. The node has two children:
 * ONTOLOGY_URL, which holds the URL string through a StringPreferencesAdapter, and CATEGORIES,
 * which holds the categories through a ListPreferencesAdapter that uses an
 * OBOCategoryPreferencesAdapter for each element.
 */
package org.syritro.obo.swing.categorizer;

import java.util.List;

import org.syritro.defaultbundle.ListPreferencesAdapter;
import org.syritro.defaultbundle.PreferencesAdapter;
import org.syritro.defaultbundle.StringPreferencesAdapter;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

public class OBOCategoryListPreferencesAdapter implements
		PreferencesAdapter<OBOCategoryList> {
	public static final String ONTOLOGY_URL = "ONTOLOGY_URL";
	public static final String CATEGORIES = "CATEGORIES";
		
	StringPreferencesAdapter urlAdapter = new StringPreferencesAdapter();
	ListPreferencesAdapter<OBOCategory> categoryListAdapter = new ListPreferencesAdapter<OBOCategory>(new OBOCategoryPreferencesAdapter());

	@Override
	public OBOCategoryList fromPreferences(Preferences pref) {
			
		try {
			// Any child other than the two known ones is only reported on stderr and left in
			// place. A BackingStoreException is printed, and reading goes on.
			for (String child : pref.childrenNames()) {
				if (!child.equals(ONTOLOGY_URL) && !child.equals(CATEGORIES)) {
					System.err.println("Unknown child:" + child);
				}
			}
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
		
		// Preferences.node creates a missing child, so reading a node that was never written still
		// proceeds. If the URL adapter yields null, the OBOCategoryListImpl constructor throws
		// IllegalArgumentException.
		String ontologyURL = urlAdapter.fromPreferences(pref.node(ONTOLOGY_URL));		
		Preferences categoryNode = pref.node(CATEGORIES);
		List<OBOCategory> categoryList = categoryListAdapter.fromPreferences(categoryNode);
		
		return new OBOCategoryListImpl(ontologyURL, categoryList);
	}

	@Override
	public void toPreferences(OBOCategoryList category,
			Preferences pref) {
		// Writes the same two children that fromPreferences reads.
		Preferences categoryNode = pref.node(CATEGORIES);
		Preferences urlNode = pref.node(ONTOLOGY_URL);
		urlAdapter.toPreferences(category.getOntologyURL(), urlNode);
		categoryListAdapter.toPreferences(category, categoryNode);
	}

}
