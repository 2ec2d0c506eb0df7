/*
 * Loads an LTS file into a new Machine and appends it to the plug-in's shared machine list, or
 * shows an error dialog if the file cannot be read.
 */
package jalrora.editors.controller;

import jalrora.Activator;
import jalrora.editors.model.Machine;
import jalrora.editors.tools.MachineLoader;

import java.io.IOException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Shell;

public class AddMachineAction extends Action {
	private String machineName;
	private int param;
	private String ltsFilename;

	public AddMachineAction(String machineName, int param, String ltsFilename) {
		this.machineName = machineName;
		this.param = param;
		this.ltsFilename = ltsFilename;
	}
	public void run() {
		Resource resource = null;
		try {
			resource = MachineLoader.loadModel(ltsFilename);
		} catch (IOException e) {
			// A temporary shell parents the dialog and is disposed after it closes; returning here
			// leaves the machine list unchanged.
			Shell shell = new Shell();
			Status status = new Status(IStatus.ERROR, "My Plug-in ID", 0,
					"Status Error Message", null);
			String message = "The LTS file " + ltsFilename
					+ " could not be opened";
			ErrorDialog.openError(shell, "File open error", message, status);
			shell.dispose();
			return;
		}
		Machine newMachine = new Machine(machineName, param, ltsFilename);
		// The resource must be set before adding, because list listeners such as MachineInstances
		// build instantiations from the machine's channels and actions.
		newMachine.setResource(resource);
		Activator.getDefault().getMachineList().addMachine(newMachine);
	}
}
