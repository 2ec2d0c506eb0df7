/*
 * Holds, for one instance of a machine, a name for each of its channels and each of its distinct
 * actions, built from the machine when constructed.
 */
package jalrora.editors.model;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import metatransitionSimple.Channel;
import metatransitionSimple.Communication;

public class Instantiation {
	/**
	 * Both arrays follow the order of the machine's channel and action vectors at construction
	 * time; a later setResource on the machine does not resize them.
	 */
	private ChannelInstantiation[] channelInstantiations;
	private ActionInstantiation[] actionInstantiations;
	/**
	 * A set, so adding the same viewer twice keeps it once.
	 */
	private Set<IInstantiationViewer> changeListeners = new HashSet<IInstantiationViewer>();	
	
	public Instantiation(Machine machine) {
		createChannelInstantiation(machine);
		createActionInstantiation(machine);
	}

	private void createChannelInstantiation(Machine machine) {
		// Sized from the vector before iterating it, so index i matches the i-th channel; an empty
		// vector gives an empty array.
		channelInstantiations = new ChannelInstantiation[machine.getChannels()
				.size()];
		Vector<Channel> channels = machine.getChannels(); 
		int i = 0; 
		for (Channel channel : channels) { 
			channelInstantiations[i++] = new ChannelInstantiation(channel); 
		}
	}

	private void createActionInstantiation(Machine machine) {
		actionInstantiations = new ActionInstantiation[machine.getActions()
		        				 		.size()];
        		Vector<Communication> actions = machine.getActions(); 
        		int i = 0; 
        		for (Communication action : actions) { 
        			actionInstantiations[i++] = new ActionInstantiation(action); 
        		}
	}
	
	public ChannelInstantiation[] getChannelInstantiations() {
		return channelInstantiations;
	}
	
	public ActionInstantiation[] getActionInstantiations() {
		return actionInstantiations;
	}

	public void removeChangeListener(IInstantiationViewer viewer) {
		changeListeners.remove(viewer);
	}

	public void addChangeListener(IInstantiationViewer viewer) {
		changeListeners.add(viewer);
	}

}
