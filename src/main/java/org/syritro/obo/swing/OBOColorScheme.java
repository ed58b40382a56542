/*
 * A category-name-to-color map that also carries its category list's display name.
 */
package org.syritro.obo.swing;

import java.awt.Color;
import java.util.Map;

public interface OBOColorScheme extends Map<String, Color> {

	public String getOBOCategoryListDisplayName();
	
}
