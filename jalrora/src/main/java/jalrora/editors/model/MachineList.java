/*
 * Ordered list of machines that tells each registered IMachineListViewer when a machine is added,
 * removed or reported as changed.
 */
package jalrora.editors.model;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

public class MachineList {
	/**
	 * Initial vector capacity; the list can grow past it.
	 */
	private final int COUNT = 10;
	private Vector<Machine> machines = new Vector<Machine>(COUNT);
	private Set<IMachineListViewer> changeListeners = new HashSet<IMachineListViewer>();	
	
	/**
	 * Fills the list with sample machines
	 */
	private void initData() {
		// Loop starts at 1, so nine machines are made, "Task 1" to "Task 9", with instance counts
		// 1 to 9.
		for (int i=1; i<COUNT; ++i) {			
			Machine machine = new Machine("Task " + i, i, "file");
			machines.add(machine);
		}
	}
	
	public Vector<Machine> getMachines() {
		return machines;
	}
	
	public void addMachine(Machine machine) {
		// Appends at the end before notifying, so listeners see the machine already in the list;
		// notification order follows the HashSet and is unspecified.
		machines.add(machines.size(), machine);
		for (IMachineListViewer listener : changeListeners) {
			listener.addMachine(machine);
		}
	}
	
	public void removeMachine(Machine machine) {
		machines.remove(machine);
		for (IMachineListViewer listener : changeListeners) {
			listener.removeMachine(machine);
		}
	}
	
	public void machineChanged(Machine machine) {
		for (IMachineListViewer listener : changeListeners) {
			listener.updateMachine(machine);
		}		
	}
	
	public void removeChangeListener(IMachineListViewer viewer) {
		changeListeners.remove(viewer);
	}

	public void addChangeListener(IMachineListViewer viewer) {
		changeListeners.add(viewer);
	}
}
