package org.syritro.obo;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

/**
 * Stand-in for the ontology bundle's OBOUtils.
 */
public class OBOUtils {

	/**
	 * The registered OBOService whose URL is url, or null.
	 */
	public static OBOService getOBOService(String url) {
		BundleContext context = Activator.bundleContext;
		try {
			for (ServiceReference<OBOService> reference : context.getServiceReferences(OBOService.class, null)) {
				OBOService service = context.getService(reference);
				if (service != null && service.getURL().equals(url))
					return service;
			}
		} catch (InvalidSyntaxException e) {
			e.printStackTrace();
		}
		return null;
	}
}
