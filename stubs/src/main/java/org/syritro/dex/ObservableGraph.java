package org.syritro.dex;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the workbench's ObservableGraph: the graph's nodes by OID, with their names.
 * Observers get an ObservableGraphEvent for every node added.
 */
public class ObservableGraph extends java.util.Observable {

	private final Map<Long, String> names = new TreeMap<Long, String>();
	private long nextOid = 1;

	public long addNode(String name) {
		long oid = nextOid++;
		names.put(oid, name);
		setChanged();
		notifyObservers(new ObservableGraphEvent(ObservableGraphEvent.Type.OID_ADDED));
		return oid;
	}

	public String getName(long oid) {
		return names.get(oid);
	}

	public Set<Long> getNodes() {
		return names.keySet();
	}
}
