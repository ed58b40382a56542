/*
 * Modal dialog that asks for a name for a new color scheme, using a label, a text field checked by
 * an ExistingNameVerifier and a Create/Cancel panel. The constructor builds, packs, positions and
 * shows it. Because the dialog is modal, setVisible blocks until either button disposes it, and
 * callers read the public fields once the constructor returns.
 */
package org.syritro.obo.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.syritro.gui.swing.ExistingNameVerifier;
import org.syritro.gui.swing.panel.OkCancelPanel;
import org.syritro.gui.swing.util.GUIUtils;

public class NewColorSchemeDialog extends JDialog implements ActionListener {


	/**
	 * Public so the caller can read the entered name after the dialog closes.
	 */
	public JTextField typeNameTextField;
	public OkCancelPanel okCancelPanel;
	
	/**
	 * A null parent makes setLocationRelativeTo center the dialog on the screen.
	 */
	public NewColorSchemeDialog() {
		this(null);
	}
	
	public NewColorSchemeDialog(Component relativeTo) {
		super();
		typeNameTextField = new JTextField(20);
		okCancelPanel = new OkCancelPanel("Create");
		setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));
		setTitle("Create New OBO Color Scheme");
		GUIUtils.addAligned(getContentPane(), new JLabel("New Scheme Name:"), 0);
		ExistingNameVerifier verifier = new ExistingNameVerifier();
		// Swing consults the verifier before focus may leave the field.
		typeNameTextField.setInputVerifier(verifier);
		GUIUtils.addAligned(getContentPane(), typeNameTextField, 0);
		okCancelPanel.addActionListener(this);
		GUIUtils.addAligned(getContentPane(), okCancelPanel, 0);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setAlwaysOnTop(true);
		// Modality must be set before setVisible so that the call blocks.
		setModal(true);
		setSize(100, 100);
		pack();
		// Placed after pack, so the packed size is what gets centered.
		setLocationRelativeTo(relativeTo);
		// Blocks here until the dialog is disposed.
		setVisible(true);
	}
	
	/**
	 * Both buttons only close the dialog; the panel's status records which one was pressed.
	 */
	public void actionPerformed(ActionEvent e) {
		// Events from any other source are ignored and leave the dialog open.
		if (e.getSource() == okCancelPanel.okButton) {
			dispose();
		} else if (e.getSource() == okCancelPanel.cancelButton) {
			dispose();
		}
	}

}
