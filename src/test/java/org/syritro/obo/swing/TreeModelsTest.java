/*
 * Exercises the ontology tree models, the tree cell renderer and Nav2FilterGenerator against the
 * sample ontology file, loaded once into ONTOLOGY. Tree contents are compared as lists of child
 * names built by children(), which also checks at every index that getIndexOfChild agrees with
 * getChild. The filtered models are driven on the event thread through TestSupport.onEdt.
 */
package org.syritro.obo.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import org.junit.Test;
import org.obo.datamodel.IdentifiedObject;
import org.syritro.mapdb.OIDKeyedDatabase;
import org.syritro.mapdb.ontology.OntologyID;
import org.syritro.mapdb.ontology.OntologyIDList;
import org.syritro.mapdb.ontology.OntologyIDListBinding;
import org.syritro.obo.OBOFileService;
import org.syritro.obo.OBOService;

/**
 * The public tree models and utilities, and the filtering rules of FilteredOBOTreeModel, on
 * the sample ontology.
 */
public class TreeModelsTest {

	/**
	 * A static final field must be assigned in the initializer, so a failure to read the file is
	 * rethrown unchecked and the class fails to load.
	 */
	static final OBOService ONTOLOGY;
	static {
		try {
			ONTOLOGY = new OBOFileService(TestSupport.SAMPLE_OBO);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static IdentifiedObject term(String id) {
		return ONTOLOGY.getLinkDatabase().getObject(id);
	}

	/**
	 * The names of the node's children, in the model's order, checked against getIndexOfChild.
	 */
	static List<String> children(TreeModel model, Object node) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < model.getChildCount(node); i++) {
			Object child = model.getChild(node, i);
			assertEquals(i, model.getIndexOfChild(node, child));
			names.add(((IdentifiedObject) child).getName());
		}
		return names;
	}

	@Test
	public void oboTreeModelGivesTheOntologyUnderOneRoot() {
		OBOTreeModel model = new OBOTreeModel(ONTOLOGY.getLinkDatabase());
		// The model's root sits above the ontology terms: its only child is the top term, and the
		// root is not found under a term, which gives -1.
		assertEquals(Arrays.asList("biological_process"), children(model, model.getRoot()));
		assertEquals(Arrays.asList("DNA repair", "DNA replication", "cell cycle", "translation", "transport"),
				children(model, term("GO:0008150")));
		// DNA replication is a child of cell cycle as well as of the top term, so one term can
		// appear under two parents.
		assertEquals(Arrays.asList("DNA replication", "mitotic cell cycle"), children(model, term("GO:0007049")));
		assertTrue(model.isLeaf(term("GO:0006298")));
		assertEquals(-1, model.getIndexOfChild(term("GO:0008150"), model.getRoot()));
	}

	@Test
	public void idFilterKeepsTheIdsAndTheTermsAboveThem() throws Exception {
		TestSupport.onEdt(() -> {
			IDFilteredOBOTreeModel model = new IDFilteredOBOTreeModel(ONTOLOGY.getLinkDatabase());
			// Keeping two deep IDs leaves the top term with three children, those on a path to a
			// kept ID; an empty filter restores all five.
			model.setFilter(Arrays.asList("GO:0006298", "GO:0006260"));
			assertEquals(Arrays.asList("DNA repair", "DNA replication", "cell cycle"), children(model, term("GO:0008150")));
			assertEquals(Arrays.asList("mismatch repair"), children(model, term("GO:0006281")));
			model.setFilter(Collections.<String>emptyList());
			assertEquals(5, model.getChildCount(term("GO:0008150")));
			return null;
		});
	}

	@Test
	public void stringFilterShowsMatchesWithTheirAncestors() throws Exception {
		TestSupport.onEdt(() -> {
			StringFilteredOBOTreeModel model = new StringFilteredOBOTreeModel(ONTOLOGY.getLinkDatabase());
			// A match is shown together with the terms above it, and getPaths records one path for
			// it, four nodes long from the root down to the matching term.
			model.setFilter("mismatch");
			assertEquals(Arrays.asList("DNA repair"), children(model, term("GO:0008150")));
			assertEquals(Arrays.asList("mismatch repair"), children(model, term("GO:0006281")));
			assertEquals(1, model.getPaths().size());
			assertEquals(4, model.getPaths().get(0).getPathCount());

			// reached twice, through is_a and part_of: shown under both parents, one path recorded
			model.setFilter("replication");
			assertEquals(Arrays.asList("DNA replication", "cell cycle"), children(model, term("GO:0008150")));
			assertEquals(Arrays.asList("DNA replication"), children(model, term("GO:0007049")));
			assertEquals(1, model.getPaths().size());

			// Matching is case sensitive: "Repair" matches nothing, so the root becomes a leaf,
			// while a blank filter shows the whole tree again.
			model.setFilter("Repair");
			assertTrue(model.isLeaf(model.getRoot()));
			model.setFilter("  ");
			assertFalse(model.isLeaf(model.getRoot()));
			assertEquals(5, model.getChildCount(term("GO:0008150")));
			return null;
		});
	}

	@Test
	public void emptyTreeModelIsOneLeaf() {
		EmptyTreeModel model = new EmptyTreeModel();
		assertEquals("Root", model.getRoot());
		assertTrue(model.isLeaf(model.getRoot()));
		assertEquals(0, model.getChildCount(model.getRoot()));
	}

	@Test
	public void cellRendererCountsTheAnnotationsAtOrBelowEachTerm() throws Exception {
		OIDKeyedDatabase<OntologyIDList, OntologyIDListBinding> database = new OIDKeyedDatabase<OntologyIDList, OntologyIDListBinding>(new OntologyIDListBinding());
		// The counts are of annotations, not objects. For example, DNA repair gets 3: object 1 is
		// annotated with it and with mismatch repair below it, and object 2 with mismatch repair.
		// Object 4 has no IDs. OIDs start at 1.
		String[][] annotations = { { "GO:0006281", "GO:0006298" }, { "GO:0006298" }, { "GO:0006260" }, {} };
		for (int oid = 0; oid < annotations.length; oid++) {
			OntologyIDList ids = new OntologyIDList();
			for (String id : annotations[oid])
				ids.add(new OntologyID(id));
			database.put(oid + 1, ids);
		}
		TestSupport.onEdt(() -> {
			OBOTreeCellRenderer renderer = new OBOTreeCellRenderer(ONTOLOGY);
			JTree tree = new JTree();
			// Without a database the label is the term name followed by "(term)"; the root value
			// "Root" is shown as "go-sample".
			assertEquals("DNA repair (term)", label(renderer, tree, term("GO:0006281")));
			renderer.setOBODatabase(database);
			assertEquals("DNA repair (3)", label(renderer, tree, term("GO:0006281")));
			assertEquals("mismatch repair (2)", label(renderer, tree, term("GO:0006298")));
			assertEquals("cell cycle (1)", label(renderer, tree, term("GO:0007049")));
			assertEquals("go-sample", label(renderer, tree, "Root"));
			return null;
		});
	}

	private static String label(OBOTreeCellRenderer renderer, JTree tree, Object value) {
		return ((JLabel) renderer.getTreeCellRendererComponent(tree, value, false, false, true, 0, false)).getText();
	}

	@Test
	public void nav2FilterGeneratorPrintsThePreferenceLinesOfMatchingTerms() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream standardOut = System.out;
		// findMatches prints its lines to System.out, so the stream is swapped for a buffer and
		// restored in finally; otherwise a failure would leave later tests writing into the
		// buffer.
		System.setOut(new PrintStream(out, true));
		try {
			Nav2FilterGenerator.findMatches(ONTOLOGY, 3);
		} finally {
			System.setOut(standardOut);
		}
		// \R matches any line break, so the split works whatever line separator the platform
		// prints.
		List<String> lines = Arrays.asList(out.toString().split("\\R"));
		// findMatches was called with 3, and every key checked lies under item3.
		String prefix = "OBO_COLOR_SCHEMES/item3/CATEGORIES/item0/";
		assertEquals(prefix + "IDS/item0/STRING_VALUE=GO:0006298", lines.get(0));
		assertTrue(lines.contains(prefix + "IDS/item2/STRING_VALUE=GO:0007049"));
		assertTrue(lines.contains(prefix + "NAME=GENOME_MAINTENANCE"));
		assertTrue(lines.contains(prefix + "COLOR=ffa6cee3"));
		// The colon in the URL is escaped with a backslash, as the Properties file format writes
		// it.
		assertTrue(lines.contains("OBO_COLOR_SCHEMES/item3/URL=http\\://purl.obolibrary.org/obo/go.obo"));
	}
}
