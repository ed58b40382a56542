/*
 * Saves and loads a category map as plain text. The first line is the ontology URL. Each later
 * line is one category: its name, then its term IDs, each preceded by a tab. loadData reads these
 * lines back into categories and builds a map that copies them. Only the URL and the categories
 * are stored; the parent key and the computed results are not.
 */
package org.syritro.obo.swing.categorizer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.syritro.graph.data.Data;
import org.syritro.graph.data.DataHandler;
import org.syritro.osgi.BundledService;
import org.osgi.framework.Version;

public class OBOCategoryOIDMapHandler implements DataHandler<OBOCategoryOIDMap> {
	@Override
	public OBOCategoryOIDMap loadData(InputStream inputStream) throws IOException {

		BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));

		String url = in.readLine();
		List<OBOCategory> categoryList = new ArrayList<OBOCategory>();

		String line = in.readLine();

		while(line != null){
			// For "A\tx\ty\tx", the name is A and the IDs are {x, y}, because the set drops
			// duplicates. A name containing a tab would split wrongly here.
			String[] column = line.split("\t");

			Set<String> ids = new HashSet<String>();
			for(int i = 1; i < column.length; i++){
				ids.add(column[i]);
			}

			OBOCategory category = new OBOCategory(column[0], ids);
			categoryList.add(category);

			line = in.readLine();
		}

		return new OBOCategoryOIDMap(url, categoryList);
	}

	@Override
	public void saveData(OutputStream outputStream, OBOCategoryOIDMap data) {
		PrintWriter out = new PrintWriter(outputStream);

		out.println(data.ontologyURL);
		
		for(OBOCategory oboCategory : data){
			out.print(oboCategory.name);
			
			for(String id : oboCategory.ids){
				out.print("\t" + id);
			}
			
			out.println();
		}
		
		// Flushes but does not close, so the caller keeps ownership of the stream.
		out.flush();
	}

	public Version getMinimumVersion() {
		return new Version(1, 0, 0);
	}

	public BundledService<? extends DataHandler<? extends Data>> currentDataHandler() {
		return null;
	}
}
