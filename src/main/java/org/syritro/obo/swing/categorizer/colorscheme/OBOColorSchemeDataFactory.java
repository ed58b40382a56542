/*
 * Creates a new OBO color scheme data unit. getUnit first settles which category map the scheme
 * depends on. If exactly one map exists, its key is used. If none exists, a category map factory
 * is found among the OSGi services and run, and its data and dependencies become part of the
 * result. If several exist, the dialog offers a choice. The modal dialog then collects the colors.
 * On OK, the scheme is wrapped with its handler service and returned together with a dependency on
 * the chosen map; on Cancel or any failure the result is null.
 */
package org.syritro.obo.swing.categorizer.colorscheme;

import java.awt.Color;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;

import org.syritro.analysis.swing.DynamicAttributeFactory;
import org.syritro.graph.data.BundledData;
import org.syritro.graph.data.Data;
import org.syritro.graph.data.DataCollection;
import org.syritro.graph.data.DataDependency;
import org.syritro.graph.data.DataDependencyCollection;
import org.syritro.graph.data.DataHandler;
import org.syritro.graph.data.Unit;
import org.syritro.gui.swing.defaultbundle.ColorSchemeFactory;
import org.syritro.gui.swing.panel.OkCancelPanel;
import org.syritro.obo.Activator;
import org.syritro.obo.swing.categorizer.OBOCategoryOIDMap;
import org.syritro.obo.swing.categorizer.OBOCategoryOIDMapFactory;
import org.syritro.osgi.BundledService;
import org.osgi.framework.BundleException;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.Version;

public class OBOColorSchemeDataFactory implements ColorSchemeFactory {

	public static final String DEFAULT_COLOR_SCHEME_NAME = "OBO Color Scheme";
	/**
	 * These are the inclusive version bounds for which a found category map factory may replace an
	 * earlier one.
	 */
	public static Version minVersion = new Version(1,0,0);
	public static Version maxVersion = new Version(1,0,0);

	public Unit getUnit(DataCollection currentDataCollection, DataDependencyCollection currentDependencyCollection, Object... args) {
		DataCollection candidateData = new DataCollection();
		Set<DataDependency> dependencySet = new HashSet<DataDependency>();
		String graphDataKey = null;
		OBOCategoryOIDMap categoryMap = null;
		Map<String, OBOCategoryOIDMap> map = currentDataCollection.getData(OBOCategoryOIDMap.class);
		// The key alone is passed on, and the dialog looks the map up in the collection. With two
		// or more maps, both key and map stay null, so the dialog shows its combo box.
		if(map.size()==1){
			for(String key: map.keySet()){ //there's only 1
				graphDataKey = key;
				System.out.println("Only 1 Category Map Found: "+key);
			}
		}else if (map.size()==0){
			OBOCategoryOIDMapFactory oboCategoryOIDMapFactory = null;
			try {
				List<BundledService<DynamicAttributeFactory>> services = BundledService.getBundledServices(Activator.bundleContext, DynamicAttributeFactory.class, null);
				BundledService<DynamicAttributeFactory> bestService = null;
				Version bestVersion = null;
				// The first OBOCategoryOIDMapFactory found is always taken. A later one replaces
				// it only if its version lies in [minVersion, maxVersion] and is newer than the
				// current best. For example, with 0.9.0 found first and then 1.0.0, the 1.0.0
				// factory wins.
				for(BundledService<DynamicAttributeFactory> service: services){
					Version version = new Version(service.getBundleVersion());
					if(service.getServiceFromBundle() instanceof OBOCategoryOIDMapFactory){
						if(bestVersion==null){
							bestService = service;
							bestVersion = version;
						}
						if(version.compareTo(minVersion)>=0&&version.compareTo(maxVersion)<=0){
							if(version.compareTo(bestVersion)>0){
								bestService = service;
								bestVersion = version;
							}
						}
					}
				}
				if(bestService!=null){
					oboCategoryOIDMapFactory = (OBOCategoryOIDMapFactory) bestService.getServiceFromBundle();
				}
			} catch (InvalidSyntaxException e) {
				e.printStackTrace();
				return null;
			} catch (BundleException e) {
				e.printStackTrace();
			}
			if(oboCategoryOIDMapFactory==null){
				JOptionPane.showMessageDialog(null, "There was no OBO Categorizer available to use for OBO Color Schene. An OBO Color Scheme was not created.");
				return null;
			}
			Unit oboCategorizerUnit = oboCategoryOIDMapFactory.getUnit(currentDataCollection, currentDependencyCollection);
			if(oboCategorizerUnit==null){
				JOptionPane.showMessageDialog(null, "There was no OBO Categorizer available to use for OBO Color Scheme. An OBO Color Scheme was not created.");
				return null;
			}
			// Every item of the categorizer's unit is copied into the result, so the returned unit
			// also carries the new category map. If it held several maps, the last one seen is
			// used.
			for(String key: oboCategorizerUnit.dataCollection.getDataKeys()){
				candidateData.addData(key, oboCategorizerUnit.dataCollection.getBundledData(key));
				Data data = oboCategorizerUnit.dataCollection.getData(key);
				if(data instanceof OBOCategoryOIDMap){
					graphDataKey = key;
					categoryMap = (OBOCategoryOIDMap) data;
				}
			}
			for(DataDependency dataDependency: oboCategorizerUnit.dependencies.keySet()){
				dependencySet.add(dataDependency);
			}
		}
		
		// The new map is passed as an object because it is not yet in currentDataCollection, where
		// the dialog would otherwise look up the key.
		NewOBOColorSchemeDataDialog dialog = new NewOBOColorSchemeDataDialog(currentDataCollection, graphDataKey, categoryMap);
		if(dialog.okCancelPanel.getStatus()==OkCancelPanel.Status.OK){
			String name;
			// A String in args[0] names the scheme; otherwise the default name is used.
			if(args.length>=1&&args[0]!=null&&args[0] instanceof String){
				name = (String) args[0];
			}else{
				name = DEFAULT_COLOR_SCHEME_NAME;
			}
			OBOColorSchemeGraphData colorScheme = new OBOColorSchemeGraphData();
			if(dialog.oboColorSchemeSelector.getOboColorScheme()!=null){
				colorScheme.colorMap.putAll(dialog.oboColorSchemeSelector.getOboColorScheme());
			}
			// The scheme is bundled with a descriptor for OBOColorSchemeDataHandler, the handler
			// that saves and loads this data type.
			BundledData<OBOColorSchemeGraphData> bundledData = new BundledData<OBOColorSchemeGraphData>(colorScheme, new BundledService<DataHandler<OBOColorSchemeGraphData>>(OBOColorSchemeDataHandler.SERVICE_NAME, DataHandler.class.getName(), "org.syritro.obo.swing", new Version(1, 0, 0), Activator.bundleContext));
			candidateData.addData(name, bundledData);
			// The scheme depends on the map finally chosen in the dialog, which may differ from
			// graphDataKey when the combo box was used.
			if(dialog.categoryMapKey!=null){
				dependencySet.add(new DataDependency(dialog.categoryMapKey, name));
			}
			if(dialog.oboColorSchemeSelector.getOboColorScheme()!=null){
				for(Map.Entry<String, Color> entry: dialog.oboColorSchemeSelector.getOboColorScheme().entrySet()){
					colorScheme.colorMap.put(entry.getKey(), entry.getValue());
				}
			}
			return new Unit(candidateData, dependencySet);
		}
		// Reached when the dialog was not confirmed with OK.
		return null;
	}
	
	public String suggestName() {
		return DEFAULT_COLOR_SCHEME_NAME;
	}
	
}
