package org.syritro.gui.swing.defaultbundle;

import java.awt.Color;
import java.util.Set;

/**
 * Stand-in for the workbench's Palette: color lists for categories.
 */
public class Palette {

	/**
	 * Twelve colors that are told apart easily (ColorBrewer's twelve-class "Paired").
	 */
	public static final Color[] TWELVE_STEP_QUALITATIVE_A = { new Color(0xa6cee3), new Color(0x1f78b4),
			new Color(0xb2df8a), new Color(0x33a02c), new Color(0xfb9a99), new Color(0xe31a1c), new Color(0xfdbf6f),
			new Color(0xff7f00), new Color(0xcab2d6), new Color(0x6a3d9a), new Color(0xffff99), new Color(0xb15928) };

	/**
	 * The first palette color not in used; once all are used, they are handed out again in turn.
	 */
	public static Color getNextColor(Color[] palette, Set<Color> used) {
		for (Color color : palette) {
			if (!used.contains(color))
				return color;
		}
		return palette[used.size() % palette.length];
	}
}
