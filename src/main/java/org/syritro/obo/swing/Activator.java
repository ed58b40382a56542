/*
 * Registers this bundle's OBO ontology services with the OSGi framework when the bundle starts.
 * start keeps the context and the bundle preferences in static fields and loads the stored color
 * schemes and categorizers. It then registers preference editors, a view factory, a search, a
 * table cell renderer and editor for OntologyIDList columns, a dynamic attribute factory, a color
 * scheme factory and two data handlers. Most services carry DISPLAY_NAME and SERVICE_NAME
 * properties, and SERVICE_NAME is set from a class name so services under one interface can be
 * told apart.
 */
package org.syritro.obo.swing;

import java.util.Hashtable;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.syritro.analysis.Search;
import org.syritro.analysis.swing.DynamicAttributeFactory;
import org.syritro.graph.data.DataHandler;
import org.syritro.gui.swing.defaultbundle.ColorSchemeFactory;
import org.syritro.gui.swing.defaultbundle.table.GenericListCellEditor;
import org.syritro.gui.swing.defaultbundle.table.GenericListCellRenderer;
import org.syritro.gui.swing.defaultbundle.table.MapDBTable;
import org.syritro.gui.swing.preferences.PreferenceEditor;
import org.syritro.gui.swing.view.ViewFactory;
import org.syritro.mapdb.ontology.OntologyID;
import org.syritro.mapdb.ontology.OntologyIDList;
import org.syritro.obo.swing.categorizer.OBOCategorizerPreferencesEditor;
import org.syritro.obo.swing.categorizer.OBOCategoryOIDMapFactory;
import org.syritro.obo.swing.categorizer.OBOCategoryOIDMapHandler;
import org.syritro.obo.swing.categorizer.colorscheme.OBOColorSchemeDataFactory;
import org.syritro.obo.swing.categorizer.colorscheme.OBOColorSchemeDataHandler;
import org.syritro.obo.swing.search.OBOSearch;
import org.syritro.workspace.PreferenceUtils;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.service.prefs.Preferences;

public class Activator implements BundleActivator {

	/**
	 * Public and static so code outside this class can reach the context; it stays null until
	 * start has run.
	 */
	public static BundleContext bundleContext;

	protected static Preferences preferences;
	
	/**
	 * Returns null before start has run, because the field is only assigned there.
	 */
	public static Preferences getPreferences() {
		return preferences;
	}
	

	@Override
	public void start(BundleContext context) throws Exception {
		
		bundleContext = context;
		
		// Assigned before the two read calls below, so anything they obtain through getPreferences
		// is already set.
		preferences = PreferenceUtils.getPreferences(bundleContext.getBundle());
		
		// launch the color scheme load code, which reads in the OBO color scheme and categorizer preferences
		OBOColorSchemePreferences.readOBOColorSchemes();
		OBOColorSchemePreferences.readOBOCategorizers();
		
		// Both editors are registered under the PreferenceEditor interface with empty property
		// tables, so they carry no DISPLAY_NAME or SERVICE_NAME, unlike the other services
		// registered here.
		context.registerService(PreferenceEditor.class.getName(),
				new OBOColorSchemePreferencesEditor(),
				new Hashtable<String, String>());
		
		context.registerService(PreferenceEditor.class.getName(),
				new OBOCategorizerPreferencesEditor(),
				new Hashtable<String, String>());
		
		// register the view
		Hashtable<String, String> viewProps = new Hashtable<String, String>();
		viewProps.put("DISPLAY_NAME", "OBO Ontology");
		viewProps.put("SERVICE_NAME", OBOViewFactory.class.getName());
		// The view factory is registered under the ViewFactory interface, and its SERVICE_NAME is
		// its own class name.
		bundleContext.registerService(ViewFactory.class.getName(), new OBOViewFactory(), viewProps);

		Hashtable<String, String> searchProps = new Hashtable<String, String>();
		searchProps.put("DISPLAY_NAME", "OBO Search");
		searchProps.put("SERVICE_NAME", OBOSearch.class.getName());
		bundleContext.registerService(Search.class.getName(), new OBOSearch(), searchProps);

		
		// OntologyID Table Cell Renderer
		GenericListCellRenderer genericListCellRenderer = new GenericListCellRenderer();
		Hashtable<String, Object> rendererProps = new Hashtable<String, Object>();
		rendererProps.put("DISPLAY_NAME", "OntologyID List Cell Renderer");
		// The name joins the generic class and the element class, e.g.
		// "org.syritro.gui.swing.defaultbundle.table.GenericListCellRenderer.org.syritro.mapdb.ontology.OntologyID",
		// so it differs from renderers for other element types.
		rendererProps.put("SERVICE_NAME",
				  GenericListCellRenderer.class.getName() + "." + OntologyID.class.getName());
		// The COLUMN_CLASS property ties this renderer to table columns whose class is
		// OntologyIDList, while its SERVICE_NAME names the element type OntologyID.
		rendererProps.put(MapDBTable.COLUMN_CLASS, OntologyIDList.class);
		bundleContext.registerService(TableCellRenderer.class.getName(), genericListCellRenderer, rendererProps);

		
		// OntologyIdList Cell Editor
		GenericListCellEditor<OntologyID> genericListCellEditor = new GenericListCellEditor(OntologyID.class, false);
		Hashtable<String, Object> editorProps = new Hashtable<String, Object>();
		editorProps.put("DISPLAY_NAME", "OntologyID List Cell Editor");
		editorProps.put("SERVICE_NAME",
				GenericListCellEditor.class.getName() + "." + OntologyID.class.getName());
		editorProps.put(MapDBTable.COLUMN_CLASS, OntologyIDList.class);
		bundleContext.registerService(TableCellEditor.class.getName(), genericListCellEditor, editorProps);
		 

		
		// OBO category DynamicAttributeFactory and DataHandler

		Hashtable<String, Object> categoryProps = new Hashtable<String, Object>();
		categoryProps.put("DISPLAY_NAME", "OBO Category");
		categoryProps.put("SERVICE_NAME", OBOCategoryOIDMapFactory.class.getName());
		bundleContext.registerService(DynamicAttributeFactory.class.getName(), new OBOCategoryOIDMapFactory(), categoryProps);

		OBOCategoryOIDMapHandler handler = new OBOCategoryOIDMapHandler();
		Hashtable<String, String> handlerProps = new Hashtable<String, String>();
		// Here DISPLAY_NAME is the full class name rather than a readable label, the same string
		// as SERVICE_NAME.
		handlerProps.put("DISPLAY_NAME", OBOCategoryOIDMapHandler.class.getName());
		handlerProps.put("SERVICE_NAME",
				OBOCategoryOIDMapHandler.class.getName());
		// This method registers two DataHandler services, this one and the color scheme handler
		// below, and their SERVICE_NAME values differ.
		bundleContext.registerService(DataHandler.class.getName(), handler, handlerProps);

		// ColorSchemeHandlers

		Hashtable<String, Object> colorSchemeProps = new Hashtable<String, Object>();
		colorSchemeProps.put("DISPLAY_NAME", "OBO Color Scheme");
		colorSchemeProps.put("SERVICE_NAME",
				OBOColorSchemeDataFactory.class.getName());
		bundleContext.registerService(ColorSchemeFactory.class.getName(),
				new OBOColorSchemeDataFactory(), colorSchemeProps);

		Hashtable<String, String> colorSchemeHandlerProps = new Hashtable<String, String>();
		colorSchemeHandlerProps.put("DISPLAY_NAME",
				OBOColorSchemeDataHandler.class.getName());
		colorSchemeHandlerProps.put("SERVICE_NAME",
				OBOColorSchemeDataHandler.class.getName());
		bundleContext.registerService(DataHandler.class.getName(),
				new OBOColorSchemeDataHandler(), colorSchemeHandlerProps);
		
	}

	/**
	 * Does nothing; under OSGi the framework unregisters the services a bundle registered once
	 * that bundle stops, so nothing is unregistered here.
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		
	}

}
