/*
 * A modal dialog that asks for one name in a text field checked by an ExistingNameVerifier, next
 * to an OK/Cancel panel labelled Create. The constructor makes the dialog modal and shows it as
 * its last step, so construction blocks until either button disposes the dialog. After that the
 * caller reads nameTextField and the panel's own state to learn the outcome.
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

public class NewOBOCategoryDialog extends JDialog implements ActionListener {

	public JTextField nameTextField = new JTextField(20);
	public OkCancelPanel okCancelPanel = new OkCancelPanel("Create");

	public NewOBOCategoryDialog() {
		this(null);
	}

	public NewOBOCategoryDialog(Component locationComponent) {
		setLayout(new BoxLayout(getContentPane(), BoxLayout.LINE_AXIS));
		setTitle("Create New OBO Category");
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
		// pack() replaces the 100x100 size set just above with the preferred size of the field and
		// the panel.
		pack();
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Both buttons only dispose the dialog, and this class records no result. Callers
		// therefore read the choice from okCancelPanel.
		if (e.getSource() == okCancelPanel.okButton) {
			dispose();
		} else if (e.getSource() == okCancelPanel.cancelButton) {
			dispose();
		}

	}


}
