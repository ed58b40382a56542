package org.syritro.analysis;

import java.util.Set;

/**
 * Stand-in for the workbench's QuickSearchData: data that the Find field can search.
 */
public interface QuickSearchData {

	public Set<Long> quickSearch(String query);
}
