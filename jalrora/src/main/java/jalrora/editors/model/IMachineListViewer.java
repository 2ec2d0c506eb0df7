/*
 * Notified by MachineList when a machine is added, removed or changed.
 */
package jalrora.editors.model;

public interface IMachineListViewer {
	public void addMachine(Machine machine);

	public void removeMachine(Machine machine);

	public void updateMachine(Machine machine);
}
