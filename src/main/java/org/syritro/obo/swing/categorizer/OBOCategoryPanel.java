/*
 * A Swing panel that edits the term IDs held by one OBO category, with the category's IDs listed
 * above a term browser in a vertical split. Adding takes the node selected in the browser's tree,
 * and removing takes the value selected in the list. Both change category.ids directly and then
 * rebuild the list model from it. One actionPerformed serves the arrow buttons and the popup menu
 * items, and the mouse handlers open the matching menu on the platform's popup trigger.
 */
package org.syritro.obo.swing.categorizer;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.TreePath;

import org.syritro.obo.OBOService;
import org.syritro.obo.swing.OBOIdentifiedObjectListRenderer;
import org.syritro.obo.swing.OBOSelectionPanel;
import org.obo.datamodel.IdentifiedObject;

/**
 * The panel is its own listener for the buttons, the two menu items and mouse presses on the
 * browser and the list, so the handlers tell the sources apart by identity.
 */
public class OBOCategoryPanel extends JPanel implements ActionListener, MouseListener{

	JButton addButton = new JButton("^");
	JButton removeButton = new JButton("v");
	
	JPopupMenu oboBrowserMenu = new JPopupMenu();
	JPopupMenu idListMenu = new JPopupMenu();
	JMenuItem addIDMenuItem = new JMenuItem("Add ID");
	JMenuItem removeIDMenuItem = new JMenuItem("Remove ID");
	
	OBOSelectionPanel oboBrowser;
	OBOService oboService;
	JList<String> idList;
	
	/**
	 * Shared with the caller and changed in place, so edits made here are seen by whoever holds
	 * the category.
	 */
	OBOCategory category;
	
	public OBOCategoryPanel(OBOService service, OBOCategory category) {
		super();
		
		this.setLayout(new GridLayout(1,1));
		this.category = category;
		
		addIDMenuItem.addActionListener(this);
		removeIDMenuItem.addActionListener(this);
		oboBrowserMenu.add(addIDMenuItem);
		idListMenu.add(removeIDMenuItem);
		
		oboService = service;
		oboBrowser = new OBOSelectionPanel();
		oboBrowser.setService(service);
		oboBrowser.addMouseListener(this);
		
		idList = new JList<String>();
		idList.setCellRenderer(new OBOIdentifiedObjectListRenderer(service));
		idList.addMouseListener(this);
		// This must come after idList is created, because setListModel installs the model on it.
		setListModel();
		JPanel controlPanel = new JPanel();
		addButton.addActionListener(this);
		removeButton.addActionListener(this);
		controlPanel.add(addButton);
		controlPanel.add(removeButton);
		
		JPanel listPanel = new JPanel(new BorderLayout());
		listPanel.add(new JLabel("Selected Terms:"), BorderLayout.NORTH);
		listPanel.add(new JScrollPane(idList), BorderLayout.CENTER);
		listPanel.add(controlPanel, BorderLayout.SOUTH);
		this.add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, listPanel, oboBrowser));
	}

	/**
	 * Builds a new model from category.ids on every call, so the list shows exactly what the
	 * category holds, in the order its IDs iterate.
	 */
	private void setListModel(){
		DefaultListModel<String> listModel = new DefaultListModel<String>();
		for(String id: category.ids){
			listModel.addElement(id);
		}
		idList.setModel(listModel);
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		// The add button and the "Add ID" menu item take the same path.
		if(event.getSource()==addIDMenuItem||event.getSource()==addButton){
			TreePath path = oboBrowser.tree.getSelectionPath();
			// Nothing is added when no tree node is selected, or when the selected node is not an
			// IdentifiedObject.
			if(path!=null){
				if(path.getLastPathComponent() instanceof IdentifiedObject){
					category.ids.add(((IdentifiedObject)path.getLastPathComponent()).getID());
					setListModel();
				}
			}
		}else if(event.getSource()==removeIDMenuItem||event.getSource()==removeButton){
			// Removal needs a selected row and removes the ID by its string value. With nothing
			// selected, nothing happens.
			if(idList.getSelectedValue()!=null){
				category.ids.remove(idList.getSelectedValue());
				setListModel();
			}
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		
	}

	@Override
	public void mouseExited(MouseEvent e) {
		
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Popups are checked on both press and release because platforms differ on which of the
		// two events is the popup trigger.
		if(e.isPopupTrigger()){
			// The component is compared by identity, so a menu appears only for events whose
			// source is exactly the tree or the list.
			if(e.getComponent()==oboBrowser.tree){
				oboBrowserMenu.show(e.getComponent(), e.getX(), e.getY());
			}else if(e.getComponent()==idList){
				idListMenu.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}

	/**
	 * This does the same as mousePressed, for platforms that raise the popup trigger on release.
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		if(e.isPopupTrigger()){
			if(e.getComponent()==oboBrowser.tree){
				oboBrowserMenu.show(e.getComponent(), e.getX(), e.getY());
			}else if(e.getComponent()==idList){
				idListMenu.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}
}
