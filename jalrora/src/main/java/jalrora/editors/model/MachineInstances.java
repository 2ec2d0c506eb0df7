/*
 * Keeps, per machine, an array of Instantiation objects, one per instance, and rebuilds that array
 * when the machine list reports an added or changed machine.
 */
package jalrora.editors.model;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

public class MachineInstances implements IMachineListViewer {
	/**
	 * Keyed by Machine object identity, since Machine defines no equals or hashCode.
	 */
	private Hashtable<Machine, Instantiation[]> machineInstances;
	private Set<IInstantiationViewer> changeListeners = new HashSet<IInstantiationViewer>();	

	public MachineInstances() {
		machineInstances = new Hashtable<Machine, Instantiation[]>();		
	}
	
	public void createAllInstances(Machine machine) {
		// A parameterized value of 3 gives three fresh Instantiations; a negative value throws
		// NegativeArraySizeException.
		Instantiation[] list = new Instantiation[machine.getParameterized()];
		for (int i=0; i<machine.getParameterized(); ++i) {
			list[i] = new Instantiation(machine);
		}			
		// Replaces any earlier array, so edits stored through updateInstance are lost when a
		// machine is re-created.
		machineInstances.put(machine, list);
	}
	
	public void updateInstance(Machine machine, Instantiation instantiation, int index) {
		Instantiation[] list = machineInstances.get(machine);
		list[index] = instantiation; 
		for (IInstantiationViewer viewer : changeListeners) {
		}
	}

	public Instantiation getInstance(Machine machine, int index) {
		// Throws NullPointerException for an unregistered machine and
		// ArrayIndexOutOfBoundsException when index is not below parameterized.
		return machineInstances.get(machine)[index];
	}

	public void removeChangeListener(IInstantiationViewer viewer) {
		changeListeners.remove(viewer);
	}

	public void addChangeListener(IInstantiationViewer viewer) {
		changeListeners.add(viewer);
	}
	
	@Override
	public void addMachine(Machine machine) {
       createAllInstances(machine);		
	}

	@Override
	public void removeMachine(Machine machine) {
		machineInstances.remove(machine);		
	}

	@Override
	public void updateMachine(Machine machine) {
		createAllInstances(machine);
	}




}
