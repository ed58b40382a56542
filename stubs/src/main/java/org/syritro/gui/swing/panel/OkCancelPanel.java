package org.syritro.gui.swing.panel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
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

	/**
	 * False when a field in the component fails its input verifier.
	 */
	private static boolean verified(Component component) {
		if (component instanceof JComponent && ((JComponent) component).getInputVerifier() != null
				&& !((JComponent) component).getInputVerifier().verify((JComponent) component))
			return false;
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				if (!verified(child))
					return false;
			}
		}
		return true;
	}

	/**
	 * OK is refused while a field of the panel's window fails its input verifier.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton && !verified(SwingUtilities.getWindowAncestor(this))) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		status = e.getSource() == okButton ? Status.OK : Status.CANCEL;
		for (ActionListener listener : listeners.getListeners(ActionListener.class))
			listener.actionPerformed(e);
	}
}
