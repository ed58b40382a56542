package org.syritro.defaultbundle;

import java.util.LinkedHashMap;
import java.util.Map;

import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * Stand-in for the workbench's MapPreferencesAdapter: entry i in the child node "item"+i, with
 * its key in the child KEY and its value in the child VALUE. Writing a map replaces every child
 * that was stored before.
 */
public class MapPreferencesAdapter<K, V> implements PreferencesAdapter<Map<K, V>> {

	public static final String KEY = "KEY";
	public static final String VALUE = "VALUE";

	private final PreferencesAdapter<K> keyAdapter;
	private final PreferencesAdapter<V> valueAdapter;

	public MapPreferencesAdapter(PreferencesAdapter<K> keyAdapter, PreferencesAdapter<V> valueAdapter) {
		this.keyAdapter = keyAdapter;
		this.valueAdapter = valueAdapter;
	}

	public Map<K, V> fromPreferences(Preferences preferences) {
		Map<K, V> output = new LinkedHashMap<K, V>();
		try {
			for (int i = 0; preferences.nodeExists(ListPreferencesAdapter.ITEM + i); i++) {
				Preferences item = preferences.node(ListPreferencesAdapter.ITEM + i);
				output.put(keyAdapter.fromPreferences(item.node(KEY)), valueAdapter.fromPreferences(item.node(VALUE)));
			}
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
		return output;
	}

	public void toPreferences(Map<K, V> value, Preferences node) {
		ListPreferencesAdapter.clear(node);
		int i = 0;
		for (Map.Entry<K, V> entry : value.entrySet()) {
			Preferences item = node.node(ListPreferencesAdapter.ITEM + i++);
			keyAdapter.toPreferences(entry.getKey(), item.node(KEY));
			valueAdapter.toPreferences(entry.getValue(), item.node(VALUE));
		}
	}
}
