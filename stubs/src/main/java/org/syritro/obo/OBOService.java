package org.syritro.obo;

import java.util.Set;

import org.obo.datamodel.LinkDatabase;
import org.obo.datamodel.LinkedObject;

/**
 * Stand-in for the ontology bundle's OBOService: one loaded ontology.
 */
public interface OBOService {

	/**
	 * The ontology's URL, which categorizers and color schemes are tied to.
	 */
	public String getURL();

	public String getName();

	public LinkDatabase getLinkDatabase();

	/**
	 * The term and every term below it; empty for an unknown ID.
	 */
	public Set<LinkedObject> getDescendants(String id);
}
