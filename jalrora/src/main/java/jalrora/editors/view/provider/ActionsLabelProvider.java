/*
 * Supplies the text for the two columns of the action table: column 0 shows the action's message,
 * column 1 the instantiation string. Any other index gets an empty string, and no column shows an
 * image.
 */
package jalrora.editors.view.provider;

import jalrora.editors.model.ActionInstantiation;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class ActionsLabelProvider extends LabelProvider implements
		ITableLabelProvider {

	@Override
	public String getColumnText(Object element, int columnIndex) {
		String result = "";
		ActionInstantiation actionInstantiation = (ActionInstantiation) element;
		// Get the correct piece of information based on the columnIndex
		// requested
		switch (columnIndex) {
		case 0:
			result = actionInstantiation.getAction().getMessage();
			break;
		case 1:
			result = actionInstantiation.getInstantiation();
			break;
		default:
			break;
		}
		// Return the result
		return result;
	}

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}


}
