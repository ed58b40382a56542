package org.syritro.obo.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.felix.framework.Felix;
import org.syritro.obo.swing.categorizer.OBOCategory;
import org.syritro.workspace.Workbench;

/**
 * Starts the framework the way the workbench does, with this bundle's Activator as a system
 * bundle activator, and drives the bundle's modal dialogs from a second thread.
 */
public class TestSupport {

	public static final File SAMPLE_OBO = new File("stubs/data/sample.obo");
	public static final File SAMPLE_GRAPH = new File("stubs/data/sample-genes.tsv");
	public static final String SAMPLE_URL = "http://purl.obolibrary.org/obo/go-sample.obo";

	public static File newStorage() throws Exception {
		return Files.createTempDirectory("felix").toFile();
	}

	public static Felix start(File storage) throws Exception {
		return Workbench.startFramework(storage, Collections.singletonList(SAMPLE_OBO), new Activator());
	}

	/**
	 * Stops the framework; the registries are cleared as a new class loader would find them at the
	 * next start of the program.
	 */
	public static void stop(Felix felix) throws Exception {
		felix.stop();
		felix.waitForStop(10000);
		OBOColorSchemePreferences.categorizerRegistrations.clear();
		OBOColorSchemePreferences.colorSchemeRegistrations.clear();
	}

	public static OBOCategory category(String name, String... ids) {
		return new OBOCategory(name, new HashSet<String>(Arrays.asList(ids)));
	}

	/**
	 * Registers a color scheme as the OBO Color Schemes page does.
	 */
	public static void storeScheme(String name, String categorizer, Map<String, Color> colors) {
		OBOColorSchemePreferences.addOBOColorScheme(name, new OBOColorSchemeImpl(categorizer, colors));
	}

	/**
	 * A workbench on the sample graph with its window built.
	 */
	public static Workbench workbench(Felix felix) throws Exception {
		return onEdt(() -> {
			Workbench workbench = new Workbench(felix.getBundleContext());
			workbench.loadGraph(SAMPLE_GRAPH);
			workbench.buildWindow();
			return workbench;
		});
	}

	/**
	 * The node table's row of the node with the name.
	 */
	public static int row(Workbench workbench, String name) {
		for (int row = 0; row < workbench.nodeModel.getRowCount(); row++) {
			if (name.equals(workbench.nodeModel.getValueAt(row, 0)))
				return row;
		}
		throw new AssertionError(name);
	}

	/**
	 * What went wrong in the dialogs' actions; onEdt throws the first.
	 */
	static final List<Throwable> DIALOG_FAILURES = new CopyOnWriteArrayList<Throwable>();

	public static <T> T onEdt(Callable<T> callable) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(callable.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null)
			throw failure.get();
		if (!DIALOG_FAILURES.isEmpty())
			throw new AssertionError(DIALOG_FAILURES.remove(0));
		return result.get();
	}

	/**
	 * Once a dialog whose title starts with title is showing, runs the action on the event
	 * thread.
	 */
	public static void whenShown(String title, Consumer<JDialog> action) {
		Thread thread = new Thread(() -> {
			for (int i = 0; i < 300; i++) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing() && ((JDialog) window).getTitle().startsWith(title)) {
						SwingUtilities.invokeLater(() -> {
							try {
								action.accept((JDialog) window);
							} catch (Throwable t) {
								DIALOG_FAILURES.add(t);
								window.dispose();
							}
						});
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	@SuppressWarnings("unchecked")
	public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> predicate) {
		if (type.isInstance(root) && predicate.test((T) root))
			return (T) root;
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				T found = find(child, type, predicate);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Runs the workbench's menu item of that text.
	 */
	public static void menu(Workbench workbench, String text) {
		for (int i = 0; i < workbench.frame.getJMenuBar().getMenuCount(); i++) {
			for (Component item : workbench.frame.getJMenuBar().getMenu(i).getMenuComponents()) {
				if (text.equals(((AbstractButton) item).getText()))
					((AbstractButton) item).doClick();
			}
		}
	}

	public static void type(Component root, String text) {
		find(root, JTextField.class, f -> true).setText(text);
	}

	public static void click(Component root, String text) {
		find(root, AbstractButton.class, b -> text.equals(b.getText())).doClick();
	}
}
