package org.syritro.graph.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the workbench's DataCollection: data by key, in the order it was added.
 */
public class DataCollection {

	private final Map<String, BundledData<?>> data = new LinkedHashMap<String, BundledData<?>>();

	public void addData(String key, BundledData<?> bundledData) {
		data.put(key, bundledData);
	}

	public BundledData<?> getBundledData(String key) {
		return data.get(key);
	}

	public Data getData(String key) {
		BundledData<?> bundledData = data.get(key);
		return bundledData == null ? null : bundledData.getData();
	}

	/**
	 * The data that are instances of dataClass, by key.
	 */
	public <T> Map<String, T> getData(Class<T> dataClass) {
		Map<String, T> output = new LinkedHashMap<String, T>();
		for (Map.Entry<String, BundledData<?>> entry : data.entrySet()) {
			if (dataClass.isInstance(entry.getValue().getData()))
				output.put(entry.getKey(), dataClass.cast(entry.getValue().getData()));
		}
		return output;
	}

	public Set<String> getDataKeys() {
		return data.keySet();
	}
}
