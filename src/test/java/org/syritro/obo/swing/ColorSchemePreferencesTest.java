/*
 * Drives the OBO Color Schemes page end to end. A categorizer is stored, a scheme is created
 * through the name dialog and colored through the edit dialog, then it is found again after a
 * restart and removed. Each dialog's handler is queued with TestSupport.whenShown before the
 * event-thread call that opens the modal dialog, because that call blocks until the dialog closes.
 * The page component returned by the first onEdt block carries state between the steps.
 */
package org.syritro.obo.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.JColorChooser;
import javax.swing.JList;
import javax.swing.JTable;

import org.apache.felix.framework.Felix;
import org.junit.Test;
import org.syritro.gui.swing.preferences.PreferenceEditor;
import org.syritro.osgi.BundledService;

/**
 * Preferences > OBO Color Schemes.
 */
public class ColorSchemePreferencesTest {

	/**
	 * Reads the registered color-scheme services anew on each call, so the result reflects any
	 * removal made since the previous call.
	 */
	private static List<BundledService<OBOColorScheme>> schemes() throws Exception {
		return BundledService.getBundledServices(Activator.bundleContext, OBOColorScheme.class, null);
	}

	@Test
	public void schemesAreCreatedColoredKeptAndRemoved() throws Exception {
		java.io.File storage = TestSupport.newStorage();
		Felix felix = TestSupport.start(storage);
		OBOColorSchemePreferences.addOBOCategoryList("DNA", TestSupport.SAMPLE_URL,
				Arrays.asList(TestSupport.category("Repair", "GO:0006281")));
		OBOColorSchemePreferences.writeOBOCategoryLists();
		OBOColorSchemePreferencesComponent page = TestSupport.onEdt(() -> {
			PreferenceEditor editor = new OBOColorSchemePreferencesEditor();
			assertEquals("OBO Color Schemes", editor.getName());
			OBOColorSchemePreferencesComponent component = (OBOColorSchemePreferencesComponent) editor.getComponent(Activator.getPreferences());
			TestSupport.find(component.oboCategoryListSelector, JList.class, l -> true).setSelectedIndex(0);
			return component;
		});
		// Registered before addButton is clicked in the next block, since that click opens this
		// modal dialog and blocks until the dialog is gone.
		TestSupport.whenShown("Create New OBO Color Scheme", dialog -> {
			TestSupport.type(dialog, "DNA colors");
			TestSupport.click(dialog, "Create");
		});
		TestSupport.onEdt(() -> {
			page.addButton.doClick();
			assertEquals("a scheme without a color for Repair is no exact match", 0, page.oboColorSchemeSelector.colorSchemeList.getModel().getSize());
			// Turning off exact matching lists the new scheme so that it can be selected for
			// editing.
			page.oboColorSchemeSelector.onlyMatching.doClick();
			page.oboColorSchemeSelector.colorSchemeList.setSelectedIndex(0);
			return null;
		});
		// The color chooser opened from the table is modal too, so its handler is queued before
		// editCellAt. It picks orange, confirms, and then closes the edit dialog so that the
		// editButton click in the next block returns.
		TestSupport.whenShown("Edit Color Scheme", editor -> {
			JTable table = TestSupport.find(editor, JTable.class, t -> true);
			assertEquals("Repair", table.getValueAt(0, 1));
			TestSupport.whenShown("Choose a Color", chooser -> {
				TestSupport.find(chooser, JColorChooser.class, c -> true).setColor(Color.orange);
				TestSupport.click(chooser, "OK");
				editor.dispose();
			});
			// The seventh MouseEvent argument is the click count; 2 makes this a double click,
			// which starts editing the color column.
			table.editCellAt(0, 0, new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
		});
		TestSupport.onEdt(() -> {
			page.editButton.doClick();
			// Repair now has a color, so the scheme covers every category of DNA and stays listed
			// when exact matching is switched back on.
			page.oboColorSchemeSelector.onlyMatching.doClick();
			assertEquals(1, page.oboColorSchemeSelector.colorSchemeList.getModel().getSize());
			return null;
		});
		TestSupport.stop(felix);

		felix = TestSupport.start(storage);
		try {
			OBOColorScheme stored = schemes().get(0).getServiceFromBundle();
			assertEquals("DNA colors", schemes().get(0).getDisplayName());
			assertEquals("DNA", stored.getOBOCategoryListDisplayName());
			assertEquals(Color.orange, stored.get("Repair"));
			// A new page is built over the restarted framework's preferences.
			OBOColorSchemePreferencesComponent again = TestSupport.onEdt(() -> new OBOColorSchemePreferencesComponent(Activator.getPreferences()));
			TestSupport.onEdt(() -> {
				TestSupport.find(again.oboCategoryListSelector, JList.class, l -> true).setSelectedIndex(0);
				again.oboColorSchemeSelector.colorSchemeList.setSelectedIndex(0);
				again.removeButton.doClick();
				return null;
			});
			// Removing through the page unregisters the service at once, without a restart.
			assertTrue(schemes().isEmpty());
		} finally {
			TestSupport.stop(felix);
		}
	}
}
