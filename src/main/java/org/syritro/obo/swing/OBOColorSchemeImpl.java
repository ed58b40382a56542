/*
 * A map from category name to color, paired with the display name of the category list it belongs
 * to. Every Map operation passes straight through to a private HashMap, so the returned key, value
 * and entry views are live views of that map. One constructor gives each category its own color
 * from a twelve-step palette, and the other copies an existing map. Both reject a null display
 * name.
 */
package org.syritro.obo.swing;

import java.awt.Color;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.syritro.gui.swing.defaultbundle.Palette;
import org.syritro.obo.swing.categorizer.OBOCategory;

public class OBOColorSchemeImpl implements OBOColorScheme {

	/**
	 * Keys are category names; changes made through keySet, values or entrySet write through to
	 * this map.
	 */
	private Map<String, Color> categoryMap;
	
	private String oboCategoryListDisplayName;
	
	
	/**
	 * Each call to getNextColor gets the set of colors already given out, which grows by one per
	 * category; a repeated category name overwrites its earlier entry, but both colors stay in
	 * that set.
	 */
	public OBOColorSchemeImpl(String oboCategoryListDisplayName, List<OBOCategory> categories) {
		this.oboCategoryListDisplayName = oboCategoryListDisplayName;
		// The field is assigned before the check, but the exception stops the object from ever
		// being returned.
		if (oboCategoryListDisplayName == null) {
			throw new IllegalArgumentException("oboCategoryListDisplayName cannot be null");
		}
		categoryMap = new HashMap<String, Color>();
		Set<Color> existingColors = new HashSet<Color>();
		for (OBOCategory category : categories) {
			Color color = Palette.getNextColor(Palette.TWELVE_STEP_QUALITATIVE_A, existingColors);
			categoryMap.put(category.getName(), color);
			existingColors.add(color);
		}
	}

	/**
	 * A null map gives an empty scheme when the display name is present.
	 */
	public OBOColorSchemeImpl(String oboCategoryListDisplayName, Map<String, Color> m) {
		this.oboCategoryListDisplayName = oboCategoryListDisplayName;
		if (oboCategoryListDisplayName == null) {
			// Before throwing, the rejected entries are printed to standard error so the failing
			// input can be seen.
			for (Map.Entry<String, Color> entry : m.entrySet()) {
				System.err.println("OBOColorSchemeImpl "+entry.getKey()+" "+entry.getValue());
			}
			throw new IllegalArgumentException("oboCategoryListDisplayName cannot be null ");
		}
		categoryMap = new HashMap<String, Color>();
		if (m != null) {
			// Copies the entries, so later changes to m don't reach this scheme, and the Color
			// objects themselves are shared.
			categoryMap.putAll(m);
		}
	}
	
	public void clear() {
		categoryMap.clear();
	}

	public int size() {
		return categoryMap.size();
	}

	public boolean isEmpty() {
		return categoryMap.isEmpty();
	}

	public boolean containsKey(Object key) {
		return categoryMap.containsKey(key);
	}

	public boolean containsValue(Object value) {
		return categoryMap.containsValue(value);
	}

	public Color get(Object key) {
		return categoryMap.get(key);
	}

	public Color put(String key, Color value) {
		return categoryMap.put(key, value);
	}

	public Color remove(Object key) {
		return categoryMap.remove(key);
	}

	public void putAll(Map<? extends String, ? extends Color> m) {
		categoryMap.putAll(m);
	}

	public Set<String> keySet() {
		return categoryMap.keySet();
	}

	public Collection<Color> values() {
		return categoryMap.values();
	}

	public Set<java.util.Map.Entry<String, Color>> entrySet() {
		return categoryMap.entrySet();
	}
	
	public String getOBOCategoryListDisplayName() {
		return oboCategoryListDisplayName;
	}
	
	
}
