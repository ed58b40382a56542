package org.syritro.defaultbundle;

import java.util.ArrayList;
import java.util.List;

import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * Stand-in for the workbench's ListPreferencesAdapter: item i in the child node "item"+i. Writing
 * a list replaces every child that was stored before.
 */
public class ListPreferencesAdapter<T> implements PreferencesAdapter<List<T>> {

	public static final String ITEM = "item";

	private final PreferencesAdapter<T> itemAdapter;

	public ListPreferencesAdapter(PreferencesAdapter<T> itemAdapter) {
		this.itemAdapter = itemAdapter;
	}

	public List<T> fromPreferences(Preferences preferences) {
		List<T> output = new ArrayList<T>();
		try {
			for (int i = 0; preferences.nodeExists(ITEM + i); i++)
				output.add(itemAdapter.fromPreferences(preferences.node(ITEM + i)));
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
		return output;
	}

	public void toPreferences(List<T> value, Preferences node) {
		clear(node);
		for (int i = 0; i < value.size(); i++)
			itemAdapter.toPreferences(value.get(i), node.node(ITEM + i));
	}

	/**
	 * Removes every child node of node.
	 */
	static void clear(Preferences node) {
		try {
			for (String child : node.childrenNames())
				node.node(child).removeNode();
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
	}
}
