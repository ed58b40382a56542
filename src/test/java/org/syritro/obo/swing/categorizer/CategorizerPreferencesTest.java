/*
 * Drives the OBO Categorizers page through creating a categorizer, adding and removing categories
 * and terms in its nested dialogs, restarting on the same storage, and removing the categorizer.
 * Each modal dialog's handler is queued with TestSupport.whenShown before the click that opens it,
 * and nested dialogs queue their own handlers from inside the outer one. Failures inside a handler
 * surface from the next onEdt call. The first page is reused until the restart.
 */
package org.syritro.obo.swing.categorizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTree;

import org.apache.felix.framework.Felix;
import org.junit.Test;
import org.obo.datamodel.IdentifiedObject;
import org.syritro.gui.swing.preferences.PreferenceEditor;
import org.syritro.obo.swing.Activator;
import org.syritro.obo.swing.TestSupport;
import org.syritro.osgi.BundledService;

/**
 * Preferences > OBO Categorizers.
 */
public class CategorizerPreferencesTest {

	/**
	 * Reads the registered categorizer services anew on each call, so removals show at once.
	 */
	private static List<BundledService<OBOCategoryList>> categorizers() throws Exception {
		return BundledService.getBundledServices(Activator.bundleContext, OBOCategoryList.class, null);
	}

	/**
	 * Selects the last shown row whose term has the given name; only rows the tree currently
	 * displays are searched, and rows that are not expanded are skipped.
	 */
	private static void pickTerm(JTree tree, String name) {
		for (int row = 0; row < tree.getRowCount(); row++) {
			Object node = tree.getPathForRow(row).getLastPathComponent();
			if (node instanceof IdentifiedObject && ((IdentifiedObject) node).getName().equals(name))
				tree.setSelectionRow(row);
		}
	}

	@Test
	public void categorizersAreCreatedEditedKeptAndRemoved() throws Exception {
		File storage = TestSupport.newStorage();
		Felix felix = TestSupport.start(storage);
		OBOCategorizerPreferencesComponent page = TestSupport.onEdt(() -> {
			PreferenceEditor editor = new OBOCategorizerPreferencesEditor();
			assertEquals("OBO Categorizers", editor.getName());
			return (OBOCategorizerPreferencesComponent) editor.getComponent(Activator.getPreferences());
		});
		TestSupport.whenShown("Create New OBO Categorizer", dialog -> {
			TestSupport.click(dialog, "Create");
			// Create with an empty name must leave the dialog open; the second click, after a name
			// is typed, is the one expected to close it.
			assertTrue("a blank name is refused", dialog.isShowing());
			TestSupport.type(dialog, "DNA");
			TestSupport.click(dialog, "Create");
		});
		TestSupport.onEdt(() -> {
			// The new categorizer takes its ontology from the row selected in oboList, which is
			// why its stored URL is the sample ontology's.
			page.oboList.setSelectedIndex(0);
			page.addButton.doClick();
			return null;
		});
		assertEquals("DNA", categorizers().get(0).getDisplayName());
		assertEquals(TestSupport.SAMPLE_URL, categorizers().get(0).getServiceFromBundle().getOntologyURL());

		// Inside this handler two category dialogs are opened in turn, and each whenShown is
		// registered just before the "+" click that opens it.
		TestSupport.whenShown("DNA Category Terms", listEditor -> {
			TestSupport.whenShown("Create New OBO Category", d -> {
				TestSupport.type(d, "Repair");
				TestSupport.click(d, "Create");
			});
			TestSupport.click(listEditor, "+");
			TestSupport.whenShown("Create New OBO Category", d -> {
				TestSupport.type(d, "Temporary");
				TestSupport.click(d, "Create");
			});
			TestSupport.click(listEditor, "+");
			JList<?> list = TestSupport.find(listEditor, JList.class, l -> true);
			assertEquals(2, list.getModel().getSize());
			list.setSelectedIndex(1);
			// Removing the selected second entry leaves only Repair.
			TestSupport.click(listEditor, "-");
			assertEquals(1, list.getModel().getSize());

			TestSupport.whenShown("Repair Category Terms", termEditor -> {
				OBOCategoryPanel panel = TestSupport.find(termEditor, OBOCategoryPanel.class, p -> true);
				// Filtering and the checkbox change which rows the tree shows, and pickTerm only
				// sees shown rows.
				TestSupport.type(panel.oboBrowser, "repair");
				TestSupport.find(panel.oboBrowser, javax.swing.JTextField.class, f -> true).postActionEvent();
				TestSupport.find(panel.oboBrowser, JCheckBox.class, b -> true).doClick();
				pickTerm(panel.oboBrowser.tree, "mismatch repair");
				panel.addButton.doClick();
				pickTerm(panel.oboBrowser.tree, "DNA repair");
				panel.addButton.doClick();
				panel.idList.setSelectedValue("GO:0006298", false);
				// Mismatch repair is removed again, so only DNA repair's ID remains in the
				// category.
				panel.removeButton.doClick();
				assertEquals(1, panel.idList.getModel().getSize());
				termEditor.dispose();
			});
			list.setSelectedIndex(0);
			TestSupport.click(listEditor, "Edit");
			listEditor.dispose();
		});
		TestSupport.onEdt(() -> {
			page.oboCategoryListSelector.categoryListList.setSelectedIndex(0);
			// Opening the list editor blocks until the handler above disposes it.
			page.editButton.doClick();
			return null;
		});
		TestSupport.stop(felix);

		// The restart uses the same storage, so the edits must have been written to preferences to
		// be found.
		felix = TestSupport.start(storage);
		try {
			OBOCategoryList stored = categorizers().get(0).getServiceFromBundle();
			assertEquals(1, stored.size());
			assertEquals("Repair", stored.get(0).getName());
			assertEquals(Collections.singleton("GO:0006281"), stored.get(0).getIds());
			OBOCategorizerPreferencesComponent again = TestSupport.onEdt(() -> new OBOCategorizerPreferencesComponent(Activator.getPreferences()));
			TestSupport.onEdt(() -> {
				again.oboList.setSelectedIndex(0);
				again.oboCategoryListSelector.categoryListList.setSelectedIndex(0);
				again.removeButton.doClick();
				// Removal empties the selector's list right away, and the service is gone from the
				// registry too.
				assertEquals(0, again.oboCategoryListSelector.categoryListList.getModel().getSize());
				return null;
			});
			assertTrue(categorizers().isEmpty());
		} finally {
			TestSupport.stop(felix);
		}
	}
}
