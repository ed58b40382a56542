package org.syritro.dex;

/**
 * Stand-in for the workbench's ObservableGraphEvent: an object (OID) added to or dropped from the
 * graph.
 */
public class ObservableGraphEvent {

	public enum Type {
		OID_ADDED, OID_DROPPED
	}

	private final Type type;

	public ObservableGraphEvent(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}
}
