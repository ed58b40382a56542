package org.syritro.defaultbundle;

import org.osgi.service.prefs.Preferences;

/**
 * Stand-in for the workbench's StringPreferencesAdapter: the string under the key STRING_VALUE.
 */
public class StringPreferencesAdapter implements PreferencesAdapter<String> {

	public static final String STRING_VALUE = "STRING_VALUE";

	public String fromPreferences(Preferences preferences) {
		return preferences.get(STRING_VALUE, null);
	}

	public void toPreferences(String value, Preferences node) {
		if (value == null)
			node.remove(STRING_VALUE);
		else
			node.put(STRING_VALUE, value);
	}
}
