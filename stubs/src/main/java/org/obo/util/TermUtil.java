package org.obo.util;

import java.util.ArrayList;
import java.util.Collection;

import org.obo.datamodel.IdentifiedObject;
import org.obo.datamodel.LinkDatabase;
import org.obo.datamodel.OBOClass;

/**
 * Stand-in for OBO-Edit's TermUtil.
 */
public class TermUtil {

	/**
	 * The terms with no parent link, in the database's order.
	 */
	public static Collection<OBOClass> getRoots(LinkDatabase linkDatabase) {
		Collection<OBOClass> roots = new ArrayList<OBOClass>();
		for (IdentifiedObject object : linkDatabase.getObjects()) {
			if (object instanceof OBOClass && linkDatabase.getParents((OBOClass) object).isEmpty())
				roots.add((OBOClass) object);
		}
		return roots;
	}
}
