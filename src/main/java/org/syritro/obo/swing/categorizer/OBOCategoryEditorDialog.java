/*
 * A modal dialog that shows an OBOCategoryPanel for one category, with the category name in the
 * title. The constructor returns only after the dialog is closed.
 */
package org.syritro.obo.swing.categorizer;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JDialog;

import org.syritro.obo.OBOService;

public class OBOCategoryEditorDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	public OBOCategoryEditorDialog(OBOService oboService, OBOCategory category) {
		setLayout( new BorderLayout());
		setTitle(category.name + " Category Terms");
		Component categoryPanel = new OBOCategoryPanel(oboService, category);
		getContentPane().add(categoryPanel, BorderLayout.CENTER);
		
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setAlwaysOnTop(true);
		setModal(true);
		pack();
		setVisible(true);		
	}
}
