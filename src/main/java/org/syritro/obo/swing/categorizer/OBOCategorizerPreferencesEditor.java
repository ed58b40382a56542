/*
 * Supplies the preferences page titled "OBO Categorizers"; each getComponent call builds a new
 * OBOCategorizerPreferencesComponent over the preferences node it is given.
 */
package org.syritro.obo.swing.categorizer;

import java.awt.Component;

import org.syritro.gui.swing.preferences.PreferenceEditor;
import org.osgi.service.prefs.Preferences;

/**
 * The "OBO Categorizers" preferences page.
 */
public class OBOCategorizerPreferencesEditor implements PreferenceEditor {

	public String getName() {
		return "OBO Categorizers";
	}

	public Component getComponent(Preferences preferences) {
		return new OBOCategorizerPreferencesComponent(preferences);
	}
}
