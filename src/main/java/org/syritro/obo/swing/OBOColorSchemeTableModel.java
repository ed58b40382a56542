/*
 * Table model with one row per category: an editable color column and a read-only name column.
 * Rows come from the list and colors from the map, both passed into the constructor and changed in
 * place. The caller's own list and map therefore reflect every edit. Colors are looked up by
 * category name.
 */
package org.syritro.obo.swing;

import java.awt.Color;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import org.syritro.gui.swing.defaultbundle.Palette;
import org.syritro.obo.swing.categorizer.OBOCategory;

public class OBOColorSchemeTableModel extends AbstractTableModel implements TableModel
{

    private static final long serialVersionUID = 1L;

    /**
     * Column indices, and getColumnCount returns 2 to match them.
     */
    private static final int COLOR_COLUMN = 0;
    private static final int NAME_COLUMN = 1;

    private Map<String,Color> colorMap;
    private List<OBOCategory> categoryList;
    
    

    public OBOColorSchemeTableModel(Map<String, Color> colorMap, List<OBOCategory> categoryList)
    {
	super();
	this.colorMap = colorMap;
	this.categoryList = categoryList;
    }

    public OBOCategory getCategoryAt(int rowIndex)
    {
	return categoryList.get(rowIndex);
    }
    
    
    public int getRowCount()
    {
	return categoryList.size();
    }

    public int getColumnCount()
    {
	return 2;
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
	OBOCategory oboCategory = categoryList.get(rowIndex);
	if(columnIndex == COLOR_COLUMN)
	    return colorMap.get(oboCategory.getName());
	else if(columnIndex == NAME_COLUMN)
	    return oboCategory.getName();
	return null;
    }

    public String getColumnName(int columnIndex)
    {
	if(columnIndex == COLOR_COLUMN)
	    return "Color";
	else if(columnIndex == NAME_COLUMN)
	    return "Category";
	return null;
    }

    public Class<?> getColumnClass(int columnIndex)
    {
	if(columnIndex == COLOR_COLUMN)
	    return Color.class;
	else if(columnIndex == NAME_COLUMN)
	    return String.class;
	return null;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
	if(columnIndex == COLOR_COLUMN)
	    return true;
	else if(columnIndex == NAME_COLUMN)
	    return false;
	return false;
    }
    
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
	OBOCategory oboCategory = categoryList.get(rowIndex);
	if(columnIndex == COLOR_COLUMN)
	{
	    // Only the color column is written, and the value must be a Color or the cast fails.
	    colorMap.put(oboCategory.getName(), (Color)aValue);
	    this.fireTableCellUpdated(rowIndex, columnIndex);
	}
    }
    
    public void addCategory(String categoryName)
    {
	// A name that is already present gets a second row, and its map color is overwritten.
	categoryList.add(new OBOCategory(categoryName, new HashSet<String>()));
	Set<Color> existingColors = new HashSet<>();
	existingColors.addAll(colorMap.values());
	// The new color is the next palette color not already used in the map.
	Color color = Palette.getNextColor(Palette.TWELVE_STEP_QUALITATIVE_A,existingColors);
	colorMap.put(categoryName, color);
	fireTableDataChanged();
    }
    
    public void removeCategory(int rowIndex)
    {
	// Only the row is removed, and the category's color stays in the map.
	categoryList.remove(rowIndex);
	fireTableDataChanged();
    }

}
