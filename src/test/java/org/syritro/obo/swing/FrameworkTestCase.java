package org.syritro.obo.swing;

import org.apache.felix.framework.Felix;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Tests that share one framework, started with the bundle's Activator.
 */
public abstract class FrameworkTestCase {

	protected static Felix felix;

	@BeforeClass
	public static void startFramework() throws Exception {
		felix = TestSupport.start(TestSupport.newStorage());
	}

	@AfterClass
	public static void stopFramework() throws Exception {
		TestSupport.stop(felix);
	}
}
