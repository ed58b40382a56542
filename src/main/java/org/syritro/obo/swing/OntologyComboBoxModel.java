/*
 * Restricts a graph-data combo box to OIDKeyedDatabase entries whose binding class is bindingClass
 * or a subtype. The superclass lists every such database, and the constructor then removes the
 * names of the others from the inherited delegate list.
 */
package org.syritro.obo.swing;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.syritro.graph.data.DataCollection;
import org.syritro.gui.swing.GraphDataComboBoxModel;
import org.syritro.mapdb.OIDKeyedDatabase;

public class OntologyComboBoxModel extends GraphDataComboBoxModel {
	public OntologyComboBoxModel(DataCollection dataCollection, Class<?> bindingClass, boolean createNew) {
		super(dataCollection, OIDKeyedDatabase.class, createNew);
		// Names are collected first and removed together after the loop ends.
		List<String> toRemove = new LinkedList<String>();
		Map<String, OIDKeyedDatabase> map = dataCollection.getData(OIDKeyedDatabase.class);
		for (Map.Entry<String, OIDKeyedDatabase> entry : map.entrySet()) {
			if (!bindingClass.isAssignableFrom(entry.getValue().getEntryBinding().getBindingClass()))
				toRemove.add(entry.getKey());
		}
		delegate.removeAll(toRemove);
	}
}
