/*
 * Adapts a List of OBOCategory to a Swing ListModel without copying it. addCategory and
 * removeCategory change that list and notify listeners.
 */
package org.syritro.obo.swing.categorizer;

import java.util.HashSet;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ListModel;

public class OBOCategoryListModel extends AbstractListModel<OBOCategory> implements ListModel<OBOCategory> {
	List<OBOCategory> oboCategoryList;
	public OBOCategoryListModel(List<OBOCategory> oboCategoryList) {
		this.oboCategoryList = oboCategoryList;
	}
	@Override
	public int getSize() {
		return oboCategoryList.size();
	}

	@Override
	public OBOCategory getElementAt(int index) {
		return oboCategoryList.get(index);
	}

	public void addCategory(String categoryName) {
		oboCategoryList.add(new OBOCategory(categoryName, new HashSet<String>()));
		// Notifies listeners of the whole range from 0 to the new size instead of a single added
		// interval. With 3 entries before the add, the range is 0 to 4.
		fireContentsChanged(this, 0, oboCategoryList.size());
	}

	public void removeCategory(int selectedIndex) {
		// Removes by index. An index outside the list makes List.remove throw
		// IndexOutOfBoundsException.
		oboCategoryList.remove(selectedIndex);
		fireContentsChanged(this, 0, oboCategoryList.size());
	}
}
