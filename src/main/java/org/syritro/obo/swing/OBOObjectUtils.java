/*
 * Builds HTML tooltip text from an object's definition and breaks long definitions into lines with
 * <BR>.
 */
package org.syritro.obo.swing;

import org.obo.datamodel.DefinedObject;
import org.obo.datamodel.IdentifiedObject;

public class OBOObjectUtils
{

    /**
     * Repeatedly takes the first 60 characters and breaks at their last space, dropping that
     * space. If they hold no space, it breaks at the first space of the remaining text instead.
     * For example, a 70-character string with its only space at index 50 gives the first 50
     * characters, <BR>, then the last 19. A null string yields a single space.
     */
    public static String splitString(String theString)
    {
	StringBuffer buf = new StringBuffer();
    
	     String tempString = theString;
	if ( theString != null )
	{
	int MAX = 60;   // this var controls line breaks
	
	  while ( tempString.length() > MAX )
	  {
	    String block = tempString.substring(0, MAX);
	    int index = block.lastIndexOf(' ');
	    if ( index < 0 )
	    {
		index = tempString.indexOf(' ');
	    }
	    if ( index >= 0 )
	    {
	      buf.append( tempString.substring(0, index) + "<BR>");
	    }
	    else
	    {
	      // no space left to break at; the rest is appended as is
	      break;
	    }
	    tempString = tempString.substring(index + 1);
	  }
	}
	else
	{
	    tempString = " ";
	}
	
	  buf.append(tempString);
	
	  return buf.toString();
    }
    
    public static String getToolTipText(IdentifiedObject identifiedObject)
    {
	if(identifiedObject instanceof DefinedObject)
	{
	    String definition = ((DefinedObject)identifiedObject).getDefinition();
	    String html = "<html>";
	    html+=splitString(definition);
	    html+="</html>";
	    return html;
	}
	// Objects without a definition get an empty tooltip.
	return "";
    }
}
