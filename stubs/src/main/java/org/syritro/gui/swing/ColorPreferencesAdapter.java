package org.syritro.gui.swing;

import java.awt.Color;

import org.osgi.service.prefs.Preferences;
import org.syritro.defaultbundle.PreferencesAdapter;

/**
 * Stand-in for the workbench's ColorPreferencesAdapter: a color as eight hex digits (alpha, red,
 * green, blue) under the key COLOR.
 */
public class ColorPreferencesAdapter implements PreferencesAdapter<Color> {

	public static final String COLOR = "COLOR";

	public static String colorToString(Color color) {
		return String.format("%08x", color.getRGB());
	}

	public static Color stringToColor(String string) {
		return new Color((int) Long.parseLong(string.trim(), 16), true);
	}

	public Color fromPreferences(Preferences preferences) {
		String value = preferences.get(COLOR, null);
		return value == null ? null : stringToColor(value);
	}

	public void toPreferences(Color value, Preferences node) {
		node.put(COLOR, colorToString(value));
	}
}
