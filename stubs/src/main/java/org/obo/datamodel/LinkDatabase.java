package org.obo.datamodel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for OBO-Edit's LinkDatabase: the objects of one ontology by ID and the links between
 * them.
 */
public class LinkDatabase {

	private final Map<String, IdentifiedObject> objects = new LinkedHashMap<String, IdentifiedObject>();
	private final Map<LinkedObject, List<Link>> children = new HashMap<LinkedObject, List<Link>>();
	private final Map<LinkedObject, List<Link>> parents = new HashMap<LinkedObject, List<Link>>();

	public void addObject(IdentifiedObject object) {
		objects.put(object.getID(), object);
	}

	public void addLink(Link link) {
		children.computeIfAbsent(link.getParent(), k -> new ArrayList<Link>()).add(link);
		parents.computeIfAbsent(link.getChild(), k -> new ArrayList<Link>()).add(link);
	}

	/**
	 * Null for an unknown ID.
	 */
	public IdentifiedObject getObject(String id) {
		return objects.get(id);
	}

	public Collection<IdentifiedObject> getObjects() {
		return Collections.unmodifiableCollection(objects.values());
	}

	public Collection<Link> getChildren(LinkedObject object) {
		return children.getOrDefault(object, Collections.<Link>emptyList());
	}

	public Collection<Link> getParents(LinkedObject object) {
		return parents.getOrDefault(object, Collections.<Link>emptyList());
	}

	public boolean hasChildren(LinkedObject object) {
		return !getChildren(object).isEmpty();
	}
}
