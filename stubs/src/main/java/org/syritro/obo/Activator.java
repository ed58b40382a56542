package org.syritro.obo;

import java.io.File;
import java.util.Hashtable;
import java.util.List;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Stand-in for the ontology bundle's activator: registers an OBOService for each .obo file it is
 * given. The workbench starts it with the system bundle, so its context is the framework's.
 */
public class Activator implements BundleActivator {

	public static BundleContext bundleContext;

	private final List<File> oboFiles;

	public Activator(List<File> oboFiles) {
		this.oboFiles = oboFiles;
	}

	public void start(BundleContext context) throws Exception {
		bundleContext = context;
		for (File file : oboFiles) {
			OBOService service = new OBOFileService(file);
			Hashtable<String, String> props = new Hashtable<String, String>();
			props.put("DISPLAY_NAME", service.getName());
			props.put("SERVICE_NAME", service.getURL());
			context.registerService(OBOService.class, service, props);
		}
	}

	public void stop(BundleContext context) throws Exception {
	}
}
