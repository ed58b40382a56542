package org.syritro.boundobject;

import org.syritro.graph.data.Data;

/**
 * Stand-in for the workbench's ChildObject: data that is computed from parent data.
 */
public interface ChildObject {

	public void addParent(String parent);

	public void deleteParent(String parent, Data parentData);
}
