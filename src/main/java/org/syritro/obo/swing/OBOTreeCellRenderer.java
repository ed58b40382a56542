/*
 * Renders ontology tree nodes as "name (count)", where the count comes from a per-ID table that
 * setOBODatabase builds. That method first tallies how often each ontology ID occurs across the ID
 * lists stored in the database. It then walks down from each root of the service's link database,
 * so that a term's entry also collects the tallies of the terms below it.
 * getTreeCellRendererComponent only reads that table; when no database is set, it shows the term's
 * type name instead.
 */
package org.syritro.obo.swing;

import com.sparsity.sparksee.gdb.Objects;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.syritro.mapdb.OIDKeyedDatabase;
import org.syritro.mapdb.ontology.OntologyID;
import org.syritro.mapdb.ontology.OntologyIDList;
import org.syritro.mapdb.ontology.OntologyIDListBinding;
import org.syritro.obo.OBOService;
import org.obo.datamodel.IdentifiedObject;
import org.obo.datamodel.Link;
import org.obo.datamodel.LinkedObject;
import org.obo.datamodel.OBOClass;
import org.obo.util.TermUtil;

public class OBOTreeCellRenderer extends DefaultTreeCellRenderer {

	/**
	 * Per-ID counts, or null when no database is set. A null value switches rendering to type
	 * names.
	 */
	Map<String,Long> totals = null;
	long total;
	private OBOService service;

	public OBOTreeCellRenderer(OBOService service) {
		assert service != null;
		this.service = service;
	}

	/**
	 * Requires totals to be non-null, so it works only inside or after setOBODatabase. An id seen
	 * for the first time starts from 0, so its first call stores 1.
	 */
	public void incrementTotal(String id) {
		Long total = totals.get(id);
		if (total == null)
			total = 0L;
		total++;
		totals.put(id, total);
	}

	/**
	 * Depth-first sum: the term's own tally plus the sums of its child terms, written back into
	 * totals. Example: a term tallied 2 with two leaf children tallied 1 and 3 stores and returns
	 * 6.
	 */
	private long findTotal(LinkedObject linkedObject, Set<LinkedObject> seen) {
		assert linkedObject != null;
		assert linkedObject.getID() != null;
		Long total = totals.get(linkedObject.getID());
		if (total == null)
			total = 0L;

		// The seen set stops a term from being expanded twice in one walk, so cycles end. A
		// repeated visit returns whatever value is stored for it at that moment.
		if (!seen.contains(linkedObject)) {
			seen.add(linkedObject);
			Collection<Link> links = service.getLinkDatabase().getChildren(linkedObject);
			for (Link link : links) {
				total += findTotal(link.getChild(), seen);
			}
			totals.put(linkedObject.getID(), total);
		}
		assert total != null : linkedObject.getName()+" "+linkedObject.getID();
		return total;
	}

	/**
	 * A null database clears the table; otherwise the table is rebuilt from scratch on each call.
	 */
	public void setOBODatabase(OIDKeyedDatabase<OntologyIDList,OntologyIDListBinding> database) {
		if (database != null) {
			total = 0L;
			totals = new HashMap<String,Long>();
			for (long oid : database.getKeySet()) {
				// Keys equal to Objects.InvalidOID are skipped and add to no tally.
				if (oid != Objects.InvalidOID) {
					OntologyIDList idList = database.get(oid);
					for (OntologyID id : idList) {
						incrementTotal(id.getId());
					}
				}
			}
			total++;
			Collection<OBOClass> collection = TermUtil.getRoots(service.getLinkDatabase());
			List<LinkedObject> roots = new ArrayList<LinkedObject>();
			for (OBOClass oboClass : collection) {
				if (oboClass instanceof LinkedObject) {
					assert oboClass instanceof IdentifiedObject;
					roots.add(oboClass);
				}
			}
			// Each root gets a fresh seen set, so a term reachable from two roots is walked once
			// per root.
			for (LinkedObject root : roots) {
				findTotal(root, new HashSet<LinkedObject>());
			}
		} else
			totals = null;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		if (value instanceof IdentifiedObject) {
			IdentifiedObject identifiedObject = (IdentifiedObject)value;
			// The count shown is the stored value for the ID; an ID never tallied prints as
			// "null".
			if (totals != null)
				setText(identifiedObject.getName().trim()+" ("+totals.get(identifiedObject.getID())+")");
			else
				setText(identifiedObject.getName().trim()+" ("+getInfo(identifiedObject)+")");
			setToolTipText(OBOObjectUtils.getToolTipText(identifiedObject));
		} else {
			// Nodes that are not terms, such as OBOTreeModel's Root marker, show the service's
			// name and no tooltip.
			setText(service.getName());
			setToolTipText(null);
		}
		return this;
	}

	private String getInfo(IdentifiedObject identifiedObject) {
		return identifiedObject.getType().getName();
	}
}
