package org.syritro.mapdb;

import java.util.Observer;
import java.util.Set;

import org.syritro.graph.data.Data;

/**
 * Stand-in for the workbench's OIDMap: a value per graph object (OID), computed data that observes
 * the graph.
 */
public interface OIDMap<T> extends Data, Observer {

	public Set<Long> getKeySet();

	public Class<T> valueClass();

	public boolean containsNodes();

	public boolean containsEdges();

	public T get(long oid);

	public void put(long oid, T value);
}
