package org.syritro.gui.swing.defaultbundle;

import org.syritro.graph.data.UnitFactory;

/**
 * Stand-in for the workbench's ColorSchemeFactory: makes a Unit with a new ColorScheme, the name
 * being the first argument of getUnit.
 */
public interface ColorSchemeFactory extends UnitFactory {

	public String suggestName();
}
