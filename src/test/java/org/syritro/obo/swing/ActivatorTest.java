/*
 * Checks what the bundle's Activator registers when the framework starts, and that categorizers
 * and color schemes written to preferences come back as services after a restart on the same
 * storage directory. The first test counts service references per interface. The second adds,
 * writes, stops and starts again, then reads the services through Activator.bundleContext. Each
 * framework is stopped through TestSupport.stop, which also clears the static registration tables
 * so the next start sees only what was written.
 */
package org.syritro.obo.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.apache.felix.framework.Felix;
import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.syritro.analysis.Search;
import org.syritro.analysis.swing.DynamicAttributeFactory;
import org.syritro.graph.data.DataHandler;
import org.syritro.gui.swing.defaultbundle.ColorSchemeFactory;
import org.syritro.gui.swing.defaultbundle.table.MapDBTable;
import org.syritro.gui.swing.preferences.PreferenceEditor;
import org.syritro.gui.swing.view.ViewFactory;
import org.syritro.mapdb.ontology.OntologyIDList;
import org.syritro.obo.swing.categorizer.OBOCategory;
import org.syritro.obo.swing.categorizer.OBOCategoryList;
import org.syritro.osgi.BundledService;

public class ActivatorTest {

	private static int count(BundleContext context, Class<?> serviceClass) throws Exception {
		// In OSGi, getServiceReferences returns null rather than an empty array when nothing
		// matches, so that case counts as zero.
		ServiceReference<?>[] references = context.getServiceReferences(serviceClass.getName(), null);
		return references == null ? 0 : references.length;
	}

	@Test
	public void startRegistersTheBundlesServices() throws Exception {
		Felix felix = TestSupport.start(TestSupport.newStorage());
		try {
			BundleContext context = felix.getBundleContext();
			// Counts are exact, so a duplicate registration fails the test as surely as a missing
			// one.
			assertEquals(2, count(context, PreferenceEditor.class));
			assertEquals(1, count(context, ViewFactory.class));
			assertEquals(1, count(context, Search.class));
			assertEquals(1, count(context, DynamicAttributeFactory.class));
			assertEquals(1, count(context, ColorSchemeFactory.class));
			assertEquals(2, count(context, DataHandler.class));
			// The renderer and the editor must each be the only service of their type, and each
			// must carry OntologyIDList as its MapDBTable.COLUMN_CLASS property.
			for (Class<?> cellClass : Arrays.asList(TableCellRenderer.class, TableCellEditor.class)) {
				ServiceReference<?>[] references = context.getServiceReferences(cellClass.getName(), null);
				assertEquals(1, references.length);
				assertEquals(OntologyIDList.class, references[0].getProperty(MapDBTable.COLUMN_CLASS));
			}
		} finally {
			TestSupport.stop(felix);
		}
	}

	@Test
	public void storedCategorizersAndSchemesAreRegisteredAgainAtTheNextStart() throws Exception {
		File storage = TestSupport.newStorage();
		Felix felix = TestSupport.start(storage);
		OBOCategory repair = TestSupport.category("Repair", "GO:0006281");
		// A category with no IDs checks that an empty set survives the round trip, not only a
		// filled one.
		OBOCategory empty = TestSupport.category("Empty");
		OBOColorSchemePreferences.addOBOCategoryList("DNA", TestSupport.SAMPLE_URL, Arrays.asList(repair, empty));
		// Each add is followed by its write; the second start can only find what was written,
		// because stop clears the in-memory registrations.
		OBOColorSchemePreferences.writeOBOCategoryLists();
		OBOColorSchemePreferences.addOBOColorScheme("DNA colors",
				new OBOColorSchemeImpl("DNA", Map.of("Repair", Color.red, "Empty", Color.blue)));
		OBOColorSchemePreferences.writeOBOColorSchemes();
		TestSupport.stop(felix);

		// Starting on the same storage directory lets this framework read the preferences the
		// first one wrote.
		felix = TestSupport.start(storage);
		try {
			List<BundledService<OBOCategoryList>> lists = BundledService.getBundledServices(Activator.bundleContext, OBOCategoryList.class, null);
			assertEquals(1, lists.size());
			assertEquals("DNA", lists.get(0).getDisplayName());
			OBOCategoryList list = lists.get(0).getServiceFromBundle();
			assertEquals(TestSupport.SAMPLE_URL, list.getOntologyURL());
			// Category order is kept: index 0 is the first category added.
			assertEquals("Repair", list.get(0).getName());
			assertEquals(Collections.singleton("GO:0006281"), list.get(0).getIds());
			assertTrue(list.get(1).getIds().isEmpty());
			List<BundledService<OBOColorScheme>> schemes = BundledService.getBundledServices(Activator.bundleContext, OBOColorScheme.class, null);
			assertEquals(1, schemes.size());
			OBOColorScheme scheme = schemes.get(0).getServiceFromBundle();
			assertEquals("DNA", scheme.getOBOCategoryListDisplayName());
			// The scheme is compared directly with a Map, so OBOColorScheme must equal a plain map
			// from category name to color.
			assertEquals(Map.of("Repair", Color.red, "Empty", Color.blue), scheme);
		} finally {
			TestSupport.stop(felix);
		}
	}
}
