package jalrora.editors.view.provider;

import jalrora.editors.model.ActionInstantiation;

import java.util.Arrays;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.TableItem;

/**
 * Cell editing for the actions table: the "SOURCE" column edits the action's message and the
 * "INSTANTIATION" column edits the instantiation text.
 */
public class ActionTableCellModifier implements ICellModifier {
    private TableViewer tableViewer;
    private String[] columnNames = {"SOURCE", "INSTANTIATION"};

    public ActionTableCellModifier(TableViewer tableViewer) {
        this.tableViewer = tableViewer;
    }

    /**
     * Returns whether the property can be modified
     *
     * @param element  the element
     * @param property the property
     * @return boolean
     */
    public boolean canModify(Object element, String property) {
        return true;
    }

    /**
     * Returns the value for the property
     *
     * @param element  the element
     * @param property the property
     * @return Object
     */
    public Object getValue(Object element, String property) {
        // The property's position in columnNames is the column index. An unknown property gives -1
        // and falls through to the default case.
        int columnIndex = Arrays.asList(columnNames).indexOf(property);
        Object result = null;
        ActionInstantiation actionInst = ((ActionInstantiation) element);
        switch (columnIndex) {

            case 0:
                result = actionInst.getAction().getMessage();
                break;
            case 1:
                result = actionInst.getInstantiation();
                break;
            default:
                // An unknown column gets an empty string rather than null.
                result = "";
        }
        return result;
    }

    /**
     * Modifies the element
     *
     * @param element  the element
     * @param property the property
     * @param value    the value
     */
    public void modify(Object element, String property, Object value) {
        int columnIndex = Arrays.asList(columnNames).indexOf(property);

        // Here the viewer passes the TableItem rather than the model element that getValue
        // receives, so the ActionInstantiation is read from the item's data.
        TableItem item = (TableItem) element;
        ActionInstantiation actionInst = (ActionInstantiation) item.getData();
        String valueString;
        switch (columnIndex) {

            case 0:
                // This assumes the cell editor returns a String. Surrounding whitespace is dropped
                // before it is stored.
                valueString = ((String) value).trim();
                actionInst.getAction().setMessage(valueString);
                break;
            case 1:
                valueString = ((String) value).trim();
                actionInst.setInstantiation(valueString);
                break;
            default:
                break;
        }
        // The whole table is refreshed, even when the property matched no column.
        tableViewer.refresh();
    }
}
