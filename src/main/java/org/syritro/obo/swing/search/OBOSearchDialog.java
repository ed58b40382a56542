/*
 * Modal dialog that collects the arguments for OBOSearch. It offers a combo of the graph's
 * OntologyIDList data sets, a combo of OBO services registered in the OSGi bundle context, a term
 * selection panel tied to the chosen service, and Search and Cancel buttons. Because the dialog is
 * modal, setVisible at the end of the constructor blocks until the dialog is disposed, so callers
 * read arguments and the panel status right after construction.
 */
package org.syritro.obo.swing.search;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.syritro.gui.swing.BundledServiceComboBoxModel;
import org.syritro.gui.swing.BundledServiceListCellRenderer;
import org.syritro.gui.swing.panel.OkCancelPanel;
import org.syritro.mapdb.ontology.OntologyIDList;
import org.syritro.obo.Activator;
import org.syritro.obo.OBOService;
import org.syritro.obo.swing.OBOSelectionPanel;
import org.syritro.obo.swing.OntologyComboBoxModel;
import org.syritro.osgi.BundledService;
import org.syritro.workspace.WorkspaceGraph;
import org.osgi.framework.BundleException;
import org.osgi.framework.InvalidSyntaxException;

public class OBOSearchDialog extends JDialog implements ActionListener {
	OntologyComboBoxModel graphDataModel;
	private JComboBox<String> graphDataBox = new JComboBox<String>();
	JComboBox<BundledService<OBOService>> ontologyServiceBox;
	OBOService oboService;
	private OBOSelectionPanel oboBrowser;
	OkCancelPanel okCancelPanel;
	OBOSearchArguments arguments;
	WorkspaceGraph graph;
	public OBOSearchDialog(WorkspaceGraph graph) {
		this.okCancelPanel = new OkCancelPanel("Search");
		this.graph = graph;
		// Must be built on the Swing event dispatch thread; this is checked only when assertions
		// are enabled.
		assert(SwingUtilities.isEventDispatchThread());
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		this.ontologyServiceBox = new JComboBox<BundledService<OBOService>>();
		try {
			List<BundledService<OBOService>> serviceList = new ArrayList<BundledService<OBOService>>();
			// A null first entry lets the box start in, and return to, a state with no service
			// selected.
			serviceList.add(0, null);
			serviceList.addAll(BundledService.getBundledServices(Activator.bundleContext, OBOService.class, null));
			this.ontologyServiceBox.setModel(new BundledServiceComboBoxModel(serviceList));
		} catch (InvalidSyntaxException e) {
			e.printStackTrace();
		}
		this.ontologyServiceBox.setRenderer(new BundledServiceListCellRenderer());
		this.ontologyServiceBox.addActionListener(this);
		c.fill = GridBagConstraints.NONE;
		c.weightx = 1;
		c.weighty = 0;
		
		c.gridx = 0;
		c.gridy = 0;
		// Lists the graph's data entries of type OntologyIDList; its element values are the keys
		// later handed to OBOSearch.
		this.graphDataModel = new OntologyComboBoxModel(graph.getDataCollection(), OntologyIDList.class, false);
		this.graphDataBox.setModel(graphDataModel);
		this.graphDataBox.addActionListener(this);
		panel.add(graphDataBox, c);
		c.gridy = 1;
		panel.add(ontologyServiceBox, c);

		c.gridx = 0;
		c.gridy = 2;
		this.oboBrowser = new OBOSelectionPanel();
		// oboService is not assigned yet, so the browser starts without a service until one is
		// picked.
		oboBrowser.setService(oboService);
		c.gridy = 3;
		c.weighty = 1 ;
		panel.add(this.oboBrowser, c);
		
		okCancelPanel.addActionListener(this);
		c.gridx = 0;
		c.gridy = 4;
		c.weighty = 0;
		c.fill = GridBagConstraints.NONE;
		panel.add(okCancelPanel, c);
		
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setAlwaysOnTop(true);
		setModal(true);
		setContentPane(panel);
		setSize(300, 400);
		// Centers on the first application frame, so at least one Frame must exist.
		setLocationRelativeTo(Frame.getFrames()[0]);
		setTitle("OBO Search");
		setVisible(true);
	}
	@Override
	public void actionPerformed(ActionEvent event) {
		// Switching services updates oboService and the browser together, so the browser lists
		// terms of the service that will be searched.
		if (event.getSource() == ontologyServiceBox) {
			@SuppressWarnings("unchecked")
			BundledService<OBOService> bundledService = (BundledService<OBOService>)ontologyServiceBox.getSelectedItem();
			if (bundledService == null) {
				// the empty first entry means no service
				oboService = null;
				oboBrowser.setService(oboService);
			} else {
				try {
					// Fetching the service from its bundle may throw BundleException.
					oboService = bundledService.getServiceFromBundle();
					oboBrowser.setService(oboService);
				} catch (BundleException e) {
					e.printStackTrace();
					// The previous service must not be searched while the box shows this one.
					oboService = null;
					oboBrowser.setService(oboService);
				}
			}
		} else if (event.getSource() == okCancelPanel.okButton) {
			// Search yields arguments only when a service is chosen and at least one data set is
			// listed; otherwise arguments stay null, as with Cancel, and the dialog closes either
			// way.
			if (oboService != null && graphDataBox.getItemCount() > 0) {
				// The data set key is read from the model at the combo's selected index; the IDs
				// are whatever the browser has selected.
				arguments = new OBOSearchArguments(graphDataModel.getElementAt(graphDataBox.getSelectedIndex()), oboBrowser.getSelectedIds(), oboService);
			} else {
				arguments = null;
			}
			dispose();
		} else if (event.getSource() == okCancelPanel.cancelButton) {
			arguments = null;
			dispose();
		}
	}
}
