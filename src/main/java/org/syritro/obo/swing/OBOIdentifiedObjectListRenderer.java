/*
 * Renders list entries that are OBO object IDs by looking each one up in the service's link
 * database. An entry is shown by its name, with its definition as the tooltip.
 */
package org.syritro.obo.swing;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import org.syritro.obo.OBOService;
import org.obo.datamodel.IdentifiedObject;

public class OBOIdentifiedObjectListRenderer extends DefaultListCellRenderer
{
    OBOService oboService;
    public OBOIdentifiedObjectListRenderer(OBOService oboService)
    {
	super();
	this.oboService = oboService;
    }
    
    public Component getListCellRendererComponent(JList<?> list,
	    Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
	// The assertion runs only when assertions are enabled. Otherwise a non-String value fails at
	// the cast.
	assert(value instanceof String);
	String entryKey =  (String) value;
	IdentifiedObject object = oboService.getLinkDatabase().getObject(entryKey);
	if(object != null)
	{
	    super.getListCellRendererComponent(list, object.getName(), index, isSelected, cellHasFocus);
	    this.setToolTipText(OBOObjectUtils.getToolTipText(object));
	}
	else
	{
	    super.getListCellRendererComponent(list, entryKey, index, isSelected, cellHasFocus);
	    // The tooltip is reset because the same renderer is reused for every cell, so an unknown
	    // ID would otherwise keep an earlier cell's tooltip.
	    this.setToolTipText("");
	}
	return this;
    }
}
