package org.syritro.mapdb;

import java.util.Observable;
import java.util.Set;
import java.util.TreeMap;

import org.syritro.dex.ObservableGraph;
import org.syritro.graph.data.Data;

/**
 * Stand-in for the workbench's OIDKeyedDatabase: a stored value per graph object (OID). Observers
 * are told the OID of every put.
 */
public class OIDKeyedDatabase<T, B extends OIDKeyedDatabase.EntryBinding<T>> extends Observable implements Data {

	/**
	 * Tells the class of a database's values.
	 */
	public interface EntryBinding<T> {
		public Class<T> getBindingClass();
	}

	private final TreeMap<Long, T> values = new TreeMap<Long, T>();
	private final B entryBinding;
	private ObservableGraph graph;

	public OIDKeyedDatabase(B entryBinding) {
		this.entryBinding = entryBinding;
	}

	public B getEntryBinding() {
		return entryBinding;
	}

	public T get(long oid) {
		return values.get(oid);
	}

	public void put(long oid, T value) {
		values.put(oid, value);
		setChanged();
		notifyObservers(oid);
	}

	public Set<Long> getKeySet() {
		return values.keySet();
	}

	public void setObservableGraph(ObservableGraph graph) {
		this.graph = graph;
	}

	public ObservableGraph getObservableGraph() {
		return graph;
	}
}
