package org.syritro.gui.swing.preferences;

import java.awt.Component;

import org.osgi.service.prefs.Preferences;

/**
 * Stand-in for the workbench's PreferenceEditor: one page of the Preferences menu.
 */
public interface PreferenceEditor {

	public String getName();

	public Component getComponent(Preferences preferences);
}
