/*
 * Supplies the preferences page titled "OBO Color Schemes"; each getComponent call builds a new
 * OBOColorSchemePreferencesComponent over the preferences node it is given.
 */
package org.syritro.obo.swing;

import java.awt.Component;

import org.syritro.gui.swing.preferences.PreferenceEditor;
import org.osgi.service.prefs.Preferences;

/**
 * The "OBO Color Schemes" preferences page.
 */
public class OBOColorSchemePreferencesEditor implements PreferenceEditor {

	public String getName() {
		return "OBO Color Schemes";
	}

	public Component getComponent(Preferences preferences) {
		return new OBOColorSchemePreferencesComponent(preferences);
	}
}
