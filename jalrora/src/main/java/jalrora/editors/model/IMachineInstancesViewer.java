package jalrora.editors.model;

/**
 * Listener for changes to the set of machine instances.
 */
public interface IMachineInstancesViewer {
	/**
	 * Called to notify view about inserted instance
	 */
	public void updateInstance();
}
