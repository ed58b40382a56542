package org.syritro.boundobject;

import org.syritro.graph.data.DataCollection;

/**
 * Stand-in for the workbench's DataCollectionBoundObject: data that reads the collection it is in.
 */
public interface DataCollectionBoundObject {

	public void setDataCollection(DataCollection dataCollection);

	public DataCollection getDataCollection();
}
