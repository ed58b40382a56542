/*
 * Builds a workbench with category data from the stored "DNA" list and a color scheme from the
 * stored "DNA colors". It saves that workbench's data to a temporary folder and loads the folder
 * into a second workbench on the same framework. The tests then compare what each workbench holds:
 * categories, per-node results, dependencies, colors and legend size.
 */
package org.syritro.obo.swing.categorizer.colorscheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.apache.felix.framework.Felix;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.syritro.graph.data.DataDependency;
import org.syritro.obo.swing.OBOColorSchemePreferences;
import org.syritro.obo.swing.TestSupport;
import org.syritro.obo.swing.categorizer.OBOCategoryOIDMap;
import org.syritro.workspace.Workbench;

/**
 * The OBO Category and OBO Color Scheme data saved by one workbench and loaded by
 * another on the same graph.
 */
public class SaveLoadTest {

	Felix felix;
	Workbench saved;
	Workbench loaded;

	@Before
	public void saveAndLoad() throws Exception {
		felix = TestSupport.start(TestSupport.newStorage());
		// Repair holds two IDs and Empty holds none, so the reload must keep a category with an
		// empty ID list.
		OBOColorSchemePreferences.addOBOCategoryList("DNA", TestSupport.SAMPLE_URL, Arrays.asList(
				TestSupport.category("Repair", "GO:0006281", "GO:0007049"),
				TestSupport.category("Empty")));
		TestSupport.storeScheme("DNA colors", "DNA", Map.of("Repair", Color.orange, "Empty", Color.pink));
		saved = TestSupport.workbench(felix);
		// With no category data, the color scheme menu opens the categorizer dialog before the
		// scheme dialog, so both handlers are registered first.
		TestSupport.whenShown("Ontology Categorizer", dialog -> TestSupport.click(dialog, "Add OBO Category"));
		TestSupport.whenShown("New OBO Color Scheme", dialog -> {
			TestSupport.find(dialog, javax.swing.JList.class, l -> true).setSelectedIndex(0);
			TestSupport.click(dialog, "Create");
		});
		TestSupport.onEdt(() -> {
			TestSupport.menu(saved, "OBO Color Scheme");
			return null;
		});
		File folder = Files.createTempDirectory("saved").toFile();
		saved.saveData(folder);
		loaded = TestSupport.workbench(felix);
		TestSupport.onEdt(() -> {
			loaded.loadData(folder);
			return null;
		});
	}

	@After
	public void stopFramework() throws Exception {
		TestSupport.stop(felix);
	}

	@Test
	public void categoryDataComesBackWithItsCategoriesAndDependency() {
		OBOCategoryOIDMap before = (OBOCategoryOIDMap) saved.graph.getDataCollection().getData("OBO Category");
		OBOCategoryOIDMap after = (OBOCategoryOIDMap) loaded.graph.getDataCollection().getData("OBO Category");
		assertEquals(TestSupport.SAMPLE_URL, after.getOntologyURL());
		// The categories come back in order: index 0 has Repair's IDs and index 1 is Empty with
		// none. After that, every categorized node must keep its category.
		assertEquals(2, after.size());
		assertEquals(before.get(0).getIds(), after.get(0).getIds());
		assertEquals("Empty", after.get(1).getName());
		assertTrue(after.get(1).getIds().isEmpty());
		assertTrue(loaded.graph.getDependencyCollection().contains(new DataDependency("sample-genes", "OBO Category")));
		assertEquals(before.getKeySet(), after.getKeySet());
		for (long oid : before.getKeySet())
			assertEquals(before.get(oid), after.get(oid));
	}

	@Test
	public void colorSchemeComesBackWithItsColorsAndLegend() {
		OBOColorSchemeGraphData before = (OBOColorSchemeGraphData) saved.graph.getDataCollection().getData("OBO Color Scheme");
		OBOColorSchemeGraphData after = (OBOColorSchemeGraphData) loaded.graph.getDataCollection().getData("OBO Color Scheme");
		// The colors match entry by entry, and a null category maps to gray, the color of
		// uncategorized nodes. The loaded scheme is the workbench's color scheme and gives the
		// same color for every node and the same legend size.
		assertEquals(before.colorMap, after.colorMap);
		assertEquals(Color.orange, after.get("Repair"));
		assertEquals(Color.GRAY, after.get(null));
		assertTrue(loaded.graph.getDependencyCollection().contains(new DataDependency("OBO Category", "OBO Color Scheme")));
		assertEquals(after, loaded.colorScheme);
		for (long oid : loaded.graph.getNodes())
			assertEquals(before.getColor(oid), after.getColor(oid));
		assertEquals(before.getLegendSize(), loaded.legend.getPreferredSize());
	}
}
