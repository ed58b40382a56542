package org.syritro.dex;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Observable;
import java.util.Set;

/**
 * Stand-in for the workbench's ObservableObjects: a set of OIDs, such as the selected nodes, whose
 * observers are told of every change.
 */
public class ObservableObjects extends Observable {

	private final Set<Long> oids = new LinkedHashSet<Long>();

	public void setObjects(Collection<Long> objects) {
		oids.clear();
		oids.addAll(objects);
		setChanged();
		notifyObservers();
	}

	public Set<Long> getObjects() {
		return Collections.unmodifiableSet(oids);
	}
}
