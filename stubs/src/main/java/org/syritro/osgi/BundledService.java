package org.syritro.osgi;

import java.util.ArrayList;
import java.util.List;

import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.Version;

/**
 * Stand-in for the workbench's BundledService: a handle on a service named by its SERVICE_NAME
 * property, looked up through the BundleContext when it is needed.
 */
public class BundledService<T> {

	public static final String SERVICE_NAME = "SERVICE_NAME";
	public static final String DISPLAY_NAME = "DISPLAY_NAME";

	private final String serviceName;
	private final String interfaceName;
	private final String bundleSymbolicName;
	private final Version version;
	private final BundleContext context;

	public BundledService(String serviceName, String interfaceName, String bundleSymbolicName, Version version, BundleContext context) {
		this.serviceName = serviceName;
		this.interfaceName = interfaceName;
		this.bundleSymbolicName = bundleSymbolicName;
		this.version = version;
		this.context = context;
	}

	/**
	 * One handle per registered service of that class that matches the filter.
	 */
	public static <T> List<BundledService<T>> getBundledServices(BundleContext context, Class<T> serviceClass, String filter) throws InvalidSyntaxException {
		List<BundledService<T>> output = new ArrayList<BundledService<T>>();
		for (ServiceReference<T> reference : context.getServiceReferences(serviceClass, filter)) {
			output.add(new BundledService<T>((String) reference.getProperty(SERVICE_NAME), serviceClass.getName(),
					reference.getBundle().getSymbolicName(), reference.getBundle().getVersion(), context));
		}
		return output;
	}

	private ServiceReference<?> getReference() throws BundleException {
		try {
			ServiceReference<?>[] references = context.getServiceReferences(interfaceName, "(" + SERVICE_NAME + "=" + serviceName.replaceAll("([\\\\()*])", "\\\\$1") + ")");
			if (references != null)
				return references[0];
		} catch (InvalidSyntaxException e) {
			throw new BundleException("Bad service name " + serviceName, e);
		}
		throw new BundleException("No " + interfaceName + " service named " + serviceName);
	}

	@SuppressWarnings("unchecked")
	public T getServiceFromBundle() throws BundleException {
		return (T) context.getService(getReference());
	}

	public String getDisplayName() {
		try {
			return (String) getReference().getProperty(DISPLAY_NAME);
		} catch (BundleException e) {
			return serviceName;
		}
	}

	/**
	 * The version of the bundle that registered the service, as text.
	 */
	public String getBundleVersion() {
		try {
			return getReference().getBundle().getVersion().toString();
		} catch (BundleException e) {
			return version.toString();
		}
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getBundleSymbolicName() {
		return bundleSymbolicName;
	}

	public Version getVersion() {
		return version;
	}
}
