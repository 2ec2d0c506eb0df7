/*
 * Describes one machine: a name, an instance count, the LTS file it came from, and the channels
 * and distinct communication actions read out of its loaded EMF resource. setResource is the point
 * where the channel and action lists are filled; before it they are empty.
 */
package jalrora.editors.model;

import java.util.Vector;

import metatransitionSimple.Channel;
import metatransitionSimple.Communication;
import metatransitionSimple.SimpleMetatransition;
import metatransitionSimple.Statement;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

import statemachine.AbstractMetatransition;
import statemachine.StateMachine;

public class Machine {
	private String name;
	/**
	 * Number of instances: MachineInstances makes one Instantiation per unit.
	 */
	private int parameterized;
	private String ltsFilename; 
	
	private Resource resource;
	
    /**
     * Replaced, not cleared, on each setResource, so vectors handed out earlier keep their old
     * contents.
     */
    Vector<Channel> channels;
    Vector<Communication> actions;

	public String getLtsFilename() {
		return ltsFilename;
	}
	public void setLtsFilename(String ltsFilename) {
		this.ltsFilename = ltsFilename;
	}
	public Machine(String name, int parameterized, String filename) {
		setName(name);
		setParameterized(parameterized);
		setLtsFilename(filename); 
		channels = new Vector<Channel>();
		actions = new Vector<Communication>();
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setParameterized(int parameterized) {
		this.parameterized = parameterized;
	}
	public int getParameterized() {
		return parameterized;
	}

	public Resource getResource() {
		return resource;
	}
	public void setResource(Resource resource) {
		this.resource = resource;
		// Both scans read the field just assigned, so a null resource throws NullPointerException
		// here.
		initChannels();
		initActions();
	}

	
	private void initActions() {
		EList<EObject> elist = resource.getContents();
		actions = new Vector<Communication>();
		StateMachine sm = null;
		// Only the first StateMachine among the top-level contents is scanned; with none, actions
		// stay empty.
		for (EObject eobject : elist) {
			if (eobject instanceof StateMachine) {
				sm = (StateMachine)eobject;
				break;
			}
		}
		if (sm == null)
			return;
		EList<AbstractMetatransition> transitions = sm.getTransitions();
		for (AbstractMetatransition t : transitions) {
			if (t instanceof SimpleMetatransition) {
				SimpleMetatransition sTransition = (SimpleMetatransition) t;
				Statement statement = sTransition.getStatements();  
				if (statement instanceof Communication) {
					Communication comm = (Communication) statement;
					// Actions are deduplicated by message: with transitions carrying "a", "b",
					// "a", the vector holds the first "a" and "b" only.
					boolean find = false;
					for (int i = 0; i<actions.size(); ++i) {
						if (comm.getMessage().equals(actions.get(i).getMessage())) {
							find = true;
						}
					}
					if (!find) {
						actions.add(comm);
						System.out.println("Found new action: "+comm.getMessage());																		
					}					
				}
			}
		}
	}

	public Vector<Channel> getChannels() {
		return channels;
	}
	public Vector<Communication> getActions() {
		return actions;
	}
	
	/**
	 * finds all channels in the set of objects
	 */
	private void initChannels() {
		// Only top-level contents are checked, so channels nested inside other objects are not
		// collected.
		EList<EObject> elist = resource.getContents();
		channels = new Vector<Channel>();
		for(EObject eobject : elist) {
			if(eobject instanceof Channel) {
				Channel chan = (Channel)eobject;
				channels.add(chan);
				System.out.println("Found channel: "+chan.getName());								
			}			
		}		
	}
}
