/*
 * Lists the machines of a MachineList in a table and mirrors model changes into it. Setting the
 * input registers this provider as a listener on the MachineList. The list then calls addMachine,
 * removeMachine or updateMachine, which add, drop or relabel single rows instead of rebuilding the
 * whole table.
 */
package jalrora.editors.view.provider;

import jalrora.editors.model.IMachineListViewer;
import jalrora.editors.model.Machine;
import jalrora.editors.model.MachineList;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;

public class MachineTableContentProvider implements
		IStructuredContentProvider, IMachineListViewer {
	private TableViewer viewer;
	private MachineList machineList;

	public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		if (newInput != null) {
			machineList = (MachineList) newInput;
			machineList.addChangeListener(this);
			viewer = (TableViewer) v;
		}
		if (oldInput != null) {
			((MachineList) oldInput).removeChangeListener(this);
		}
	}

	/**
	 * Dispose expects inputChanged to have set machineList from a non-null input first.
	 */
	public void dispose() {
		machineList.removeChangeListener(this);
	}

	public Object[] getElements(Object parent) {
		return ((MachineList) parent).getMachines().toArray();
	}

	@Override
	public void addMachine(Machine machine) {
		viewer.add(machine);
	}

	@Override
	public void removeMachine(Machine machine) {
		viewer.remove(machine);
	}
	
	@Override
	public void updateMachine(Machine machine) {
		viewer.update(machine, null);
	}

}
