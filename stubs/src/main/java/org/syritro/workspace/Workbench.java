package org.syritro.workspace;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.function.BiConsumer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.TableCellRenderer;

import org.apache.felix.framework.Felix;
import org.apache.felix.prefs.impl.PreferencesManager;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.Version;
import org.syritro.analysis.QuickSearchData;
import org.syritro.analysis.Search;
import org.syritro.analysis.swing.DynamicAttributeFactory;
import org.syritro.boundobject.ChildObject;
import org.syritro.boundobject.DataCollectionBoundObject;
import org.syritro.boundobject.DependencyCollectionBoundObject;
import org.syritro.dex.ObservableObjects;
import org.syritro.graph.data.BundledData;
import org.syritro.graph.data.Data;
import org.syritro.graph.data.DataCollection;
import org.syritro.graph.data.DataDependency;
import org.syritro.graph.data.DataHandler;
import org.syritro.graph.data.Unit;
import org.syritro.gui.swing.ExistingNameVerifier;
import org.syritro.gui.swing.SwingFrame;
import org.syritro.gui.swing.defaultbundle.AllObservableObjectsList;
import org.syritro.gui.swing.defaultbundle.ColorScheme;
import org.syritro.gui.swing.defaultbundle.ColorSchemeFactory;
import org.syritro.gui.swing.defaultbundle.table.MapDBTable;
import org.syritro.gui.swing.defaultbundle.table.ObjectsTableModel;
import org.syritro.gui.swing.defaultbundle.table.SortedObjectTableMouseListener;
import org.syritro.gui.swing.preferences.PreferenceEditor;
import org.syritro.gui.swing.view.GUIFrameworkObserverView;
import org.syritro.gui.swing.view.ObjectsSelectorView;
import org.syritro.gui.swing.view.View;
import org.syritro.gui.swing.view.ViewFactory;
import org.syritro.mapdb.OIDKeyedDatabase;
import org.syritro.mapdb.OIDMap;
import org.syritro.mapdb.ontology.OntologyID;
import org.syritro.mapdb.ontology.OntologyIDList;
import org.syritro.mapdb.ontology.OntologyIDListBinding;
import org.syritro.osgi.BundledService;

/**
 * Stand-in for the workbench program that loads the bundle: it starts the OSGi framework with the
 * preferences service and the ontology bundle, installs and starts the bundle, loads a graph and
 * opens one window. The window is the graph view: the node table (its selection is the view's
 * selected objects), a Find field, the color scheme's legend, a tab per ViewFactory service and
 * the Preferences, Search, Data and File menus built from the registered services.
 */
public class Workbench implements ObjectsSelectorView, Observer {

	public static final File BUNDLE_JAR = new File("target/org.syritro.obo.swing-1.0.0.jar");

	/**
	 * The packages the system bundle exports to the bundle: the stand-ins and the served libraries.
	 */
	public static final String SYSTEM_PACKAGES = "org.syritro.analysis,org.syritro.analysis.swing,org.syritro.boundobject,"
			+ "org.syritro.defaultbundle,org.syritro.dex,org.syritro.graph.data,org.syritro.gui.swing,"
			+ "org.syritro.gui.swing.defaultbundle,org.syritro.gui.swing.defaultbundle.table,org.syritro.gui.swing.dialog,"
			+ "org.syritro.gui.swing.panel,org.syritro.gui.swing.preferences,org.syritro.gui.swing.util,"
			+ "org.syritro.gui.swing.view,org.syritro.mapdb,org.syritro.mapdb.ontology,org.syritro.obo,org.syritro.osgi,"
			+ "org.syritro.workspace,org.obo.datamodel,org.obo.datamodel.impl,org.obo.util,com.sparsity.sparksee.gdb,"
			+ "org.osgi.service.prefs;version=1.1.2";

	public static final String INDEX_FILE = "data.index";

	public final BundleContext context;
	public final WorkspaceGraph graph = new WorkspaceGraph();
	public final ObservableObjects selectedObjects = new ObservableObjects();
	final ObservableObjects allNodes = new ObservableObjects();
	public final ObjectsTableModel nodeModel = new ObjectsTableModel(graph, new AllObservableObjectsList(graph, null, allNodes));
	public final MapDBTable nodeTable = new MapDBTable() {
		private static final long serialVersionUID = 1L;

		@Override
		public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
			Component component = super.prepareRenderer(renderer, row, column);
			if (!isRowSelected(row)) {
				Color color = colorScheme == null ? null : colorScheme.getColor(nodeModel.getOid(row));
				component.setBackground(color == null ? getBackground() : color);
			}
			return component;
		}
	};
	public final JPanel legend = new JPanel() {
		private static final long serialVersionUID = 1L;

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			if (colorScheme != null)
				colorScheme.paintLegend((Graphics2D) g);
		}

		@Override
		public Dimension getPreferredSize() {
			return colorScheme == null ? new Dimension(0, 0) : colorScheme.getLegendSize();
		}
	};
	public final JTextField findField = new JTextField(20);
	public final JTabbedPane tabs = new JTabbedPane();
	public ColorScheme colorScheme;
	public SwingFrame frame;

	public Workbench(BundleContext context) {
		this.context = context;
		nodeTable.setModel(nodeModel);
		SortedObjectTableMouseListener sorter = new SortedObjectTableMouseListener();
		sorter.setTable(nodeTable);
		nodeTable.getTableHeader().addMouseListener(sorter);
		nodeTable.getSelectionModel().addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting()) {
				List<Long> oids = new ArrayList<Long>();
				for (int row : nodeTable.getSelectedRows())
					oids.add(nodeModel.getOid(row));
				selectedObjects.setObjects(oids);
			}
		});
		findField.addActionListener(e -> find(findField.getText()));
	}

	/**
	 * Starts Felix on the storage folder with, as system bundle activators, the preferences
	 * service, the ontology bundle for the .obo files, then the given activators.
	 */
	public static Felix startFramework(File storage, List<File> oboFiles, BundleActivator... activators) throws BundleException {
		List<BundleActivator> all = new ArrayList<BundleActivator>();
		all.add(new PreferencesManager());
		all.add(new org.syritro.obo.Activator(oboFiles));
		all.addAll(Arrays.asList(activators));
		Map<String, Object> config = new HashMap<String, Object>();
		config.put(Constants.FRAMEWORK_STORAGE, storage.getAbsolutePath());
		config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, SYSTEM_PACKAGES);
		config.put("felix.systembundle.activators", all);
		Felix felix = new Felix(config);
		felix.start();
		return felix;
	}

	/**
	 * Reads a graph file: a node a line, its name and then its ontology IDs, tab-separated. The IDs
	 * are stored as an OIDKeyedDatabase named after the file.
	 */
	public void loadGraph(File file) throws IOException {
		OIDKeyedDatabase<OntologyIDList, OntologyIDListBinding> database = new OIDKeyedDatabase<OntologyIDList, OntologyIDListBinding>(new OntologyIDListBinding());
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			String[] columns = line.split("\t");
			if (columns[0].trim().isEmpty())
				continue;
			OntologyIDList ids = new OntologyIDList();
			for (int i = 1; i < columns.length; i++)
				ids.add(new OntologyID(columns[i].trim()));
			database.put(graph.addNode(columns[0].trim()), ids);
		}
		allNodes.setObjects(graph.getNodes());
		DataCollection data = new DataCollection();
		data.addData(file.getName().replaceFirst("\\.[^.]*$", ""), new BundledData<Data>(database, null));
		addUnit(new Unit(data, new HashSet<DataDependency>()));
	}

	/**
	 * Adds the unit's data to the graph, gives each the graph and the collections, then binds the
	 * dependencies.
	 */
	public void addUnit(Unit unit) {
		for (String key : unit.dataCollection.getDataKeys()) {
			graph.getDataCollection().addData(key, unit.dataCollection.getBundledData(key));
			Data data = unit.dataCollection.getData(key);
			data.setObservableGraph(graph);
			if (data instanceof OIDMap)
				graph.addObserver((OIDMap<?>) data);
			if (data instanceof DataCollectionBoundObject)
				((DataCollectionBoundObject) data).setDataCollection(graph.getDataCollection());
			if (data instanceof DependencyCollectionBoundObject)
				((DependencyCollectionBoundObject) data).setDependencyCollection(graph.getDependencyCollection());
			if (data instanceof ColorScheme)
				setColorScheme((ColorScheme) data);
		}
		graph.getDependencyCollection().addAll(unit.dependencies.keySet());
		bind(unit.dependencies.keySet());
		nodeModel.fireTableStructureChanged();
		refresh();
	}

	/**
	 * Calls addParent on each child that is a ChildObject, parents first.
	 */
	void bind(Collection<DataDependency> dependencies) {
		List<DataDependency> pending = new ArrayList<DataDependency>(dependencies);
		while (!pending.isEmpty()) {
			DataDependency next = pending.get(0);
			for (DataDependency dependency : pending) {
				if (pending.stream().noneMatch(d -> d.getChildKey().equals(dependency.getParentKey()))) {
					next = dependency;
					break;
				}
			}
			pending.remove(next);
			Data child = graph.getDataCollection().getData(next.getChildKey());
			if (child instanceof ChildObject)
				((ChildObject) child).addParent(next.getParentKey());
		}
	}

	void setColorScheme(ColorScheme scheme) {
		if (colorScheme instanceof Observable)
			((Observable) colorScheme).deleteObserver(this);
		colorScheme = scheme;
		if (scheme instanceof Observable)
			((Observable) scheme).addObserver(this);
	}

	public void update(Observable o, Object arg) {
		refresh();
	}

	void refresh() {
		legend.revalidate();
		legend.repaint();
		nodeTable.repaint();
	}

	/**
	 * Selects the nodes that any QuickSearchData finds for the text.
	 */
	public void find(String text) {
		Set<Long> found = new HashSet<Long>();
		for (QuickSearchData data : graph.getDataCollection().getData(QuickSearchData.class).values())
			found.addAll(data.quickSearch(text));
		select(found);
	}

	public void select(Collection<Long> oids) {
		nodeTable.clearSelection();
		for (int row = 0; row < nodeModel.getRowCount(); row++) {
			if (oids.contains(nodeModel.getOid(row)))
				nodeTable.addRowSelectionInterval(row, row);
		}
	}

	public WorkspaceGraph getWorkspaceGraph() {
		return graph;
	}

	public ObservableObjects getSelectedObjects() {
		return selectedObjects;
	}

	/**
	 * Writes each data that has a handler into the folder through that handler, and an index of
	 * their keys, files, handler services and parent keys.
	 */
	public void saveData(File folder) throws IOException, BundleException {
		try (PrintWriter index = new PrintWriter(new File(folder, INDEX_FILE), StandardCharsets.UTF_8)) {
			int n = 0;
			for (String key : graph.getDataCollection().getDataKeys()) {
				BundledData<?> bundledData = graph.getDataCollection().getBundledData(key);
				BundledService<? extends DataHandler<? extends Data>> handler = bundledData.getDataHandler();
				if (handler == null)
					continue;
				String file = (n++) + ".data";
				try (OutputStream out = new FileOutputStream(new File(folder, file))) {
					@SuppressWarnings("unchecked")
					DataHandler<Data> dataHandler = (DataHandler<Data>) handler.getServiceFromBundle();
					dataHandler.saveData(out, bundledData.getData());
				}
				StringBuilder line = new StringBuilder(String.join("\t", key, file, handler.getServiceName(),
						handler.getBundleSymbolicName(), handler.getVersion().toString()));
				for (DataDependency dependency : graph.getDependencyCollection()) {
					if (dependency.getChildKey().equals(key))
						line.append("\t").append(dependency.getParentKey());
				}
				index.println(line);
			}
		}
	}

	/**
	 * Reads a folder written by saveData back through the handlers and adds the data, with their
	 * dependencies, as one unit.
	 */
	public void loadData(File folder) throws IOException, BundleException {
		DataCollection data = new DataCollection();
		Set<DataDependency> dependencies = new LinkedHashSet<DataDependency>();
		try (BufferedReader index = Files.newBufferedReader(new File(folder, INDEX_FILE).toPath(), StandardCharsets.UTF_8)) {
			for (String line = index.readLine(); line != null; line = index.readLine()) {
				String[] columns = line.split("\t");
				BundledService<DataHandler<Data>> handler = new BundledService<DataHandler<Data>>(columns[2],
						DataHandler.class.getName(), columns[3], new Version(columns[4]), context);
				try (InputStream in = new FileInputStream(new File(folder, columns[1]))) {
					data.addData(columns[0], new BundledData<Data>(handler.getServiceFromBundle().loadData(in), handler));
				}
				for (int i = 5; i < columns.length; i++)
					dependencies.add(new DataDependency(columns[i], columns[0]));
			}
		}
		addUnit(new Unit(data, dependencies));
	}

	private <S> void addItems(JMenu menu, Class<S> serviceClass, BiConsumer<ServiceReference<S>, S> action) {
		try {
			for (ServiceReference<S> reference : context.getServiceReferences(serviceClass, null)) {
				S service = context.getService(reference);
				String name = service instanceof PreferenceEditor ? ((PreferenceEditor) service).getName() : (String) reference.getProperty("DISPLAY_NAME");
				JMenuItem item = new JMenuItem(name);
				item.addActionListener(e -> action.accept(reference, service));
				menu.add(item);
			}
		} catch (InvalidSyntaxException e) {
			e.printStackTrace();
		}
	}

	private void showDialog(String title, Component content) {
		JDialog dialog = new JDialog(frame, title, true);
		dialog.getContentPane().add(content);
		dialog.pack();
		dialog.setLocationRelativeTo(frame);
		dialog.setVisible(true);
		dialog.getContentPane().remove(content);
	}

	/**
	 * Builds the window; the caller shows it.
	 */
	public SwingFrame buildWindow() {
		frame = new SwingFrame("OBO Workbench");
		JMenuBar menuBar = new JMenuBar();
		JMenu file = new JMenu("File");
		JMenuItem save = new JMenuItem("Save data");
		save.addActionListener(e -> chooseFolder(true));
		JMenuItem load = new JMenuItem("Load data");
		load.addActionListener(e -> chooseFolder(false));
		file.add(save);
		file.add(load);
		JMenu preferences = new JMenu("Preferences");
		addItems(preferences, PreferenceEditor.class, (reference, editor) -> showDialog(editor.getName(),
				editor.getComponent(PreferenceUtils.getPreferences(reference.getBundle()))));
		JMenu search = new JMenu("Search");
		addItems(search, Search.class, (reference, service) -> {
			@SuppressWarnings("unchecked")
			Search<Object> s = (Search<Object>) service;
			Object arguments = s.getArguments(graph);
			if (arguments != null)
				select(s.search(graph, arguments));
		});
		JMenu data = new JMenu("Data");
		addItems(data, DynamicAttributeFactory.class, (reference, factory) -> {
			Unit unit = factory.getUnit(graph);
			if (unit != null)
				addUnit(unit);
		});
		addItems(data, ColorSchemeFactory.class, (reference, factory) -> {
			ExistingNameVerifier names = new ExistingNameVerifier();
			names.setNames(graph.getDataCollection().getDataKeys());
			Unit unit = factory.getUnit(graph.getDataCollection(), graph.getDependencyCollection(), names.suggestValidName(factory.suggestName()));
			if (unit != null)
				addUnit(unit);
		});
		JMenuItem edit = new JMenuItem("Edit color scheme");
		edit.addActionListener(e -> {
			if (colorScheme != null) {
				showDialog("Edit color scheme", colorScheme.getComponent());
				bind(graph.getDependencyCollection());
				colorScheme.update();
				refresh();
			}
		});
		data.add(edit);
		menuBar.add(file);
		menuBar.add(preferences);
		menuBar.add(search);
		menuBar.add(data);
		frame.setJMenuBar(menuBar);

		try {
			for (ServiceReference<ViewFactory> reference : context.getServiceReferences(ViewFactory.class, null)) {
				View view = context.getService(reference).getView();
				if (view instanceof GUIFrameworkObserverView)
					((GUIFrameworkObserverView<?>) view).setCurrentGraphView(this);
				tabs.addTab(view.getPanelName(), view.getIcon(), view.getComponent());
			}
		} catch (InvalidSyntaxException e) {
			e.printStackTrace();
		}

		JPanel findPanel = new JPanel(new BorderLayout());
		findPanel.add(new javax.swing.JLabel("Find: "), BorderLayout.WEST);
		findPanel.add(findField, BorderLayout.CENTER);
		JPanel nodePanel = new JPanel(new BorderLayout());
		nodePanel.add(findPanel, BorderLayout.NORTH);
		nodePanel.add(new JScrollPane(nodeTable), BorderLayout.CENTER);
		nodePanel.add(legend, BorderLayout.SOUTH);
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, nodePanel, tabs);
		split.setResizeWeight(0.5);
		frame.getContentPane().add(split);
		frame.setSize(1000, 600);
		return frame;
	}

	private void chooseFolder(boolean save) {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showDialog(frame, save ? "Save data" : "Load data") != JFileChooser.APPROVE_OPTION)
			return;
		try {
			if (save)
				saveData(chooser.getSelectedFile());
			else
				loadData(chooser.getSelectedFile());
		} catch (IOException | BundleException e) {
			graph.getLogger().warning(e.toString());
		}
	}

	/**
	 * Arguments: .obo files, a graph file and --storage=FOLDER for the framework's storage, which
	 * keeps the preferences; by default the sample data in stubs/data and ~/.obo-workbench.
	 */
	public static void main(String[] args) throws Exception {
		List<File> oboFiles = new ArrayList<File>();
		File graphFile = new File("stubs/data/sample-genes.tsv");
		File storage = new File(System.getProperty("user.home"), ".obo-workbench");
		for (String arg : args) {
			if (arg.startsWith("--storage="))
				storage = new File(arg.substring("--storage=".length()));
			else if (arg.endsWith(".obo"))
				oboFiles.add(new File(arg));
			else
				graphFile = new File(arg);
		}
		if (oboFiles.isEmpty())
			oboFiles.add(new File("stubs/data/sample.obo"));
		Felix felix = startFramework(storage, oboFiles);
		Bundle bundle = felix.getBundleContext().installBundle(BUNDLE_JAR.toURI().toString());
		bundle.update();
		bundle.start();
		File graphToLoad = graphFile;
		SwingUtilities.invokeAndWait(() -> {
			Workbench workbench = new Workbench(felix.getBundleContext());
			try {
				workbench.loadGraph(graphToLoad);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			SwingFrame window = workbench.buildWindow();
			window.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			window.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent e) {
					try {
						felix.stop();
						felix.waitForStop(10000);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					System.exit(0);
				}
			});
			window.setVisible(true);
		});
	}
}
