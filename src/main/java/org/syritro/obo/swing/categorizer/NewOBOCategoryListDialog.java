/*
 * A modal dialog for naming a new categorizer: a verified name field beside an OK/Cancel panel
 * labelled Create. The constructor blocks until the dialog is disposed, and the caller then checks
 * getStatus() before reading nameTextField.
 */
package org.syritro.obo.swing.categorizer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.syritro.gui.swing.ExistingNameVerifier;
import org.syritro.gui.swing.panel.OkCancelPanel;

public class NewOBOCategoryListDialog extends JDialog implements ActionListener {
	public JTextField nameTextField = new JTextField(20);
	public OkCancelPanel okCancelPanel = new OkCancelPanel("Create");
	/**
	 * Becomes true only when the OK button is pressed. It stays false after Cancel or after the
	 * window is closed.
	 */
	private boolean status = false;
	
	public boolean getStatus() {
		return status;
	}

	public NewOBOCategoryListDialog() {
		this(null);
	}

	public NewOBOCategoryListDialog(Component locationComponent) {
		setLayout(new BoxLayout(getContentPane(), BoxLayout.LINE_AXIS));
		setTitle("Create New OBO Categorizer");
		ExistingNameVerifier verifier = new ExistingNameVerifier();
		nameTextField.setInputVerifier(verifier);
		getContentPane().add(nameTextField);

		okCancelPanel.addActionListener(this);
		getContentPane().add(okCancelPanel);
		setLocationRelativeTo(locationComponent);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setAlwaysOnTop(true);
		setModal(true);
		setSize(100, 100);
		pack();
		// The dialog is modal, so this call does not return until a button or the window close
		// disposes it.
		setVisible(true);
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okCancelPanel.okButton) {
			status = true;
			dispose();
		} else if (e.getSource() == okCancelPanel.cancelButton) {
			dispose();
		}

	}

}
