package org.syritro.defaultbundle;

import org.osgi.service.prefs.Preferences;

/**
 * Stand-in for the workbench's PreferencesAdapter: reads a value from, and writes it to, a
 * Preferences node.
 */
public interface PreferencesAdapter<T> {

	public T fromPreferences(Preferences preferences);

	public void toPreferences(T value, Preferences node);
}
