package org.syritro.gui.swing;

import java.util.List;

import javax.swing.AbstractListModel;

import org.syritro.osgi.BundledService;

/**
 * Stand-in for the workbench's BundledServiceJListModel: the given services as a list model.
 */
public class BundledServiceJListModel<T> extends AbstractListModel<BundledService<T>> {
	private static final long serialVersionUID = 1L;

	private final List<BundledService<T>> services;

	public BundledServiceJListModel(List<BundledService<T>> services) {
		this.services = services;
	}

	public int getSize() {
		return services.size();
	}

	public BundledService<T> getElementAt(int index) {
		return services.get(index);
	}
}
