package org.syritro.obo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.Set;

import org.obo.datamodel.IdentifiedObject;
import org.obo.datamodel.Link;
import org.obo.datamodel.LinkDatabase;
import org.obo.datamodel.LinkedObject;
import org.obo.datamodel.impl.OBOClassImpl;
import org.obolibrary.oboformat.model.Clause;
import org.obolibrary.oboformat.model.Frame;
import org.obolibrary.oboformat.model.OBODoc;
import org.obolibrary.oboformat.parser.OBOFormatConstants.OboFormatTag;
import org.obolibrary.oboformat.parser.OBOFormatParser;

/**
 * Stand-in for the ontology bundle's OBOService implementation: one .obo file read with OWL API's
 * OBOFormatParser. Each [Term] becomes an OBOClassImpl, each is_a and part_of relationship a Link.
 */
public class OBOFileService implements OBOService {

	private final String name;
	private final String url;
	private final LinkDatabase linkDatabase = new LinkDatabase();

	public OBOFileService(File file) throws IOException {
		OBODoc doc = new OBOFormatParser().parse(file);
		String ontology = doc.getHeaderFrame() == null ? null : doc.getHeaderFrame().getTagValue(OboFormatTag.TAG_ONTOLOGY, String.class);
		if (ontology == null)
			ontology = file.getName().replaceFirst("\\.obo$", "");
		name = ontology;
		url = "http://purl.obolibrary.org/obo/" + ontology + ".obo";
		for (Frame frame : doc.getTermFrames()) {
			Clause def = frame.getClause(OboFormatTag.TAG_DEF);
			linkDatabase.addObject(new OBOClassImpl(frame.getId(), frame.getTagValue(OboFormatTag.TAG_NAME, String.class),
					def == null ? null : def.getValue(String.class)));
		}
		for (Frame frame : doc.getTermFrames()) {
			LinkedObject child = (LinkedObject) linkDatabase.getObject(frame.getId());
			for (Clause clause : frame.getClauses(OboFormatTag.TAG_IS_A))
				addLink(child, clause.getValue(String.class));
			for (Clause clause : frame.getClauses(OboFormatTag.TAG_RELATIONSHIP)) {
				if ("part_of".equals(clause.getValue()))
					addLink(child, clause.getValue2(String.class));
			}
		}
	}

	private void addLink(LinkedObject child, String parentId) {
		IdentifiedObject parent = linkDatabase.getObject(parentId);
		if (parent instanceof LinkedObject)
			linkDatabase.addLink(new Link(child, (LinkedObject) parent));
	}

	public String getURL() {
		return url;
	}

	public String getName() {
		return name;
	}

	public LinkDatabase getLinkDatabase() {
		return linkDatabase;
	}

	public Set<LinkedObject> getDescendants(String id) {
		Set<LinkedObject> descendants = new LinkedHashSet<LinkedObject>();
		IdentifiedObject start = linkDatabase.getObject(id);
		Deque<LinkedObject> todo = new ArrayDeque<LinkedObject>();
		if (start instanceof LinkedObject)
			todo.add((LinkedObject) start);
		while (!todo.isEmpty()) {
			LinkedObject term = todo.poll();
			if (descendants.add(term))
				for (Link link : linkDatabase.getChildren(term))
					todo.add(link.getChild());
		}
		return descendants;
	}
}
