/*
 * Modal dialog for editing a scheme's colors in a table. The table model combines the given
 * category-to-color map with the category list that the bundled service resolves. The table's
 * Color columns use the list-based color editor and renderer. If the service can't be resolved,
 * the error is printed and the dialog still opens, showing the table's default empty model.
 */
package org.syritro.obo.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.WindowConstants;

import org.syritro.gui.swing.defaultbundle.table.ColorListCellEditor;
import org.syritro.gui.swing.defaultbundle.table.ColorListCellRenderer;
import org.syritro.obo.swing.categorizer.OBOCategoryList;
import org.syritro.osgi.BundledService;
import org.osgi.framework.BundleException;

public class OBOColorSchemeEditorDialog extends JDialog {

  private JTable table = new JTable();
  /**
   * Package-private and stays null when the bundle lookup fails.
   */
  OBOColorSchemeTableModel tableModel;

  public OBOColorSchemeEditorDialog(Map<String, Color> oboCategoryToColorMap, BundledService<OBOCategoryList> oboCategoryList) {
    this(null, oboCategoryToColorMap, oboCategoryList);
  }
  public OBOColorSchemeEditorDialog(Component relativeTo, Map<String, Color> oboCategoryToColorMap, BundledService<OBOCategoryList> oboCategoryList) {
    this.setLayout(new BorderLayout());
    this.setTitle("Edit Color Scheme");
    // JTable picks these by the column class the model reports, so they take effect only for
    // columns declared as Color.
    table.setDefaultEditor(Color.class, new ColorListCellEditor());
    table.setDefaultRenderer(Color.class, new ColorListCellRenderer());
    try {
      // getServiceFromBundle can throw BundleException, in which case setModel is skipped.
      this.tableModel = new OBOColorSchemeTableModel(oboCategoryToColorMap, oboCategoryList.getServiceFromBundle());
      table.setModel(tableModel);
    } catch (BundleException ex) {
      ex.printStackTrace();
    }
    this.getContentPane().add(new JLabel("Double click to set colors."), BorderLayout.NORTH);
    this.getContentPane().add(table, BorderLayout.CENTER);
    setLocationRelativeTo(relativeTo);
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    this.setAlwaysOnTop(true);
    this.setModal(true);
    this.setSize(100, 100);
    pack();
    // Modal, so this blocks until the dialog is closed.
    setVisible(true);
  }
}
