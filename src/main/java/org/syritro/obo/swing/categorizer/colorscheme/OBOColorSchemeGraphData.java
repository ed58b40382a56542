/*
 * Keeps a map from category name to color that colors graph objects by category, and notifies
 * observers each time the map changes. When a category-oid map is attached as a parent, addParent
 * looks it up through the data collection. It then drops colors of categories that no longer
 * exist, keeps a gray entry under the null key for uncategorized objects, and takes palette colors
 * for new names. getColor maps an oid to its category name and that name to a color, while
 * paintLegend and getLegendSize draw and measure a legend of the same rows. One
 * OBOColorSchemePanel, built on the first getComponent call, edits the map.
 */
package org.syritro.obo.swing.categorizer.colorscheme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Set;

import javax.swing.JLabel;

import org.syritro.boundobject.ChildObject;
import org.syritro.boundobject.DataCollectionBoundObject;
import org.syritro.boundobject.DependencyCollectionBoundObject;
import org.syritro.dex.ObservableGraph;
import org.syritro.graph.data.Data;
import org.syritro.graph.data.DataCollection;
import org.syritro.graph.data.DataDependencyCollection;
import org.syritro.gui.swing.defaultbundle.ColorScheme;
import org.syritro.gui.swing.defaultbundle.Palette;
import org.syritro.obo.swing.categorizer.OBOCategory;
import org.syritro.obo.swing.categorizer.OBOCategoryOIDMap;

/**
 * A mapping of category names to colors; oids are resolved through a {@link OBOCategoryOIDMap}
 * and new categories get colors from a {@link Palette}
 * 
 */
public class OBOColorSchemeGraphData extends Observable implements Map<String, Color>, ColorScheme, DataCollectionBoundObject, DependencyCollectionBoundObject, ChildObject {
	/**
	 * Holds one color per category name; after addParent it also holds the null key mapped to
	 * UNKNOWN_COLOR.
	 */
	Map<String, Color> colorMap;
	public static final Color UNKNOWN_COLOR = Color.GRAY; 
	
	@Override
	public int size() {
		return colorMap.size();
	}

	@Override
	public boolean isEmpty() {
		return colorMap.isEmpty();
	}

	@Override
	public boolean containsKey(Object key) {
		return colorMap.containsKey(key);
	}

	@Override
	public boolean containsValue(Object value) {
		return colorMap.containsValue(value);
	}

	@Override
	public Color get(Object key) {
		return colorMap.get(key);
	}

	/**
	 * Each mutating Map method marks the object changed before the edit and notifies after it, so
	 * observers get one notification per call and see the new contents.
	 */
	@Override
	public Color put(String key, Color value) {
		setChanged();
		Color output = colorMap.put(key, value);
		notifyObservers();
		return output;
	}

	@Override
	public Color remove(Object key) {
		setChanged();
		Color output = colorMap.remove(key);
		notifyObservers();
		return output;
	}

	@Override
	public void putAll(Map<? extends String, ? extends Color> m) {
		setChanged();
		colorMap.putAll(m);
		notifyObservers();
	}

	@Override
	public void clear() {
		setChanged();
		colorMap.clear();
		notifyObservers();
	}

	/**
	 * The returned views are backed by colorMap, so edits made through them change the scheme
	 * without notifying observers.
	 */
	@Override
	public Set<String> keySet() {
		return colorMap.keySet();
	}

	@Override
	public Collection<Color> values() {
		return colorMap.values();
	}

	@Override
	public Set<java.util.Map.Entry<String, Color>> entrySet() {
		return colorMap.entrySet();
	}

	public OBOColorSchemeGraphData() {
		colorMap = new HashMap<String, Color>();
	}

	OBOColorSchemePanel component = null;
	ObservableGraph graph;

	/**
	 * Builds the panel once and returns the same instance afterwards; the panel's table model is
	 * built from colorMap and oboCategoryOIDMap as they stand at that first call.
	 */
	public Component getComponent() {
		if (component == null) {
			component = new OBOColorSchemePanel(this);
		}
		return component;
	}

	public void setObservableGraph(ObservableGraph graph) {
		this.graph = graph;
	}

	public ObservableGraph getObservableGraph() {
		return graph;
	}

	public void update() {
	}

	/**
	 * Acts only when the parent name resolves in dataCollection to an OBOCategoryOIDMap; other
	 * parents are ignored and no notification is sent. Edits here go to colorMap directly rather
	 * than through put, so observers get a single notification at the end.
	 */
	public void addParent(String parent) {
		Data data = dataCollection.getData(parent);
		if (data instanceof OBOCategoryOIDMap) {
			setChanged();
			oboCategoryOIDMap  = (OBOCategoryOIDMap) data;
			
			Set<String> names = new HashSet<String>();
			for (OBOCategory oboCategory : oboCategoryOIDMap) {
				names.add(oboCategory.getName());
			}
			// Names no longer in the category map are collected first and removed afterwards,
			// since removing while iterating keySet would throw ConcurrentModificationException.
			// The null key is not a category name, so it is dropped here as well and restored just
			// below.
			Set<String> keysToRemove = new HashSet<String>();
			for (String name : colorMap.keySet()) {
				if (!names.contains(name)) {
					keysToRemove.add(name);
				}
			}
			for (String name : keysToRemove) {
				colorMap.remove(name);
			}
			colorMap.put(null, UNKNOWN_COLOR);
			// The colors kept and those picked in this pass are handed to the palette as taken.
			Set<Color> existingColors = new HashSet<Color>(colorMap.values());
			// Categories that already have a color keep it; only new names get one. For example,
			// with kept colors for A and B, a new C gets the next palette color given the taken
			// set of A's color, B's color and gray, and the set then grows by C's color before D
			// is drawn.
			for (String name : names) {
				if (!colorMap.containsKey(name)) {
					Color color = Palette.getNextColor(Palette.TWELVE_STEP_QUALITATIVE_A, existingColors);
					existingColors.add(color);
					colorMap.put(name, color);
				}
			}
			notifyObservers();
		}
	}

	/**
	 * Detaching the category map leaves the colors in colorMap but makes getColor return
	 * UNKNOWN_COLOR for every oid and makes paintLegend draw nothing.
	 */
	public void deleteParent(String parent, Data parentData) {
		if (parentData instanceof OBOCategoryOIDMap) {
			setChanged();
			oboCategoryOIDMap = null;
			notifyObservers();
		}
	}

	DataDependencyCollection dependencyCollection;
	public void setDependencyCollection(DataDependencyCollection dependencyCollection) {
		this.dependencyCollection = dependencyCollection;
	}

	public DataDependencyCollection getDependencyCollection() {
		return dependencyCollection;
	}
	
	DataCollection dataCollection;
	public void setDataCollection(DataCollection collection) {
		dataCollection = collection;
	}

	public DataCollection getDataCollection() {
		return dataCollection;
	}
	
	OBOCategoryOIDMap oboCategoryOIDMap;
	/**
	 * Without a category map every oid is gray. With one, the oid's category name picks the color;
	 * a name with no color entry gives null, while a null name gets the entry addParent stored
	 * under the null key.
	 */
	public Color getColor(Long oid) {
		if (oboCategoryOIDMap != null) {
			String category = oboCategoryOIDMap.get(oid.longValue());
			return colorMap.get(category);
		}
		return UNKNOWN_COLOR;
	}

	/**
	 * Rows are 14 pixels apart starting at baseline 12, each a 12-pixel swatch at x=2 whose top is
	 * 11 above the baseline, with the name at x=16. The uncategorized row is pushed down one extra
	 * row, leaving a blank gap: with three categories the rows sit at 12, 26 and 40 and the
	 * uncategorized row at 68.
	 */
	public void paintLegend(Graphics2D g2d) {
		int y = 12;
		Font font = new Font("Arial", Font.PLAIN, 11);
		g2d.setFont(font);
		if (oboCategoryOIDMap != null) {
			for (OBOCategory category : oboCategoryOIDMap) {
				Color color = colorMap.get(category.getName());
				g2d.setColor(color);
				g2d.fillRect(2, y-11, 12, 12);
				g2d.setColor(Color.black);
				g2d.drawString(category.getName(), 16, y);					
				y += 14;
			}
			if (colorMap.containsKey(null)) {
				y+= 14;
				g2d.setColor(colorMap.get(null));
				g2d.fillRect(2, y-11, 12, 12);
				g2d.setColor(Color.black);
				g2d.drawString("Uncategorized", 16, y);
			}
		}
	}

	/**
	 * Width is the longest label plus 16 for the swatch, measured with a new JLabel's default
	 * font. Height counts two extra rows when the null key exists, matching the gap and the
	 * uncategorized row in paintLegend: three categories give (3 + 2) * 14 + 12 = 82.
	 */
	public Dimension getLegendSize() {
		JLabel tempLabel = new JLabel();
		FontMetrics fontMetrics = tempLabel.getFontMetrics(tempLabel.getFont());
		int maxLegendWidth = 0;
		List<OBOCategory> oboCategories = new ArrayList<OBOCategory>();
		if (oboCategoryOIDMap != null) {
			for (OBOCategory oboCategory : oboCategoryOIDMap) {
				oboCategories.add(oboCategory);
			}
		}
		for (OBOCategory oboCategory : oboCategories) {
			int width = fontMetrics.stringWidth(oboCategory.getName());
			if (width + 16 > maxLegendWidth) {
				maxLegendWidth = width + 16;
			}
		}
		int unknownSize = 0;
		if (colorMap.containsKey(null)) {
			unknownSize = 2;
			maxLegendWidth = Math.max(maxLegendWidth, fontMetrics.stringWidth("Uncategorized") + 16);
		}
		return new Dimension(maxLegendWidth, ( oboCategories.size() + unknownSize) * 14 + 12);
	}

}
