package org.syritro.gui.swing;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Stand-in for the workbench's ExistingNameVerifier: accepts a name field only when its text is
 * not blank and not one of the names already taken.
 */
public class ExistingNameVerifier extends InputVerifier {

	private final Set<String> names = new HashSet<String>();

	public void setNames(Collection<String> names) {
		this.names.clear();
		this.names.addAll(names);
	}

	public boolean isNewName(String name) {
		return name.trim().length() > 0 && !names.contains(name);
	}

	/**
	 * The name itself if it is new, else the first of "name 2", "name 3", ... that is.
	 */
	public String suggestValidName(String name) {
		String output = name;
		for (int i = 2; !isNewName(output); i++)
			output = name + " " + i;
		return output;
	}

	@Override
	public boolean verify(JComponent input) {
		return isNewName(((JTextComponent) input).getText());
	}
}
