package org.syritro.graph.data;

import java.util.Objects;

/**
 * Stand-in for the workbench's DataDependency: the data under childKey is computed from the data
 * under parentKey.
 */
public class DataDependency {

	private final String parentKey;
	private final String childKey;

	public DataDependency(String parentKey, String childKey) {
		this.parentKey = parentKey;
		this.childKey = childKey;
	}

	public String getParentKey() {
		return parentKey;
	}

	public String getChildKey() {
		return childKey;
	}

	public boolean equals(Object o) {
		return o instanceof DataDependency && Objects.equals(parentKey, ((DataDependency) o).parentKey)
				&& Objects.equals(childKey, ((DataDependency) o).childKey);
	}

	public int hashCode() {
		return Objects.hash(parentKey, childKey);
	}
}
