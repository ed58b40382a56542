package org.syritro.gui.swing;

import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

import org.syritro.osgi.BundledService;

/**
 * Stand-in for the workbench's BundledServiceComboBoxModel: the given services, the first one
 * selected.
 */
public class BundledServiceComboBoxModel<T> extends DefaultComboBoxModel<BundledService<T>> {
	private static final long serialVersionUID = 1L;

	public BundledServiceComboBoxModel(List<BundledService<T>> services) {
		super(new Vector<BundledService<T>>(services));
	}
}
