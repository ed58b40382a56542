package org.syritro.workspace;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.prefs.Preferences;
import org.osgi.service.prefs.PreferencesService;

/**
 * Stand-in for the workbench's PreferenceUtils.
 */
public class PreferenceUtils {

	/**
	 * The bundle's system preferences from the OSGi PreferencesService.
	 */
	public static Preferences getPreferences(Bundle bundle) {
		BundleContext context = bundle.getBundleContext();
		PreferencesService service = context.getService(context.getServiceReference(PreferencesService.class));
		return service.getSystemPreferences();
	}
}
