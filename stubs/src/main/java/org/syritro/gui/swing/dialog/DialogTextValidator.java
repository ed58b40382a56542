package org.syritro.gui.swing.dialog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;

import javax.swing.InputVerifier;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Stand-in for the workbench's DialogTextValidator: checks a dialog's text fields with their
 * verifiers, and tells its observers of every edit to any of them.
 */
public class DialogTextValidator extends Observable implements DocumentListener {

	private final Map<JTextField, InputVerifier> fields = new LinkedHashMap<JTextField, InputVerifier>();

	public void addField(JTextField field, InputVerifier verifier) {
		fields.put(field, verifier);
		field.getDocument().addDocumentListener(this);
	}

	/**
	 * True when every field passes its verifier.
	 */
	public boolean verify() {
		for (Map.Entry<JTextField, InputVerifier> entry : fields.entrySet()) {
			if (!entry.getValue().verify(entry.getKey()))
				return false;
		}
		return true;
	}

	private void edited() {
		setChanged();
		notifyObservers();
	}

	public void insertUpdate(DocumentEvent e) {
		edited();
	}

	public void removeUpdate(DocumentEvent e) {
		edited();
	}

	public void changedUpdate(DocumentEvent e) {
		edited();
	}
}
