/*
 * Carries the database key, the chosen ontology term IDs and the OBO service from OBOSearchDialog
 * to OBOSearch.search; the constructor sets all three once.
 */
package org.syritro.obo.swing.search;

import java.util.Set;

import org.syritro.obo.OBOService;

public class OBOSearchArguments {
	protected final String oboKey;
	protected final Set<String> searchableIds;
	protected final OBOService oboService;
	public OBOSearchArguments(String oboKey, Set<String> searchableIds, OBOService oboService) {
		this.oboKey = oboKey;
		this.searchableIds = searchableIds;
		this.oboService = oboService;
	}
}
