package org.syritro.graph.data;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.osgi.framework.Version;
import org.syritro.osgi.BundledService;

/**
 * Stand-in for the workbench's DataHandler: reads and writes one kind of Data.
 */
public interface DataHandler<T extends Data> {

	public T loadData(InputStream inputStream) throws IOException;

	public void saveData(OutputStream outputStream, T data) throws IOException;

	public Version getMinimumVersion();

	public BundledService<? extends DataHandler<? extends Data>> currentDataHandler();
}
