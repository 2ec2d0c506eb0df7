package jalrora;

import jalrora.editors.model.Instantiation;
import jalrora.editors.model.Machine;
import jalrora.editors.model.MachineInstances;
import jalrora.editors.model.MachineList;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "JalroRa";

	// The shared instance
	private static Activator plugin;
	
	// Model container
	private MachineList machineList;
	private MachineInstances machineInstances;
	
	/**
	 * The constructor
	 */
	public Activator() {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// getDefault returns null before start and after stop, because this field is set here and
		// cleared in stop.
		plugin = this;
		machineList = new MachineList();
		// Must run after machineList is created, since it registers on that list and reads its
		// machines.
		initMachineInstances();
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given
	 * plug-in relative path
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
	
	public MachineList getMachineList()
	{
		return machineList;
	}
	
	public MachineInstances getMachineInstances() {
		// Holds the instance arrays for all machines; it exists only after start has run.
		return machineInstances;
	}
	
	/**
	 * Creates the instances container, registers it at the machine list
	 * and creates the instances of all known machines
	 */
	private void initMachineInstances() {
		machineInstances = new MachineInstances();
		// Registering before the loop means machines added later also get instances, while the
		// loop covers the ones already present.
		machineList.addChangeListener(machineInstances);
		for (Machine machine : machineList.getMachines()) {
			this.machineInstances.createAllInstances(machine);
		}
	}

	/**
	 * An unknown machine, or an index outside 0..parameterized-1, ends in an exception.
	 */
	public Instantiation getInstantiation(Machine machine, int instanceNo) {
		return machineInstances.getInstance(machine, instanceNo);		
	}
}
