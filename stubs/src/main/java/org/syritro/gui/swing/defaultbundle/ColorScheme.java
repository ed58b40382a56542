package org.syritro.gui.swing.defaultbundle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;

import org.syritro.graph.data.Data;

/**
 * Stand-in for the workbench's ColorScheme: data that colors graph objects and draws a legend.
 */
public interface ColorScheme extends Data {

	public Color getColor(Long oid);

	public void paintLegend(Graphics2D g2d);

	public Dimension getLegendSize();

	/**
	 * The scheme's editor.
	 */
	public Component getComponent();

	public void update();
}
