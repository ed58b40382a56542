/*
 * Keeps two kinds of OSGi services, color schemes and category lists, in sync with two preference
 * nodes. The read methods load name-keyed maps from the preferences and register each entry as a
 * service. The add methods register a service with DISPLAY_NAME and SERVICE_NAME set to its name
 * and record the registration under that name in a static map. The remove methods unregister it
 * again. The write methods query every registered service of that kind, key each by display name
 * and store and flush the map, and all of them depend on Activator's bundle context and
 * preferences being available.
 */
package org.syritro.obo.swing;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.syritro.defaultbundle.MapPreferencesAdapter;
import org.syritro.defaultbundle.StringPreferencesAdapter;
import org.syritro.obo.swing.categorizer.OBOCategory;
import org.syritro.obo.swing.categorizer.OBOCategoryList;
import org.syritro.obo.swing.categorizer.OBOCategoryListImpl;
import org.syritro.obo.swing.categorizer.OBOCategoryListPreferencesAdapter;
import org.syritro.osgi.BundledService;
import org.osgi.framework.BundleException;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

public class OBOColorSchemePreferences {

  /**
   * Keys pass through the string adapter and each value through the color-scheme adapter, so one
   * map becomes one preferences subtree.
   */
  protected static MapPreferencesAdapter<String, OBOColorScheme> colorSchemeAdapter = 
    new MapPreferencesAdapter<String, OBOColorScheme>(new StringPreferencesAdapter(), new OBOColorSchemePreferencesAdapter());
  
  protected static MapPreferencesAdapter<String, OBOCategoryList> categoryAdapter = 
    new MapPreferencesAdapter<String, OBOCategoryList>(new StringPreferencesAdapter(), new OBOCategoryListPreferencesAdapter());
  
  protected static String OBO_CATEGORY_LISTS = "OBO_CATEGORY_LISTS";
  protected static String OBO_COLOR_SCHEMES = "OBO_COLOR_SCHEMES";

  /**
   * Static and shared by all callers, keyed by the name passed to the add methods; a name here
   * means a live registration.
   */
  protected static Map<String, ServiceRegistration<?>> categorizerRegistrations = new HashMap<String, ServiceRegistration<?>>();
  protected static Map<String, ServiceRegistration<?>> colorSchemeRegistrations = new HashMap<String, ServiceRegistration<?>>();

  public OBOColorSchemePreferences() {
  }
  
  /**
   * A service that fails to resolve is only printed and left out, and the rest are still written;
   * two services with the same display name keep only the last one seen.
   */
  protected static void writeOBOColorSchemes() {
	  Preferences prefs = Activator.getPreferences();
	  try {
		  Preferences colorSchemesNode = prefs.node(OBO_COLOR_SCHEMES);
		  List<BundledService<OBOColorScheme>> list = BundledService.getBundledServices(Activator.bundleContext, OBOColorScheme.class, null);
		  Map<String, OBOColorScheme> oboColorSchemeMap = new HashMap<String, OBOColorScheme>();
		  for (BundledService<OBOColorScheme> oboColorScheme : list) {
			  try {
				  oboColorSchemeMap.put(oboColorScheme.getDisplayName(), oboColorScheme.getServiceFromBundle());
			  } catch (BundleException e) {
				  e.printStackTrace();
			  }
		  }
		  colorSchemeAdapter.toPreferences(oboColorSchemeMap, colorSchemesNode);
		  // flush pushes the changes to the backing store; without it they may stay only in
		  // memory.
		  colorSchemesNode.flush();
	  } catch (BackingStoreException e) {
		  e.printStackTrace();
	  } catch (InvalidSyntaxException e) {
		  e.printStackTrace();
	  }
  }
  
  public static void writeOBOCategoryLists() {
    Preferences prefs = Activator.getPreferences();

    try {
    	Preferences categoryListsNode = prefs.node(OBO_CATEGORY_LISTS);

    	List<BundledService<OBOCategoryList>> list = BundledService.getBundledServices(Activator.bundleContext, OBOCategoryList.class, null);
    	Map<String, OBOCategoryList> oboCategoryListMap = new HashMap<String, OBOCategoryList>();
    	for (BundledService<OBOCategoryList> oboCategoryList : list) {
    		try {
    			oboCategoryListMap.put(oboCategoryList.getDisplayName(), oboCategoryList.getServiceFromBundle());
    		} catch (BundleException e) {
    			e.printStackTrace();
    		}
    	}
    	categoryAdapter.toPreferences(oboCategoryListMap, categoryListsNode);
    	categoryListsNode.flush();
    } catch (BackingStoreException e) {
    	e.printStackTrace();
    } catch (InvalidSyntaxException e) {
    	e.printStackTrace();
    }
  }

  /**
   * Returns false and registers nothing when the name is already taken, so names are unique among
   * the schemes added here.
   */
  protected static boolean addOBOColorScheme(String name, OBOColorScheme oboColorScheme) {
	  Dictionary<String, String> table = new Hashtable<String, String>();
	  table.put("DISPLAY_NAME", name);
	  table.put("SERVICE_NAME", name);
	  if (colorSchemeRegistrations.containsKey(name)) {
		  return false;
	  }
	  ServiceRegistration<?> serviceRegistration = Activator.bundleContext.registerService(OBOColorScheme.class.getName(), oboColorScheme, table);
	  colorSchemeRegistrations.put(name, serviceRegistration);
	  return true;
  }
  
  /**
   * The category list is built before the duplicate check, so a rejected name still constructs an
   * OBOCategoryListImpl that is then dropped.
   */
  public static boolean addOBOCategoryList(String name, String url, List<OBOCategory> input) {
    Dictionary<String, String> table = new Hashtable<String, String>();
    table.put("DISPLAY_NAME", name);
    table.put("SERVICE_NAME", name);
    OBOCategoryList oboCategoryList = new OBOCategoryListImpl(url, input);
    if (categorizerRegistrations.containsKey(name)) {
      return false;
    }
    ServiceRegistration<?> serviceRegistration = Activator.bundleContext.registerService(OBOCategoryList.class.getName(), oboCategoryList, table);
    categorizerRegistrations.put(name, serviceRegistration);
    return true;
  }
  
  /**
   * Precondition: the name must be registered; otherwise remove returns null and unregister throws
   * NullPointerException.
   */
  protected static void removeOBOColorScheme(String name) {
	  ServiceRegistration<?> registration = colorSchemeRegistrations.remove(name);
	  registration.unregister();
  }

  public static void removeOBOCategorizer(String name) {
    ServiceRegistration<?> registration = categorizerRegistrations.remove(name);
    registration.unregister();
  }

  /**
   * Names already registered are skipped because addOBOColorScheme returns false for them, so
   * repeated reads don't register duplicates.
   */
  protected static void readOBOColorSchemes() {
	  Preferences prefs = Activator.getPreferences();

	  Preferences node = prefs.node(OBO_COLOR_SCHEMES);
	  Map<String, OBOColorScheme> oboColorSchemeList = colorSchemeAdapter.fromPreferences(node);
	  for (Map.Entry<String, OBOColorScheme> entry : oboColorSchemeList.entrySet()) {
		  OBOColorSchemePreferences.addOBOColorScheme(entry.getKey(), entry.getValue());
	  }
  }

  protected static void readOBOCategorizers() {
    Preferences prefs = Activator.getPreferences();

    Preferences node = prefs.node(OBO_CATEGORY_LISTS);
    Map<String, OBOCategoryList> oboCategoryListMap = categoryAdapter.fromPreferences(node);
    for (Map.Entry<String, OBOCategoryList> entry : oboCategoryListMap.entrySet()) {
      // The loaded list is passed as the category input and rebuilt with its own ontology URL, and
      // that new OBOCategoryListImpl is what gets registered.
      OBOColorSchemePreferences.addOBOCategoryList(entry.getKey(), entry.getValue().getOntologyURL(), entry.getValue());
    }
  }


}
