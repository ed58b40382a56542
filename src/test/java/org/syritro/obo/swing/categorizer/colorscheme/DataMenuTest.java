/*
 * Drives the categorizer and color scheme features through the workbench's menus. Each test gets a
 * new Felix framework and storage, with a "DNA" category list (Repair, Cycle) stored before the
 * workbench is built. Each dialog is answered by a handler registered with TestSupport.whenShown
 * before the menu that opens it runs, so the handler is waiting when the dialog shows. Results are
 * then read from the graph's data collection under the default names "OBO Category" and "OBO Color
 * Scheme". Nodes are found by their names in the sample graph.
 */
package org.syritro.obo.swing.categorizer.colorscheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.apache.felix.framework.Felix;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.syritro.graph.data.DataDependency;
import org.syritro.gui.swing.defaultbundle.Palette;
import org.syritro.obo.swing.OBOColorSchemePreferences;
import org.syritro.obo.swing.TestSupport;
import org.syritro.obo.swing.categorizer.OBOCategoryOIDMap;
import org.syritro.workspace.Workbench;

/**
 * Data > OBO Category, Data > OBO Color Scheme and Edit color scheme, in the
 * workbench.
 */
public class DataMenuTest {

	Felix felix;
	Workbench workbench;

	@Before
	public void startWorkbench() throws Exception {
		// The category list is stored after the framework starts and before the workbench is
		// built. stopWorkbench stops the framework after each test.
		felix = TestSupport.start(TestSupport.newStorage());
		OBOColorSchemePreferences.addOBOCategoryList("DNA", TestSupport.SAMPLE_URL, Arrays.asList(
				TestSupport.category("Repair", "GO:0006281"),
				TestSupport.category("Cycle", "GO:0007049")));
		workbench = TestSupport.workbench(felix);
	}

	@After
	public void stopWorkbench() throws Exception {
		TestSupport.stop(felix);
	}

	/**
	 * Scans every node for a matching name. A missing name throws AssertionError, so the test
	 * fails and reports that name.
	 */
	private long oid(String name) {
		for (long oid : workbench.graph.getNodes()) {
			if (workbench.graph.getName(oid).equals(name))
				return oid;
		}
		throw new AssertionError(name);
	}

	/**
	 * Runs the workbench's menu item of that text on the event thread.
	 */
	private void menu(String text) throws Exception {
		// onEdt runs a callable, so the lambda returns null when there is no value to give back.
		TestSupport.onEdt(() -> {
			TestSupport.menu(workbench, text);
			return null;
		});
	}

	/**
	 * Accepts the categorizer dialog under its default name, so the new data is stored as "OBO
	 * Category".
	 */
	private void addCategoryData() throws Exception {
		TestSupport.whenShown("Ontology Categorizer", dialog -> {
			assertEquals("OBO Category", TestSupport.find(dialog, JTextField.class, f -> true).getText());
			TestSupport.click(dialog, "Add OBO Category");
		});
		menu("OBO Category");
	}

	@Test
	public void categoryDataGivesEachNodeItsBestCategoryAndTheFindFieldFindsIt() throws Exception {
		addCategoryData();
		OBOCategoryOIDMap categories = (OBOCategoryOIDMap) workbench.graph.getDataCollection().getData("OBO Category");
		// The new data depends on the graph's ID data, "sample-genes". MSH2 is Repair, CDK1 and
		// PCNA are Cycle, and XYZ1 has no category.
		assertTrue(workbench.graph.getDependencyCollection().contains(new DataDependency("sample-genes", "OBO Category")));
		assertEquals("Repair", categories.get(oid("MSH2")));
		assertEquals("Cycle", categories.get(oid("CDK1")));
		assertEquals("Cycle", categories.get(oid("PCNA")));
		assertNull(categories.get(oid("XYZ1")));
		// The category shows as column 2 of the node table. The Find field's "Rep" selects the
		// nodes whose category name contains it: MLH1 and MSH2.
		Set<String> found = TestSupport.onEdt(() -> {
			assertEquals("OBO Category", workbench.nodeTable.getColumnName(2));
			workbench.findField.setText("Rep");
			workbench.findField.postActionEvent();
			Set<String> names = new TreeSet<String>();
			for (long oid : workbench.getSelectedObjects().getObjects())
				names.add(workbench.graph.getName(oid));
			return names;
		});
		assertEquals(new TreeSet<String>(Arrays.asList("MLH1", "MSH2")), found);

		// MLH1's only ID is edited in the node table to one under Cycle; its category follows.
		Object cell = TestSupport.onEdt(() -> {
			int row = TestSupport.row(workbench, "MLH1");
			workbench.nodeTable.editCellAt(row, 1);
			((JTextField) workbench.nodeTable.getEditorComponent()).setText("GO:0000278");
			workbench.nodeTable.getCellEditor().stopCellEditing();
			workbench.findField.setText("Rep");
			workbench.findField.postActionEvent();
			return workbench.nodeTable.getValueAt(row, 2);
		});
		assertEquals("Cycle", cell);
		assertEquals(Collections.singleton(oid("MSH2")), workbench.getSelectedObjects().getObjects());

		TestSupport.whenShown("Ontology Categorizer", dialog -> {
			JTextField name = TestSupport.find(dialog, JTextField.class, f -> true);
			// With "OBO Category" taken, the dialog suggests "OBO Category 2". Typing the taken
			// name disables the Add button.
			assertEquals("OBO Category 2", name.getText());
			name.setText("OBO Category");
			assertFalse("a taken name disables OK", TestSupport.find(dialog, JButton.class, b -> b.getText().startsWith("Add")).isEnabled());
			name.setText("Empty");
			// With the checkbox clicked, the data under "Empty" keeps the sample ontology URL but
			// gives no node a category.
			TestSupport.find(dialog, JCheckBox.class, b -> true).doClick();
			TestSupport.click(dialog, "Add OBO Category");
		});
		menu("OBO Category");
		OBOCategoryOIDMap empty = (OBOCategoryOIDMap) workbench.graph.getDataCollection().getData("Empty");
		assertEquals(TestSupport.SAMPLE_URL, empty.getOntologyURL());
		assertTrue(empty.getKeySet().isEmpty());
	}

	@Test
	public void aGraphWithoutOntologyIdDataGetsAMessageAndNothingIsAdded() throws Exception {
		// A workbench built from the bundle context alone has no ID data. The menu shows a
		// message, which is answered with OK, and no data key is added.
		Workbench bare = TestSupport.onEdt(() -> {
			Workbench withoutGraph = new Workbench(felix.getBundleContext());
			withoutGraph.buildWindow();
			return withoutGraph;
		});
		TestSupport.whenShown("Message", dialog -> TestSupport.click(dialog, "OK"));
		TestSupport.onEdt(() -> {
			TestSupport.menu(bare, "OBO Category");
			return null;
		});
		assertTrue(bare.graph.getDataCollection().getDataKeys().isEmpty());
	}

	@Test
	public void colorSchemeColorsNodesByCategoryAndFollowsItsEditor() throws Exception {
		addCategoryData();
		// The scheme dialog is accepted as it opens. The scheme becomes the workbench's color
		// scheme and depends on "OBO Category".
		TestSupport.whenShown("New OBO Color Scheme", dialog -> TestSupport.click(dialog, "Create"));
		menu("OBO Color Scheme");
		OBOColorSchemeGraphData scheme = (OBOColorSchemeGraphData) workbench.graph.getDataCollection().getData("OBO Color Scheme");
		assertTrue(workbench.graph.getDependencyCollection().contains(new DataDependency("OBO Category", "OBO Color Scheme")));
		assertEquals(scheme, workbench.colorScheme);
		// Repair's color comes from the twelve-step palette, and ACTB's gray marks a node with no
		// category. Two categories give a legend (2 + 2) * 14 + 12 = 68 high.
		Color repair = scheme.getColor(oid("MSH2"));
		assertTrue(Arrays.asList(Palette.TWELVE_STEP_QUALITATIVE_A).contains(repair));
		assertEquals(Color.GRAY, scheme.getColor(oid("ACTB")));
		assertEquals((2 + 2) * 14 + 12, workbench.legend.getPreferredSize().height);

		// Row 0 is removed with "-". Then "+" opens the create dialog, whose handler is registered
		// before the click, and Transport lands in row 1 of the table.
		TestSupport.whenShown("Edit color scheme", editor -> {
			JTable table = TestSupport.find(editor, JTable.class, t -> true);
			table.setRowSelectionInterval(0, 0);
			TestSupport.click(editor, "-");
			TestSupport.whenShown("Create New OBO Category", d -> {
				TestSupport.type(d, "Transport");
				TestSupport.click(d, "Create");
			});
			TestSupport.click(editor, "+");
			assertEquals("Transport", table.getValueAt(1, 1));
			editor.dispose();
		});
		menu("Edit color scheme");
		// With Repair removed, MSH2 turns gray. One category removed and one added leaves the
		// legend at 68.
		assertEquals(Color.GRAY, scheme.getColor(oid("MSH2")));
		assertFalse(scheme.containsKey("Repair"));
		assertTrue(scheme.containsKey("Transport"));
		assertEquals((2 + 2) * 14 + 12, workbench.legend.getPreferredSize().height);
	}

	@Test
	public void withoutCategoryDataTheCategoryDialogRunsFirstAndAStoredSchemeGivesTheColors() throws Exception {
		// With no category data yet, the color scheme menu opens the categorizer first and then
		// the scheme dialog. That dialog lists the one stored scheme, and picking it gives its
		// preset colors.
		TestSupport.storeScheme("DNA colors", "DNA", Map.of("Repair", Color.magenta, "Cycle", Color.cyan));
		TestSupport.whenShown("Ontology Categorizer", dialog -> TestSupport.click(dialog, "Add OBO Category"));
		TestSupport.whenShown("New OBO Color Scheme", dialog -> {
			JList<?> schemes = TestSupport.find(dialog, JList.class, l -> true);
			assertEquals(1, schemes.getModel().getSize());
			schemes.setSelectedIndex(0);
			TestSupport.click(dialog, "Create");
		});
		menu("OBO Color Scheme");
		OBOColorSchemeGraphData scheme = (OBOColorSchemeGraphData) workbench.graph.getDataCollection().getData("OBO Color Scheme");
		assertEquals(Color.magenta, scheme.getColor(oid("MSH2")));
		assertEquals(Color.cyan, scheme.getColor(oid("CDK1")));
	}

	@Test
	public void withTwoCategoryDataTheStoredSchemesFollowTheOnePicked() throws Exception {
		TestSupport.storeScheme("DNA colors", "DNA", Map.of("Repair", Color.magenta, "Cycle", Color.cyan));
		addCategoryData();
		TestSupport.whenShown("Ontology Categorizer", dialog -> {
			TestSupport.type(dialog, "Empty");
			TestSupport.find(dialog, JCheckBox.class, b -> true).doClick();
			TestSupport.click(dialog, "Add OBO Category");
		});
		menu("OBO Category");
		TestSupport.whenShown("New OBO Color Scheme", dialog -> {
			// The stored scheme list follows the category data picked in the combo box: none for
			// "Empty", one for "OBO Category". The new scheme then depends on the data that was
			// picked.
			JComboBox<?> maps = TestSupport.find(dialog, JComboBox.class, c -> true);
			JList<?> schemes = TestSupport.find(dialog, JList.class, l -> true);
			maps.setSelectedItem("Empty");
			assertEquals(0, schemes.getModel().getSize());
			maps.setSelectedItem("OBO Category");
			assertEquals(1, schemes.getModel().getSize());
			schemes.setSelectedIndex(0);
			TestSupport.click(dialog, "Create");
		});
		menu("OBO Color Scheme");
		assertTrue(workbench.graph.getDependencyCollection().contains(new DataDependency("OBO Category", "OBO Color Scheme")));
		assertEquals(Color.magenta, ((OBOColorSchemeGraphData) workbench.graph.getDataCollection().getData("OBO Color Scheme")).getColor(oid("MSH2")));
	}
}
