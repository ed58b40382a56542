package org.syritro.graph.data;

import org.syritro.dex.ObservableGraph;

/**
 * Stand-in for the workbench's Data: something kept per graph in its DataCollection.
 */
public interface Data {

	public void setObservableGraph(ObservableGraph graph);

	public ObservableGraph getObservableGraph();
}
