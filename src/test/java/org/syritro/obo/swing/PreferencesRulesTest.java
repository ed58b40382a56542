/*
 * Checks the preference adapters by writing an object to a node and reading it back, including
 * that a second write replaces the stored data rather than merging with it. Also checks which
 * categorizers and color schemes the two selectors list. All tests share one framework through
 * FrameworkTestCase, so each test uses its own node name or removes the services it added in a
 * finally block, and later tests never see them.
 */
package org.syritro.obo.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.Test;
import org.osgi.service.prefs.Preferences;
import org.syritro.obo.swing.categorizer.OBOCategory;
import org.syritro.obo.swing.categorizer.OBOCategoryList;
import org.syritro.obo.swing.categorizer.OBOCategoryListImpl;
import org.syritro.obo.swing.categorizer.OBOCategoryListPreferencesAdapter;
import org.syritro.obo.swing.categorizer.OBOCategoryListSelector;
import org.syritro.obo.swing.categorizer.OBOCategoryPreferencesAdapter;
import org.syritro.osgi.BundledService;

/**
 * The preference adapters' round trips and the selectors' filtering rules.
 */
public class PreferencesRulesTest extends FrameworkTestCase {

	/**
	 * Display names are sorted so that the assertions do not depend on the order the services come
	 * back in; every element must be a BundledService.
	 */
	private static List<String> names(ListModel<?> model) {
		String[] names = new String[model.getSize()];
		for (int i = 0; i < names.length; i++)
			names[i] = ((BundledService<?>) model.getElementAt(i)).getDisplayName();
		Arrays.sort(names);
		return Arrays.asList(names);
	}

	@Test
	public void categorizersRoundTripAndAShorterListReplacesALongerOne() {
		Preferences node = Activator.getPreferences().node("categorizer");
		OBOCategoryListPreferencesAdapter adapter = new OBOCategoryListPreferencesAdapter();
		// A two-ID category plus an empty one checks that an empty ID set reads back as an empty
		// set and not as null.
		adapter.toPreferences(new OBOCategoryListImpl("url", Arrays.asList(TestSupport.category("Repair", "GO:1", "GO:2"), TestSupport.category("Empty"))), node);
		OBOCategoryList read = adapter.fromPreferences(node);
		assertEquals("url", read.getOntologyURL());
		assertEquals("Repair", read.get(0).getName());
		assertEquals(new HashSet<String>(Arrays.asList("GO:1", "GO:2")), read.get(0).getIds());
		assertEquals("Empty", read.get(1).getName());
		assertEquals(Collections.emptySet(), read.get(1).getIds());

		// Writing a one-category list over the same node must read back as one category, so
		// entries left from the longer list have to be removed on write.
		adapter.toPreferences(new OBOCategoryListImpl("other", Arrays.asList(TestSupport.category("Cycle", "GO:3"))), node);
		read = adapter.fromPreferences(node);
		assertEquals("other", read.getOntologyURL());
		assertEquals(1, read.size());
		assertEquals(Collections.singleton("GO:3"), read.get(0).getIds());
	}

	@Test
	public void aStoredCategoryWithoutANameReadsAsNull() {
		Preferences node = Activator.getPreferences().node("nameless");
		// Builds a node by hand that has an IDS child but no NAME key; the adapter must return
		// null instead of a category with no name.
		node.node("IDS").node("item0").put("STRING_VALUE", "GO:1");
		assertNull(new OBOCategoryPreferencesAdapter().fromPreferences(node));
	}

	@Test
	public void schemesRoundTripAndAWrittenMapReplacesTheStoredOne() {
		Preferences node = Activator.getPreferences().node("scheme");
		OBOColorSchemePreferencesAdapter adapter = new OBOColorSchemePreferencesAdapter();
		// The color with alpha 4 checks that the alpha channel is stored, not only red, green and
		// blue.
		adapter.toPreferences(new OBOColorSchemeImpl("DNA", Map.of("Repair", new Color(1, 2, 3, 4), "Cycle", Color.blue)), node);
		OBOColorScheme read = adapter.fromPreferences(node);
		assertEquals("DNA", read.getOBOCategoryListDisplayName());
		assertEquals(Map.of("Repair", new Color(1, 2, 3, 4), "Cycle", Color.blue), read);

		adapter.toPreferences(new OBOColorSchemeImpl("DNA", Map.of("Cycle", Color.green)), node);
		// Repair is left out of the second write and must not be read back.
		assertEquals(Map.of("Cycle", Color.green), adapter.fromPreferences(node));
	}

	@Test
	public void categorizerSelectorListsTheOntologysCategorizersOrAll() throws Exception {
		OBOColorSchemePreferences.addOBOCategoryList("GO one", "go", Collections.<OBOCategory>emptyList());
		OBOColorSchemePreferences.addOBOCategoryList("Other one", "other", Collections.<OBOCategory>emptyList());
		try {
			TestSupport.onEdt(() -> {
				// With false, only categorizers whose ontology URL equals the given one are
				// listed, and a null URL lists none; with true, as at 375, every categorizer is
				// listed.
				OBOCategoryListSelector selector = new OBOCategoryListSelector("go", false);
				ListModel<?> model = TestSupport.find(selector, JList.class, l -> true).getModel();
				assertEquals(Arrays.asList("GO one"), names(model));
				selector.setOBOServiceURL(null);
				assertEquals(Collections.emptyList(), names(TestSupport.find(selector, JList.class, l -> true).getModel()));
				selector = new OBOCategoryListSelector("go", true);
				assertEquals(Arrays.asList("GO one", "Other one"), names(TestSupport.find(selector, JList.class, l -> true).getModel()));
				return null;
			});
		} finally {
			OBOColorSchemePreferences.removeOBOCategorizer("GO one");
			OBOColorSchemePreferences.removeOBOCategorizer("Other one");
		}
	}

	@Test
	public void schemeSelectorShowsExactMatchesOnlyWhileAsked() throws Exception {
		OBOColorSchemePreferences.addOBOColorScheme("All three", new OBOColorSchemeImpl("x", Map.of("A", Color.red, "B", Color.red, "C", Color.red)));
		OBOColorSchemePreferences.addOBOColorScheme("Only A", new OBOColorSchemeImpl("x", Map.of("A", Color.red)));
		try {
			TestSupport.onEdt(() -> {
				OBOColorSchemeSelector selector = new OBOColorSchemeSelector();
				// Exact matching is on by default. "All three" covers both A and B and is listed,
				// although it has an extra category; "Only A" lacks B and is left out. An empty
				// category list shows nothing at all.
				selector.setOBOCategories(Arrays.asList("A", "B"));
				assertEquals(Arrays.asList("All three"), names(selector.colorSchemeList.getModel()));
				selector.setOBOCategories(Collections.<String>emptyList());
				assertEquals(Collections.emptyList(), names(selector.colorSchemeList.getModel()));
				// Turning exact matching off lists every scheme, even when no categories are set.
				selector.onlyMatching.doClick();
				assertEquals(Arrays.asList("All three", "Only A"), names(selector.colorSchemeList.getModel()));
				return null;
			});
		} finally {
			OBOColorSchemePreferences.removeOBOColorScheme("All three");
			OBOColorSchemePreferences.removeOBOColorScheme("Only A");
		}
	}
}
