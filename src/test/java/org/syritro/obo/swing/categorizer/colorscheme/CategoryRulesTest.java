/*
 * Checks how OBOCategoryOIDMap assigns categories to nodes and how OBOColorSchemeGraphData colors
 * them, without a workbench. Each test first stores ontology IDs per node with node(). Then
 * categorize() puts the IDs and a new category map into one DataCollection and makes the map a
 * child of "ids". After that, map.get(oid) gives a category name or null. The color scheme test
 * goes one step further: it binds a scheme to the same collection and makes it a child of
 * "categories".
 */
package org.syritro.obo.swing.categorizer.colorscheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import javax.swing.JTable;

import org.junit.Test;
import org.syritro.graph.data.BundledData;
import org.syritro.graph.data.DataCollection;
import org.syritro.gui.swing.defaultbundle.Palette;
import org.syritro.mapdb.OIDKeyedDatabase;
import org.syritro.mapdb.ontology.OntologyID;
import org.syritro.mapdb.ontology.OntologyIDList;
import org.syritro.mapdb.ontology.OntologyIDListBinding;
import org.syritro.obo.swing.FrameworkTestCase;
import org.syritro.obo.swing.TestSupport;
import org.syritro.obo.swing.categorizer.OBOCategory;
import org.syritro.obo.swing.categorizer.OBOCategoryOIDMap;

/**
 * The rules of OBOCategoryOIDMap and OBOColorSchemeGraphData.
 */
public class CategoryRulesTest extends FrameworkTestCase {

	/**
	 * Shared by ids, the category map and the scheme, which find each other by the keys "ids",
	 * "categories" and "scheme". JUnit makes a new instance, and so a new collection, for each
	 * test.
	 */
	final DataCollection data = new DataCollection();
	final OIDKeyedDatabase<OntologyIDList, OntologyIDListBinding> ids = new OIDKeyedDatabase<OntologyIDList, OntologyIDListBinding>(new OntologyIDListBinding());

	/**
	 * A call with no terms stores an empty list, which is how node 4 below ends up with no
	 * category.
	 */
	private void node(long oid, String... terms) {
		OntologyIDList list = new OntologyIDList();
		for (String term : terms)
			list.add(new OntologyID(term));
		ids.put(oid, list);
	}

	/**
	 * The map is bound to the collection that already holds "ids" before addParent("ids") is
	 * called, so it can read its parent there. The map comes back already categorized, and the
	 * tests read it at once.
	 */
	private OBOCategoryOIDMap categorize(OBOCategory... categories) {
		data.addData("ids", new BundledData<OIDKeyedDatabase<OntologyIDList, OntologyIDListBinding>>(ids, null));
		OBOCategoryOIDMap map = new OBOCategoryOIDMap(TestSupport.SAMPLE_URL, Arrays.asList(categories));
		data.addData("categories", new BundledData<OBOCategoryOIDMap>(map, null));
		map.setDataCollection(data);
		map.addParent("ids");
		return map;
	}

	@Test
	public void eachNodeGetsTheCategoryWithTheLargestShareOfItsTermsMatched() {
		node(1, "GO:0006281", "GO:0006412");
		node(2, "GO:0006298", "GO:0006302");
		node(3, "GO:9999999");
		node(4);
		// Node 1 has one term from Repair and one from Translation, yet Translation is expected,
		// so a tie in matched terms is not settled by the order of the categories. Node 3's
		// unknown term and node 4's empty list give null, and the category with no IDs matches
		// nothing.
		OBOCategoryOIDMap map = categorize(TestSupport.category("Repair", "GO:0006281"), TestSupport.category("Translation", "GO:0006412"), TestSupport.category("Nothing"));
		assertEquals("Translation", map.get(1L));
		assertEquals("Repair", map.get(2L));
		assertNull(map.get(3L));
		assertNull(map.get(4L));
	}

	@Test
	public void aTermInTwoCategoriesStaysWhereItLiesNearerARoot() {
		node(1, "GO:0006298");
		// Repair holds mismatch repair one level down, Mixed holds it as a root; Repair's share, 1/4,
		// would beat Mixed's 1/5 if the term counted in both.
		OBOCategoryOIDMap map = categorize(TestSupport.category("Repair", "GO:0006281"),
				TestSupport.category("Mixed", "GO:0006298", "GO:0006810", "GO:0006412"));
		assertEquals("Mixed", map.get(1L));
	}

	@Test
	public void withoutAParentNoNodeHasACategory() {
		node(1, "GO:0006281");
		OBOCategoryOIDMap map = categorize(TestSupport.category("Repair", "GO:0006281"));
		assertEquals("Repair", map.get(1L));
		// deleteParent takes the removed parent's data. The assertion before it shows that the
		// null which follows comes from the removal.
		map.deleteParent("ids", ids);
		assertNull(map.get(1L));
		assertTrue(map.getKeySet().isEmpty());
	}

	@Test
	public void quickSearchFindsNodesWhoseCategoryNameContainsTheText() {
		node(1, "GO:0006281");
		node(2, "GO:0006412");
		OBOCategoryOIDMap map = categorize(TestSupport.category("DNA Repair", "GO:0006281"), TestSupport.category("Translation", "GO:0006412"));
		// The match is a case-sensitive substring of the category name: "Rep" is in "DNA Repair"
		// only, "a" is in both names, and lowercase "rep" is in neither.
		assertEquals(Collections.singleton(1L), map.quickSearch("Rep"));
		assertEquals(new HashSet<Long>(Arrays.asList(1L, 2L)), map.quickSearch("a"));
		assertTrue(map.quickSearch("rep").isEmpty());
	}

	@Test
	public void schemeColorsFollowTheCategoriesAndUncategorizedNodesAreGray() {
		node(1, "GO:0006281");
		node(2, "GO:0006412");
		OBOCategoryOIDMap map = categorize(TestSupport.category("Repair", "GO:0006281"), TestSupport.category("Cycle", "GO:0007049"));
		OBOColorSchemeGraphData scheme = new OBOColorSchemeGraphData();
		// Repair keeps the color set beforehand. Gone names no category and is dropped once the
		// scheme reads its parent.
		scheme.colorMap.put("Repair", Color.pink);
		scheme.colorMap.put("Gone", Color.black);
		data.addData("scheme", new BundledData<OBOColorSchemeGraphData>(scheme, null));
		scheme.setDataCollection(data);
		scheme.addParent("categories");
		assertEquals(Color.pink, scheme.getColor(1L));
		// Cycle has no preset color, so it gets the palette's first one. Node 2's only term is in
		// no category, so it gets UNKNOWN_COLOR.
		assertEquals(Palette.TWELVE_STEP_QUALITATIVE_A[0], scheme.get("Cycle"));
		assertEquals(OBOColorSchemeGraphData.UNKNOWN_COLOR, scheme.getColor(2L));
		assertTrue(!scheme.containsKey("Gone"));
		// The legend height is (categories + 2) * 14 + 12: two categories give 68, three give 82,
		// and none give 40.
		assertEquals((2 + 2) * 14 + 12, scheme.getLegendSize().height);

		// The map gains a category, and addParent is called again so the scheme reads the changed
		// map.
		map.add(TestSupport.category("Translation", "GO:0006412"));
		scheme.addParent("categories");
		// Cycle's color is taken, so the new category gets the next one.
		assertEquals(Palette.TWELVE_STEP_QUALITATIVE_A[1], scheme.getColor(2L));
		assertEquals((3 + 2) * 14 + 12, scheme.getLegendSize().height);

		// The panel is taken while the scheme still has its parent. After deleteParent every node
		// is uncategorized and the legend drops to 40.
		OBOColorSchemePanel panel = (OBOColorSchemePanel) scheme.getComponent();
		scheme.deleteParent("categories", map);
		assertEquals(OBOColorSchemeGraphData.UNKNOWN_COLOR, scheme.getColor(1L));
		assertEquals(2 * 14 + 12, scheme.getLegendSize().height);
		// Without its category map, Edit on a listed category opens nothing.
		TestSupport.find(panel, JTable.class, t -> true).setRowSelectionInterval(0, 0);
		// No assertion follows the click; the test passes as long as the click throws nothing.
		TestSupport.click(panel, "Edit");
	}
}
