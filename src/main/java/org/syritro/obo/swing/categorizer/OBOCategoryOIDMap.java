package org.syritro.obo.swing.categorizer;

import com.sparsity.sparksee.gdb.Objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.logging.Logger;

import org.syritro.analysis.QuickSearchData;
import org.syritro.boundobject.ChildObject;
import org.syritro.boundobject.DataCollectionBoundObject;
import org.syritro.dex.ObservableGraph;
import org.syritro.dex.ObservableGraphEvent;
import org.syritro.graph.data.Data;
import org.syritro.graph.data.DataCollection;
import org.syritro.graph.data.DataDependencyCollection;
import org.syritro.mapdb.OIDKeyedDatabase;
import org.syritro.mapdb.OIDMap;
import org.syritro.mapdb.ontology.OntologyID;
import org.syritro.mapdb.ontology.OntologyIDList;
import org.syritro.mapdb.ontology.OntologyIDListBinding;
import org.syritro.obo.OBOService;
import org.syritro.obo.OBOUtils;
import org.obo.datamodel.IdentifiedObject;
import org.obo.datamodel.Link;
import org.obo.datamodel.LinkDatabase;
import org.obo.datamodel.LinkedObject;

/**
 * A list of OBOCategory objects that also serves as an OIDMap from node OID to the name of the
 * best-matching category. Every change to the list, a category or the parent data recalculates the
 * whole map.
 */
public class OBOCategoryOIDMap implements List<OBOCategory>, OIDMap<String>, Data, QuickSearchData, ChildObject, DataCollectionBoundObject {
	private static final long serialVersionUID = 1L;

	/**
	 * The model containing the nodes this factory will analyze.
	 */
	ObservableGraph graph;

	/**
	 * A map containing the analysis results.
	 */
	private HashMap<Long, String> categoryMap = new HashMap<Long, String>();

	/**
	 * The name of the parent IDMap. Should map nodes to lists of ontology IDs.
	 */
	String parentKey;

	/**
	 * The list of OBOCategory objects.
	 */
	private List<OBOCategory> categories;

	/**
	 * A string used by the current OBOService to reference a specific ontology URL.
	 */
	String ontologyURL;
	public String getOntologyURL(){
		return this.ontologyURL;
	}

	/**
	 * The DataDependencyCollection this data is a part of, or null if there is none.
	 */
	DataDependencyCollection dependencyCollection;

	/**
	 * The DataCollection this data is a part of, or null if there is none.
	 */
	DataCollection dataCollection;

	/**
	 * Constructor. Copies and keeps track of an OBOCategoryList in place.
	 * @param oboCategoryList The OBOCategoryList to copy and keep track of.
	 */
	public OBOCategoryOIDMap(OBOCategoryList oboCategoryList){
		this(oboCategoryList.getOntologyURL(), oboCategoryList);
	}

	/**
	 * Constructor for building an OBOCategoryOIDMap from saved data.
	 * @param ontologyURL The ontology URL for this OBOService to access.
	 * @param initialList The initial list of OBOCategories.
	 */
	public OBOCategoryOIDMap(String ontologyURL, List<OBOCategory> initialList){
		this.ontologyURL = ontologyURL;
		categories = new ArrayList<OBOCategory>();

		for(OBOCategory category : initialList){
			// Each category is rebuilt as a new OBOCategory, so later edits here do not change the
			// objects in initialList. The ids collection itself is passed on as is.
			OBOCategory clonedCategory = new OBOCategory(category.name, category.ids);
			clonedCategory.addObserver(this);
			categories.add(clonedCategory);
		}
	}

	/**
	 * Observable update method. Responds to changes in the observable graph, a category or the parent ID data by clearing and re-calculating this OIDMap.
	 */
	public void update(Observable observable, Object arg) {
		if(observable == graph){
			ObservableGraphEvent event = (ObservableGraphEvent)arg;

			// Only OID additions and drops trigger a recalculation; other graph events leave the
			// map unchanged. Any arg from the graph is assumed to be an ObservableGraphEvent.
			if(event.getType() == ObservableGraphEvent.Type.OID_ADDED || event.getType() == ObservableGraphEvent.Type.OID_DROPPED){
				updateCategories();
			}
		}else if(observable instanceof OBOCategory){
			Thread.dumpStack();
			updateCategories();
		}else if(observable instanceof OIDKeyedDatabase){
			updateCategories();
		}
	}

	/**
	 * Re-calculates the OBOCategories for this OIDMap.
	 */
	private void updateCategories(){
		// Clearing first means that with no parent key the map ends up empty rather than keeping
		// earlier assignments.
		categoryMap.clear();

		if(parentKey != null){
			// dataCollection must already be set whenever parentKey is non-null.
			OIDKeyedDatabase<OntologyIDList, OntologyIDListBinding> parentIDDatabase = (OIDKeyedDatabase<OntologyIDList, OntologyIDListBinding>) dataCollection.getData(parentKey);
			OBOService oboService = OBOUtils.getOBOService(ontologyURL);

			Map<OBOCategory, Map<String, Integer>> childHash = new HashMap<OBOCategory, Map<String, Integer>>();

			/*
			 * Gathers all of the OBOCategory related keys into a hash.
			 */
			for(OBOCategory entry : categories){
				Map<String, Integer> childrenIds = new HashMap<String, Integer>();

				Iterator<String> i = entry.idIterator();

				while(i.hasNext()){
					String id = i.next();
					// All of the category's roots merge into one depth map. A term reached from
					// several roots keeps its smallest depth.
					buildTree(childrenIds, oboService, id);
				}

				childHash.put(entry, childrenIds);
			}

			/*
			 * A term shared by two categories stays only in the category where it is closer to the root.
			 */
			for (Map.Entry<OBOCategory, Map<String, Integer>> a : childHash.entrySet()){
				for (Map.Entry<OBOCategory, Map<String, Integer>> b : childHash.entrySet()){
					if(a != b){
						Set<String> newSet = new HashSet<String>(a.getValue().keySet());
						newSet.retainAll(b.getValue().keySet());
						for(String term : newSet){
							int aDepth = a.getValue().get(term);
							int bDepth = b.getValue().get(term);

							if(aDepth != bDepth){	
								if(aDepth < bDepth)
									b.getValue().remove(term);
								else
									a.getValue().remove(term);
							}


						}
					}
				}
			}


			// Each node scores every category as its matched terms divided by that category's term
			// count. For example, 3 hits in a 12-term category gives 0.25. Repeated IDs in a
			// node's list each count.
			for(long oid : parentIDDatabase.getKeySet()){
				OntologyIDList ontologyIDList = parentIDDatabase.get(oid);

				if(ontologyIDList != null){
					OBOCategory bestCategory = null;
					double bestValue = 0.0;

					for(Map.Entry<OBOCategory, Map<String, Integer>> categoryHash : childHash.entrySet()){
						int count = 0;
						for(OntologyID id : ontologyIDList){
							if(categoryHash.getValue().keySet().contains(id.getId())){
								count++;
							}
						}

						// An emptied category gives 0/0 = NaN, which never beats bestValue, so it
						// is skipped.
						double value = ((double) count / categoryHash.getValue().size());

						// A strict comparison means a zero score never assigns a category. On a
						// tie, the first entry in HashMap iteration order wins, and that order is
						// not fixed.
						if(value > bestValue){
							bestValue = value;
							bestCategory = categoryHash.getKey();
						}
					}

					if(bestCategory != null){
						categoryMap.put(oid, bestCategory.getName());
					}
				}
			}
		}
	}

	/**
	 * Builds a tree structure containing all of the children of a given parent.
	 * @param depthMap A map of integers which maps a string (the children of the parent) to their depth in a tree from the parent.
	 * @param oboService The OBOService used to look up terms.
	 * @param parent The ID of the parent term.
	 * @return The depth map.
	 */
	public Map<String, Integer> buildTree(Map<String, Integer> depthMap, OBOService oboService, String parent){
		// An unknown or non-linked ID is only logged, and depthMap is returned unchanged.
		IdentifiedObject parentObject = oboService.getLinkDatabase().getObject(parent);

		if(parentObject == null || parentObject.getID() == null || !(parentObject instanceof LinkedObject)){
			Logger.getLogger("WORKSPACE_LOGGER").info("Invalid entry: " + parent);
		}else{
			buildTree(depthMap, 1, oboService, (LinkedObject)parentObject);
			// This runs after the recursion, so the root ends up at depth 0 even if a cycle
			// reached it as its own descendant.
			depthMap.put(parentObject.getID(), 0);
		}

		return depthMap;
	}

	/**
	 * Builds a tree structure containing all of the children of a given parent.
	 * @param depthMap A map of integers which maps a string (the children of the parent) to their depth in a tree from the parent.
	 * @param depth The current depth for a given parent.
	 * @param oboService The OBOService used to look up terms.
	 * @param parent The parent term.
	 */
	public void buildTree(Map<String, Integer> depthMap, int depth, OBOService oboService, LinkedObject parent){
		LinkDatabase linkDatabase = oboService.getLinkDatabase();

		if(linkDatabase.hasChildren(parent)){
			Collection<Link> children = linkDatabase.getChildren(parent);

			for(Link child : children){
				Integer existingDepth = depthMap.get(child.getChild().getID());

				if(existingDepth == null){
					depthMap.put(child.getChild().getID(), depth);
					if(linkDatabase.hasChildren(child.getChild())){
						buildTree(depthMap, depth + 1, oboService, child.getChild());
					}
				}else{
					if(existingDepth > depth){
						depthMap.put(child.getChild().getID(), depth);
						if(linkDatabase.hasChildren(child.getChild())){
							buildTree(depthMap, depth + 1, oboService, child.getChild());
						}
					}
				}
			}
		}
	}

	public void setObservableGraph(ObservableGraph graph) {
		this.graph = graph;

		updateCategories();
	}

	public ObservableGraph getObservableGraph() {
		return graph;
	}

	/**
	 * This is a live view of categoryMap, so its contents change on every recalculation.
	 */
	public Set<Long> getKeySet() {
		return categoryMap.keySet();
	}

	public Class<String> valueClass() {
		return String.class;
	}

	public boolean containsNodes() {
		return true;
	}

	public boolean containsEdges() {
		return true;
	}

	public String get(long oid) {
		return categoryMap.get(oid);
	}

	public void put(long oid, String input) {

	}

	public void setDependencyCollection(DataDependencyCollection dependencyCollection) {
		this.dependencyCollection = dependencyCollection;
	}

	public DataDependencyCollection getDependencyCollection() {
		return dependencyCollection;
	}

	/**
	 * dataCollection must be set first, and the named data must be an OIDKeyedDatabase of
	 * OntologyIDList.
	 */
	public void addParent(String parent) {
		this.parentKey = parent;

		OIDKeyedDatabase<OntologyIDList, OntologyIDListBinding> parentIDDatabase = (OIDKeyedDatabase<OntologyIDList, OntologyIDListBinding>) dataCollection.getData(parentKey);

		parentIDDatabase.addObserver(this);

		updateCategories();
	}

	public void deleteParent(String parent, Data data) {
		if(parent.equals(parentKey) && data != null){
			OIDKeyedDatabase<OntologyIDList, OntologyIDListBinding> parentIDDatabase = (OIDKeyedDatabase<OntologyIDList, OntologyIDListBinding>) data;

			parentIDDatabase.deleteObserver(this);
		}

		// The key is cleared whatever name is passed, which empties the map.
		this.parentKey = null;

		updateCategories();	
	}

	public void setDataCollection(DataCollection dataCollection) {
		this.dataCollection = dataCollection;
	}

	public DataCollection getDataCollection() {
		return dataCollection;
	}

	/**
	 * Passes the size call directly to the important List object kept in this class.
	 */
	public int size() {
		return categories.size();
	}

	/**
	 * Passes the isEmpty call directly to the important List object kept in this class.
	 */
	public boolean isEmpty() {
		return categories.isEmpty();
	}

	/**
	 * Passes the contains call directly to the important List object kept in this class.
	 */
	public boolean contains(Object o) {
		return categories.contains(o);
	}

	/**
	 * Passes the iterator call directly to the important List object kept in this class.
	 */
	public Iterator<OBOCategory> iterator() {
		return categories.iterator();
	}

	/**
	 * Passes the toArray call directly to the important List object kept in this class.
	 */
	public Object[] toArray() {
		return categories.toArray();
	}

	/**
	 * Passes the toArray call directly to the important List object kept in this class.
	 */
	public <T> T[] toArray(T[] a) {
		return categories.toArray(a);
	}

	/**
	 * Extends the add call on to observe all added OBOCategories.
	 */
	public boolean add(OBOCategory e) {
		boolean output = categories.add(e);

		if(output){
			e.addObserver(this);

			updateCategories();
		}

		return output;
	}

	/**
	 * Passes the remove call to the important List object kept in this class. Also no longer observes the removed OBOCategory.
	 */
	public boolean remove(Object o) {
		boolean output = categories.remove(o);

		if(output){
			((OBOCategory)o).deleteObserver(this);

			updateCategories();
		}

		return output;
	}

	/**
	 * Passes the containsAll call to the important List object kept in this class.
	 */
	public boolean containsAll(Collection<?> c) {
		return categories.containsAll(c);
	}

	/**
	 * Extends the addAll call in order to observe all added OBOCategories.
	 */
	public boolean addAll(Collection<? extends OBOCategory> c) {
		boolean output = categories.addAll(c);

		if(output){
			for(OBOCategory category : c){
				category.addObserver(this);
			}

			updateCategories();
		}

		return output;
	}

	/**
	 * Extends the addAll call in order to observe all added OBOCategories.
	 */
	public boolean addAll(int index, Collection<? extends OBOCategory> c) {
		boolean output = categories.addAll(index, c);

		if(output){
			for(OBOCategory category : c){
				category.addObserver(this);
			}

			updateCategories();
		}

		return output;
	}

	/**
	 * Extends the removeAll call in order to stop observing all removed OBOCategories.
	 */
	public boolean removeAll(Collection<?> c) {
		// Every element of c is cast to OBOCategory and unobserved, including elements that were
		// not in the list.
		boolean output = categories.removeAll(c);

		if(output){
			Collection<OBOCategory> casted = (Collection<OBOCategory>) c;
			for(OBOCategory category : casted){
				category.deleteObserver(this);
			}

			updateCategories();
		}

		return output;
	}

	/**
	 * Not supported; always returns false.
	 */
	public boolean retainAll(Collection<?> c) {
		return false;
	}

	/**
	 * Extends the clear call in order to stop observing all OBOCategories.
	 */
	public void clear() {
		for(OBOCategory category : categories){
			category.deleteObserver(this);
		}

		categories.clear();

		updateCategories();
	}

	/**
	 * Passes the get call to the important List object kept in this class. Returns null for -1 or an index past the end.
	 */
	public OBOCategory get(int index) {
		// Only -1 and indexes past the end return null. Any other negative index still throws from
		// the list.
		if(index != -1 && index < categories.size()){
			return categories.get(index);
		}

		return null;
	}

	/**
	 * Extends the set call in order to stop observing the replaced object and observe the added object.
	 */
	public OBOCategory set(int index, OBOCategory element) {
		OBOCategory output = categories.set(index, element);

		if(output != null){
			output.deleteObserver(this);
		}

		element.addObserver(this);

		updateCategories();

		return output;
	}

	/**
	 * Extends the add call on to observe all added OBOCategories.
	 */
	public void add(int index, OBOCategory element) {
		categories.add(index, element);

		element.addObserver(this);

		updateCategories();
	}

	/**
	 * Extends the remove call in order to stop observing the removed OBOCategory.
	 */
	public OBOCategory remove(int index) {
		// The list throws for a bad index before any observer is touched.
		OBOCategory output = categories.remove(index);

		output.deleteObserver(this);

		updateCategories();

		return output;
	}

	/**
	 * Passes the indexOf call to the important List object kept in this class.
	 */
	public int indexOf(Object o) {
		return categories.indexOf(o);
	}

	/**
	 * Passes the lastIndexOf call to the important List object kept in this class.
	 */
	public int lastIndexOf(Object o) {
		return categories.lastIndexOf(o);
	}

	/**
	 * Passes the listIterator call to the important List object kept in this class.
	 */
	public ListIterator<OBOCategory> listIterator() {
		return categories.listIterator();
	}

	/**
	 * Passes the listIterator call to the important List object kept in this class.
	 */
	public ListIterator<OBOCategory> listIterator(int index) {
		return categories.listIterator(index);
	}

	/**
	 * Passes the subList call to the important List object kept in this class.
	 */
	public List<OBOCategory> subList(int fromIndex, int toIndex) {
		return categories.subList(fromIndex, toIndex);
	}

	/*
	 * QuickSearchData data interface method.
	 */
	public Set<Long> quickSearch(String query) {
		HashSet<Long> output = new HashSet<Long>();

		for(Long oid : categoryMap.keySet()){
			// Entries keyed by the invalid OID never appear in search results.
			if(oid == Objects.InvalidOID){
				continue;
			}

			String categoryName = get(oid);
			if(categoryName != null){
				// This is a case-sensitive substring match on the category name.
				if(categoryName.contains(query)){
					output.add(oid);
				}
			}
		}

		return output;
	}
}
