package jalrora.editors.view.provider;

import jalrora.Activator;
import jalrora.editors.model.Machine;
import jalrora.editors.tools.MachineLoader;

import java.io.IOException;
import java.util.Arrays;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.TableItem;

/**
 * Cell editing for the machine table: the "Machine" column edits the name, "Param" the number of
 * instances and "LTS" the file the machine is loaded from. The machine list is told of each change.
 */
public class MachineTableCellModifier implements ICellModifier {
	private TableViewer tableViewer;
	private String[] columnNames = { "Machine", "Param", "LTS" };

	public MachineTableCellModifier(TableViewer tableViewer) {
		this.tableViewer = tableViewer;
	}

	public boolean canModify(Object element, String property) {
		return true;
	}

	public Object getValue(Object element, String property) {
		// The table's label provider shows the value of each column, and "" for an unknown one.
		int columnIndex = Arrays.asList(columnNames).indexOf(property);
		return ((ITableLabelProvider) tableViewer.getLabelProvider()).getColumnText(element, columnIndex);
	}

	public void modify(Object element, String property, Object value) {
		int columnIndex = Arrays.asList(columnNames).indexOf(property);

		// modify gets the TableItem, not the model element, so the Machine comes from its data.
		TableItem item = (TableItem) element;
		Machine machine = (Machine) item.getData();
		String valueString = ((String) value).trim();
		switch (columnIndex) {

		case 0:
			machine.setName(valueString);
			break;
		case 1:
			// The editor takes digits only; an empty cell throws NumberFormatException, as the
			// Parametrization field of the view does.
			machine.setParameterized(Integer.valueOf(valueString));
			break;
		case 2:
			try {
				Resource resource = MachineLoader.loadModel(valueString);
				machine.setLtsFilename(valueString);
				machine.setResource(resource);
			} catch (IOException e) {
				// A file that can't be loaded leaves the machine with its model.
				return;
			}
			break;
		default:
			break;
		}
		// The machine list's listeners update the row, the machine's instances and the combo.
		Activator.getDefault().getMachineList().machineChanged(machine);
	}
}
