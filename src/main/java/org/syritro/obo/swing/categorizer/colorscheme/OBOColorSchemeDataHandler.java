/*
 * Saves and loads an OBO color scheme as plain text, one line per category: the category name, a
 * tab, then the color as text produced by ColorPreferencesAdapter. saveData writes exactly the
 * layout that loadData parses, so a saved scheme reads back with the same names and colors.
 */
package org.syritro.obo.swing.categorizer.colorscheme;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Map;

import org.syritro.graph.data.Data;
import org.syritro.graph.data.DataHandler;
import org.syritro.gui.swing.ColorPreferencesAdapter;
import org.syritro.osgi.BundledService;
import org.osgi.framework.Version;

public class OBOColorSchemeDataHandler implements DataHandler<OBOColorSchemeGraphData> {

	/**
	 * The factory uses this as the service name when bundling scheme data with this handler.
	 */
	public static final String SERVICE_NAME = OBOColorSchemeDataHandler.class.getName();
	
	@Override
	public OBOColorSchemeGraphData loadData(InputStream inputStream) throws IOException {

		OBOColorSchemeGraphData output = new OBOColorSchemeGraphData();
		BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
		String line = null;
		// A failed read is passed on, so no half-read scheme is returned as loaded.
		line = in.readLine();
		// A line with fewer than two tab-separated fields is printed to stderr and skipped, and
		// any fields after the second are ignored. A name that repeats keeps the color from its
		// last line.
		while(line!=null){
			String[] column = line.split("\t");
			if(column.length>=2){
				Color color = ColorPreferencesAdapter.stringToColor(column[1]);
				String categoryName = column[0];
				output.colorMap.put(categoryName, color);
			}else{
				System.err.println("OBOColorSchemeGraphData"+line);
			}
			line=in.readLine();
		}
		// By this point every line has been read, so a failure on close is only printed and the
		// loaded scheme is still returned.
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return output;
		
	}

	@Override
	public void saveData(OutputStream outputStream,	OBOColorSchemeGraphData graphData) {
		// The writer is flushed but not closed, leaving the output stream open for the caller, who
		// owns it.
		PrintWriter out = new PrintWriter(outputStream);
		for(Map.Entry<String, Color> entry: graphData.colorMap.entrySet()){
			out.println(entry.getKey()+"\t"+ColorPreferencesAdapter.colorToString(entry.getValue()));
		}
		out.flush();
	}

	public Version getMinimumVersion() {
		return new Version(1,0,0);
	}

	public BundledService<? extends DataHandler<? extends Data>> currentDataHandler(){
		return null;
	}
	
}
