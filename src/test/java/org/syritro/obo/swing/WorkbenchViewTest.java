/*
 * Checks, inside a workbench window built once on the sample graph, the Ontology tab that lists
 * the selected nodes' ontology IDs, and the table cells that show and edit OntologyIDList values.
 * Both tests share the framework from FrameworkTestCase and the workbench built in startWorkbench.
 * The second test leaves selections that the other test does not rely on.
 */
package org.syritro.obo.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.syritro.gui.swing.defaultbundle.table.GenericListCellEditor;
import org.syritro.gui.swing.defaultbundle.table.GenericListCellRenderer;
import org.syritro.mapdb.OIDKeyedDatabase;
import org.syritro.mapdb.ontology.OntologyID;
import org.syritro.mapdb.ontology.OntologyIDList;
import org.syritro.workspace.Workbench;

/**
 * The Ontology view and the ontology-ID cells in the workbench's window.
 */
public class WorkbenchViewTest extends FrameworkTestCase {

	static Workbench workbench;

	@BeforeClass
	public static void startWorkbench() throws Exception {
		workbench = TestSupport.workbench(felix);
	}

	/**
	 * Joins the label text and its tooltip with "|"; "null" after the bar means no tooltip was
	 * set, and nothing after it means an empty one.
	 */
	private static String rendered(OBOViewComponent view, int index) {
		ListModel<String> model = view.oboList.getModel();
		JLabel label = (JLabel) view.oboList.getCellRenderer().getListCellRendererComponent(view.oboList, model.getElementAt(index), index, false, false);
		return label.getText() + "|" + label.getToolTipText();
	}

	@Test
	public void ontologyTabShowsTheSelectedNodesIdsAsTermNames() throws Exception {
		OBOViewComponent view = TestSupport.onEdt(() -> {
			OBOViewComponent component = TestSupport.find(workbench.tabs, OBOViewComponent.class, c -> true);
			assertEquals("Ontology", workbench.tabs.getTitleAt(0));
			workbench.nodeTable.setRowSelectionInterval(TestSupport.row(workbench, "MSH2"), TestSupport.row(workbench, "MSH2"));
			// The second row selection is added rather than set, so MSH2 stays selected and the
			// view's object table gets two rows.
			workbench.nodeTable.addRowSelectionInterval(TestSupport.row(workbench, "XYZ1"), TestSupport.row(workbench, "XYZ1"));
			return component;
		});
		TestSupport.onEdt(() -> {
			assertEquals(2, view.objectTable.getRowCount());
			view.objectTable.setRowSelectionInterval(0, 0);
			assertEquals("GO:0006281|null", rendered(view, 0));
			// With service index 1, IDs are shown as term names with the definition as an HTML
			// tooltip; with index 0 they are shown as raw IDs with no tooltip.
			view.ontologyServiceBox.setSelectedIndex(1);
			assertEquals("DNA repair|<html>The process of restoring DNA after damage.</html>", rendered(view, 0));
			assertEquals("mismatch repair", rendered(view, 1).split("\\|")[0]);
			// Row order in the view's table is not assumed; the row for XYZ1 is found by comparing
			// OIDs with the node table.
			int xyz = view.tableModel.getOid(1) == workbench.nodeModel.getOid(TestSupport.row(workbench, "XYZ1")) ? 1 : 0;
			view.objectTable.setRowSelectionInterval(xyz, xyz);
			// An ID missing from the ontology is shown as the ID itself with an empty tooltip when
			// a service is selected.
			assertEquals("GO:9999999|", rendered(view, 0));
			view.ontologyServiceBox.setSelectedIndex(0);
			assertEquals("GO:9999999|null", rendered(view, 0));
			view.objectTable.clearSelection();
			// Clearing the object selection empties the ID list.
			assertEquals(0, view.oboList.getModel().getSize());
			return null;
		});
	}

	@Test
	public void ontologyIdCellsAreShownAndEditedAsText() throws Exception {
		TestSupport.onEdt(() -> {
			int row = TestSupport.row(workbench, "BRCA1");
			int column = workbench.nodeTable.getColumnModel().getColumnIndex("sample-genes");
			assertTrue(workbench.nodeTable.getCellRenderer(row, column) instanceof GenericListCellRenderer);
			assertTrue(workbench.nodeTable.getCellEditor(row, column) instanceof GenericListCellEditor);
			Component cell = workbench.nodeTable.prepareRenderer(workbench.nodeTable.getCellRenderer(row, column), row, column);
			// The rendered cell joins the IDs with a comma and a space, and the editor starts from
			// the same text.
			assertEquals("GO:0006302, GO:0007049", ((JLabel) cell).getText());

			assertTrue(workbench.nodeTable.editCellAt(row, column));
			JTextField field = (JTextField) workbench.nodeTable.getEditorComponent();
			assertEquals("GO:0006302, GO:0007049", field.getText());
			// The input has extra spaces, a repeated ID and a trailing comma; the stored list must
			// drop the blank entry and the duplicate and keep the order in which the IDs first
			// appear.
			field.setText("GO:0007049,GO:0006260 , GO:0007049,");
			workbench.nodeTable.getCellEditor().stopCellEditing();
			// Reads from the graph's data collection so the check covers the stored value, not
			// only what the table shows.
			OIDKeyedDatabase<?, ?> database = (OIDKeyedDatabase<?, ?>) workbench.graph.getDataCollection().getData("sample-genes");
			Object stored = database.get(workbench.nodeModel.getOid(row));
			assertTrue(stored instanceof OntologyIDList);
			assertEquals(Arrays.asList(new OntologyID("GO:0007049"), new OntologyID("GO:0006260")), stored);
			return null;
		});
	}
}
