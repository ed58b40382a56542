/*
 * Runs Search > OBO Search on one workbench shared by all tests of the class, started on the
 * framework that FrameworkTestCase provides. search() registers the dialog's handler, opens the
 * menu on the event thread and returns the sorted names of the selected nodes. filter() picks an
 * ontology and applies a text filter in the dialog's browser panel.
 */
package org.syritro.obo.swing.search;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;
import org.obo.datamodel.IdentifiedObject;
import org.syritro.obo.swing.OBOSelectionPanel;
import org.syritro.obo.swing.FrameworkTestCase;
import org.syritro.obo.swing.TestSupport;
import org.syritro.workspace.Workbench;

/**
 * Search > OBO Search in the workbench.
 */
public class OBOSearchTest extends FrameworkTestCase {

	/**
	 * Static, so the node selection left by one test is still there in the next.
	 * cancelOrNoOntologyLeavesTheSelection sets its own selection first.
	 */
	static Workbench workbench;

	@BeforeClass
	public static void startWorkbench() throws Exception {
		workbench = TestSupport.workbench(felix);
	}

	private static Set<String> search(Consumer<JDialog> dialogAction) throws Exception {
		TestSupport.whenShown("OBO Search", dialogAction);
		return TestSupport.onEdt(() -> {
			TestSupport.menu(workbench, "OBO Search");
			Set<String> selected = new TreeSet<String>();
			for (long oid : workbench.getSelectedObjects().getObjects())
				selected.add(workbench.graph.getName(oid));
			return selected;
		});
	}

	/**
	 * Picks the ontology and applies the filter, as a user does with Enter.
	 */
	private static OBOSelectionPanel filter(JDialog dialog, String text) {
		// The ontology combo box is the one whose first item is null. Index 0 holds that null, so
		// index 1 is the first ontology.
		TestSupport.find(dialog, JComboBox.class, c -> c.getItemCount() > 0 && c.getItemAt(0) == null).setSelectedIndex(1);
		OBOSelectionPanel browser = TestSupport.find(dialog, OBOSelectionPanel.class, p -> true);
		JTextField field = TestSupport.find(browser, JTextField.class, f -> true);
		field.setText(text);
		field.postActionEvent();
		return browser;
	}

	@Test
	public void okSelectsTheNodesAnnotatedWithTheFilteredTermsOrTermsBelowThem() throws Exception {
		// Each search replaces the selection. " repair " is trimmed before filtering, and the
		// nodes annotated with a matched term or a term below one are selected.
		assertEquals(new TreeSet<String>(Arrays.asList("BRCA1", "MLH1", "MSH2", "PCNA")), search(dialog -> {
			// The filter is applied trimmed.
			filter(dialog, " repair ");
			TestSupport.click(dialog, "Search");
		}));
		assertEquals(new TreeSet<String>(Arrays.asList("BRCA1", "CDK1", "PCNA")), search(dialog -> {
			filter(dialog, "cycle");
			TestSupport.click(dialog, "Search");
		}));
	}

	@Test
	public void withTheHierarchyOnlyThePickedRowsCount() throws Exception {
		assertEquals(new TreeSet<String>(Arrays.asList("MLH1", "MSH2")), search(dialog -> {
			OBOSelectionPanel browser = filter(dialog, "repair");
			// After the checkbox is clicked, only the rows picked in browser.tree count.
			// setSelectionRow replaces the selection with row 0, and addSelectionRow adds each
			// "mismatch repair" row, so only MLH1 and MSH2 are found.
			TestSupport.find(browser, JCheckBox.class, b -> true).doClick();
			// The root row above the terms is picked too, and adds no term.
			browser.tree.setSelectionRow(0);
			for (int row = 0; row < browser.tree.getRowCount(); row++) {
				Object term = browser.tree.getPathForRow(row).getLastPathComponent();
				if (term instanceof IdentifiedObject && ((IdentifiedObject) term).getName().equals("mismatch repair"))
					browser.tree.addSelectionRow(row);
			}
			TestSupport.click(dialog, "Search");
		}));
	}

	@Test
	public void cancelOrNoOntologyLeavesTheSelection() throws Exception {
		TestSupport.onEdt(() -> {
			// One node is selected first. Search with no ontology picked keeps that selection, and
			// Cancel after a filter keeps it too.
			workbench.nodeTable.setRowSelectionInterval(0, 0);
			return null;
		});
		Set<String> before = search(dialog -> TestSupport.click(dialog, "Search"));
		assertEquals(1, before.size());
		assertEquals(before, search(dialog -> {
			filter(dialog, "repair");
			TestSupport.click(dialog, "Cancel");
		}));
	}
}
