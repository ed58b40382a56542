package org.syritro.graph.data;

import org.syritro.osgi.BundledService;

/**
 * Stand-in for the workbench's BundledData: a Data together with the DataHandler service that
 * saves and loads it, or null for data that is not saved.
 */
public class BundledData<T extends Data> {

	private final T data;
	private final BundledService<? extends DataHandler<? extends Data>> dataHandler;

	public BundledData(T data, BundledService<? extends DataHandler<? extends Data>> dataHandler) {
		this.data = data;
		this.dataHandler = dataHandler;
	}

	public T getData() {
		return data;
	}

	public BundledService<? extends DataHandler<? extends Data>> getDataHandler() {
		return dataHandler;
	}
}
