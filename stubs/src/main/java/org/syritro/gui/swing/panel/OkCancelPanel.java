package org.syritro.gui.swing.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/**
 * Stand-in for the workbench's OkCancelPanel: an OK and a Cancel button. The status records which
 * was pressed before the listeners added here are told.
 */
public class OkCancelPanel extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;

	public enum Status {
		OK, CANCEL
	}

	public JButton okButton;
	public JButton cancelButton = new JButton("Cancel");
	private Status status = null;
	private final EventListenerList listeners = new EventListenerList();

	public OkCancelPanel(String okText) {
		okButton = new JButton(okText);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		add(okButton);
		add(cancelButton);
	}

	/**
	 * Null until a button is pressed.
	 */
	public Status getStatus() {
		return status;
	}

	public void addActionListener(ActionListener listener) {
		listeners.add(ActionListener.class, listener);
	}

	public void actionPerformed(ActionEvent e) {
		status = e.getSource() == okButton ? Status.OK : Status.CANCEL;
		for (ActionListener listener : listeners.getListeners(ActionListener.class))
			listener.actionPerformed(e);
	}
}
