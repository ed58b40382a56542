/*
 * Converts an OBOCategory to and from an OSGi Preferences node. The name is stored under the key
 * "NAME" and the IDs in a child node "IDS", written as a list of strings. The same layout is used
 * in both directions, so a saved category reads back with the same name and IDs.
 */
package org.syritro.obo.swing.categorizer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.syritro.defaultbundle.ListPreferencesAdapter;
import org.syritro.defaultbundle.PreferencesAdapter;
import org.syritro.defaultbundle.StringPreferencesAdapter;
import org.osgi.service.prefs.Preferences;

public class OBOCategoryPreferencesAdapter implements PreferencesAdapter<OBOCategory> {

	ListPreferencesAdapter<String> listAdapter = new ListPreferencesAdapter<String>(new StringPreferencesAdapter()); 
	
	@Override
	public OBOCategory fromPreferences(Preferences preferences) {
		// The name is null when the key is missing.
		String name = preferences.get("NAME", null);
		List<String> idList = listAdapter.fromPreferences(preferences.node("IDS"));
		Set<String> idSet = new HashSet<String>();
		idSet.addAll(idList);
		
		OBOCategory output = null;
		// When the OBOCategory constructor rejects its input with IllegalArgumentException, each
		// stored ID is printed and null is returned. Callers must handle a null category.
		try {
			output = new OBOCategory(name, idSet);
		} catch (IllegalArgumentException e) {
			for(String id: idList){
				System.out.println("Category with missing name: "+id);
			}
		}
		return output;
	}

	@Override
	public void toPreferences(OBOCategory object, Preferences node) {
		node.put("NAME", object.getName());
		Preferences ids = node.node("IDS");
		// The IDs are copied into a list because the list adapter stores a List<String>.
		List<String> stringList = new ArrayList<String>();
		stringList.addAll(object.getIds());
		listAdapter.toPreferences(stringList, ids); 
	}

}
