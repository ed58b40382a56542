package org.syritro.gui.swing.defaultbundle;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.syritro.dex.ObservableObjects;
import org.syritro.workspace.WorkspaceGraph;

/**
 * Stand-in for the workbench's AllObservableObjectsList: the OIDs of an ObservableObjects as a
 * list that follows it and tells its own observers.
 */
public class AllObservableObjectsList extends Observable implements Observer {

	private final Comparator<Long> order;
	private final ObservableObjects objects;
	private List<Long> oids;

	/**
	 * The objects belong to graph; a null order keeps their own order.
	 */
	public AllObservableObjectsList(WorkspaceGraph graph, Comparator<Long> order, ObservableObjects objects) {
		this.order = order;
		this.objects = objects;
		objects.addObserver(this);
		update(objects, null);
	}

	public List<Long> getOids() {
		return oids;
	}

	public void update(Observable o, Object arg) {
		oids = new ArrayList<Long>(objects.getObjects());
		if (order != null)
			oids.sort(order);
		setChanged();
		notifyObservers();
	}
}
