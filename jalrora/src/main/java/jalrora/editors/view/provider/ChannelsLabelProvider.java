/*
 * Supplies the text for the two columns of the channel table: column 0 shows the channel's name,
 * column 1 the instantiation string. Any other index gets an empty string, and no column shows an
 * image.
 */
package jalrora.editors.view.provider;

import jalrora.editors.model.ChannelInstantiation;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class ChannelsLabelProvider extends LabelProvider implements
		ITableLabelProvider {

	public String getColumnText(Object element, int columnIndex) {
		String result = "";
		ChannelInstantiation chanInstantiation = (ChannelInstantiation) element;
		// Get the correct piece of information based on the columnIndex
		// requested
		switch (columnIndex) {
		case 0:
			result = chanInstantiation.getChannel().getName();
			break;
		case 1:
			result = chanInstantiation.getInstantiation();
			break;
		default:
			break;
		}
		// Return the result
		return result;
	}

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	

}
