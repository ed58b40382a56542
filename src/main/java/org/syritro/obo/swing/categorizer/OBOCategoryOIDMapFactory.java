/*
 * Creates a unit holding one new category map, from the choices in the dialog. getUnit blocks on
 * the modal dialog, and on OK with ontology data selected it builds the map. The map is either
 * empty for the chosen service's ontology URL or copied from the chosen preset list. It is wrapped
 * with a reference to the bundled handler and placed under the entered name in a new data
 * collection, along with a dependency on the selected ontology data. Every other outcome returns
 * null.
 */
package org.syritro.obo.swing.categorizer;

import java.util.ArrayList;
import java.util.HashSet;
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
import org.syritro.graph.data.UnitFactory;
import org.syritro.gui.swing.panel.OkCancelPanel;
import org.syritro.obo.OBOService;
import org.syritro.obo.swing.Activator;
import org.syritro.osgi.BundledService;
import org.syritro.workspace.WorkspaceGraph;
import org.osgi.framework.BundleException;
import org.osgi.framework.Version;

public class OBOCategoryOIDMapFactory implements DynamicAttributeFactory, UnitFactory{
	public static final String defaultName = "OBO Category";




	public Unit getUnit(WorkspaceGraph graph) {
		return getUnit(graph.getDataCollection(), graph.getDependencyCollection());
	}

	/**
	 * Any extra arguments are ignored.
	 */
	public Unit getUnit(DataCollection dataCollection, DataDependencyCollection dataDependencyCollection, Object... args) {
		OBOCategoryOIDMapDialog dialog = new OBOCategoryOIDMapDialog(dataCollection);

		// The selected item is also required, because it becomes the parent key of the dependency.
		if(dialog.okCancelPanel.getStatus() == OkCancelPanel.Status.OK && dialog.oboDataBox.getSelectedItem() != null){
			String parentKey = (String) dialog.oboDataBox.getSelectedItem();
			DataCollection output = new DataCollection();
			BundledData<OBOCategoryOIDMap> graphData;
			// A checked box means an empty category list, so only the ontology URL of the chosen
			// service is needed.
			if(dialog.emptyCheckBox.isSelected()){
				try {
					// The handler is named by class, so saving and loading this data go through
					// OBOCategoryOIDMapHandler.
					graphData = new BundledData<OBOCategoryOIDMap>(new OBOCategoryOIDMap(((OBOService)((BundledService<?>)dialog.oboServiceBox.getSelectedItem()).getServiceFromBundle()).getURL(), new ArrayList<OBOCategory>()), new BundledService<DataHandler<? extends Data>>(OBOCategoryOIDMapHandler.class.getName(), DataHandler.class.getName(), "org.syritro.obo.swing", new Version(1, 0, 0), Activator.bundleContext));
				} catch (BundleException e) {
					e.printStackTrace();
					return null;
				}
			}else{
				OBOCategoryList categorizer = null;
				try {
					categorizer = (OBOCategoryList)((BundledService<?>)dialog.categorizers.getSelectedItem()).getServiceFromBundle();
				} catch (BundleException e1) {
					e1.printStackTrace();
				}

				// Stays null if the bundle lookup threw, and then no unit is made.
				if(categorizer == null){
					return null;
				}else{
					graphData = new BundledData<OBOCategoryOIDMap>(new OBOCategoryOIDMap(categorizer.getOntologyURL(), categorizer), new BundledService<DataHandler<? extends Data>>(OBOCategoryOIDMapHandler.class.getName(), DataHandler.class.getName(), "org.syritro.obo.swing", new Version(1, 0, 0), Activator.bundleContext));
				}
			}

			String name = dialog.graphDataNameField.getText();
			output.addData(name, graphData);
			Set<DataDependency> dependencySet = new HashSet<DataDependency>();
			// Pairs the selected ontology data key with the new name.
			dependencySet.add(new DataDependency(parentKey, name));
			return new Unit(output, new HashSet<DataDependency>(dependencySet));
		}else if(dialog.okCancelPanel.getStatus() == null){
			JOptionPane.showMessageDialog(null, "Unable to generate an OBO Categorizer. Please make sure you have OBO Ontology Data associated with nodes in your graph, through querying a database (such as UniProt).");
		}

		return null;
	}
}
