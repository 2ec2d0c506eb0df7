package jalrora.editors.view.provider;

import jalrora.editors.model.ChannelInstantiation;

import java.util.Arrays;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.TableItem;

/**
 * Cell editing for the channels table: the "SOURCE" column edits the channel name and the
 * "INSTANTIATION" column edits the instantiation text.
 */
public class ChannelTableCellModifier implements ICellModifier {
	private TableViewer tableViewer;
	private String[] columnNames = { "SOURCE", "INSTANTIATION" };

	public ChannelTableCellModifier(TableViewer tableViewer) {
		this.tableViewer = tableViewer;
	}

	/**
	 * Returns whether the property can be modified
	 * 
	 * @param element
	 *            the element
	 * @param property
	 *            the property
	 * @return boolean
	 */
	public boolean canModify(Object element, String property) {
		return true;
	}

	/**
	 * Returns the value for the property
	 * 
	 * @param element
	 *            the element
	 * @param property
	 *            the property
	 * @return Object
	 */
	public Object getValue(Object element, String property) {
		// The property's index in columnNames selects the column. An unknown property gives -1.
		int columnIndex = Arrays.asList(columnNames).indexOf(property);
		Object result = null;
		ChannelInstantiation chanInst = ((ChannelInstantiation) element);
		switch (columnIndex) {

		case 0:
			result = chanInst.getChannel().getName();
			break;
		case 1:
			result = chanInst.getInstantiation();
			break;
		default:
			result = "";
		}
		return result;
	}

	/**
	 * Modifies the element
	 * 
	 * @param element
	 *            the element
	 * @param property
	 *            the property
	 * @param value
	 *            the value
	 */
	public void modify(Object element, String property, Object value) {
		int columnIndex = Arrays.asList(columnNames).indexOf(property);

		// modify gets the TableItem, not the model element, so the ChannelInstantiation comes from
		// its data.
		TableItem item = (TableItem) element;
		ChannelInstantiation chanInst = (ChannelInstantiation) item.getData();
		String valueString;
		switch (columnIndex) {

		case 0:
			// This assumes a String value from the cell editor. The value is trimmed before it is
			// stored.
			valueString = ((String) value).trim();
			chanInst.getChannel().setName(valueString);
			break;
		case 1:
			valueString = ((String) value).trim();
			chanInst.setInstantiation(valueString);
			break;
		default:
			break;
		}
		// The whole table is refreshed after every edit.
		tableViewer.refresh();
	}
}
