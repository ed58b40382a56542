/*
 * Renders each OBOCategory in a list by its name, using the label behaviour of
 * DefaultListCellRenderer.
 */
package org.syritro.obo.swing.categorizer;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class OBOCategoryListRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		// The assertion runs only with assertions enabled. Without them, a value that is not an
		// OBOCategory fails at the cast with ClassCastException.
		assert (value instanceof OBOCategory);
		OBOCategory category = (OBOCategory) value;
		super.getListCellRendererComponent(list, category.getName(), index, isSelected,
				cellHasFocus);
		return this;
	}

}
