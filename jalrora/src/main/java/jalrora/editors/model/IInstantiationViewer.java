/*
 * Callback for views that show edited channel and action instantiations.
 */
package jalrora.editors.model;

public interface IInstantiationViewer {
	public void updateChannelInstantiation(ChannelInstantiation channelInstantiation);
	public void updateActionInstantiation(ActionInstantiation actionInstantiation);
}
