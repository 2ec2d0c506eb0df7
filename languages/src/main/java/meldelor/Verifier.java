/*
 * Computes, for each global state of a network of communicating machines, the queue contents that
 * can hold there, using worklist iteration until nothing changes. The work runs either over a
 * product machine built in advance or on the fly from each machine's local states. Both paths
 * share queueContents, keyed by state vector. A state is queued again whenever appending its
 * incoming transitions' results reports a change. The run ends when the worklist empties or the
 * limit is spent, and the result is the text from print.
 */
package meldelor;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import languages.QueueContent;

public class Verifier<S, M> {
	protected Vector<CFSM<S, M>> machineSet;
	/**
	 * Nothing clears this table, so a second run on the same instance starts from the entries the
	 * first run left.
	 */
	Hashtable<Vector<S>,QueueContent<M>> queueContents;

	public Verifier(Vector<CFSM<S, M>> net) {
		// Shallow copy, so later changes to the caller's vector do not change this verifier's
		// machine list.
		this.machineSet = new Vector<CFSM<S, M>>(net);
		queueContents = new Hashtable<Vector<S>,QueueContent<M>>();
	}
	
	public String run(int limit, boolean makeProduct){
		String result;
		if (makeProduct) {
			CFSM<Vector<S>,M> prodMachine = new CFSM<S, M>().product(machineSet);
			result = runProduct(prodMachine, limit);
		}else{
			result = runOnTheFly(limit);
		}
		return result;
	}

	public String runProduct(CFSM<Vector<S>,M> prodMachine,int limit) {
		LinkedList<Vector<S>> toDo = new LinkedList<Vector<S>>(); //fifo behaviour
		toDo.offer(prodMachine.initState);
		// The initial state is the only entry built with the flag true; every later entry is built
		// with false.
		queueContents.put(prodMachine.initState,new QueueContent<M>(prodMachine.messageSet, prodMachine.channelSet, true));
		// The decrement happens only when the worklist is non-empty; with limit 3, at most three
		// states are processed, and with zero or less none are.
		while (!toDo.isEmpty() && limit-- > 0) {
			//Take a state
			Vector<S> fromState = toDo.remove();
			//Perform all the possible actions
			prodMachine.metaTransitions.get(fromState).perform(this.queueContents.get(fromState));
			//for each state reachable (i.e. each externaly visible action)
			for (Vector<S> toState: prodMachine.transitionTable.getDestinationStates(fromState)) {
				HashSet<TransitionOperation<M>> opSet = prodMachine.transitionTable.getTransitions(fromState, toState);
				TransitionOperation<M> op;
				QueueContent<M> newQc;
				boolean hasChanged=false;
				QueueContent<M> fromQc = this.queueContents.get(fromState);
				QueueContent<M> toQc = this.queueContents.get(toState);
				// On a first visit, an entry built with flag false is stored before any results
				// are appended to it.
				if (toQc==null) {
					toQc=new QueueContent<M>(prodMachine.messageSet, prodMachine.channelSet, false);
					this.queueContents.put(toState, toQc);
				}
				for (Iterator<TransitionOperation<M>> iterator = opSet.iterator(); iterator.hasNext();){
					op = iterator.next();
					newQc = op.apply(fromQc);
					// The non-short-circuit |= makes append run for every operation even after a
					// change has been seen.
					hasChanged |= toQc.append(newQc);
				}
				if (hasChanged){
					// There is no membership check, so the same state can sit in the worklist more
					// than once.
					toDo.add(toState);
				}
			}
		}
		// Anything still queued means the limit stopped the loop before the contents settled.
		for (Vector<S> fromState: toDo) {
			System.err.println("warning: fixpoint may be not reached at state "+fromState.toString());
		}

		return print(this.queueContents);
	}

	public String runOnTheFly(int limit) {
		HashSet<String> channelSet =new HashSet<String>();
		HashSet<M> messageSet = new HashSet<M>();
		HashSet<String> actionSet = new HashSet<String>();
		
		Vector<S> initState = new Vector<S>();

		//First, compute the parameters of the topology
		for (int i=0; i<machineSet.size(); i++){
			CFSM<S,M> machine = machineSet.get(i);
			channelSet.addAll(machine.channelSet);
			messageSet.addAll(machine.messageSet);
			actionSet.addAll(machine.actionSet);
			// Position i of a global state vector is machine i's local state.
			initState.add(machine.initState);
		}
		
		LinkedList<Vector<S>> toDo = new LinkedList<Vector<S>>(); //fifo behaviour
		toDo.offer(initState);
		queueContents.put(initState,new QueueContent<M>(messageSet, channelSet, true));
		while (!toDo.isEmpty() && limit-- > 0) {
			//Take a state
			Vector<S> fromState = toDo.remove();
			//for each state reachable (i.e. each externaly visible action)
			//and for each machine
			for (int i=0; i<machineSet.size(); i++){
				CFSM<S,M> machine = machineSet.get(i);
				S fromLocState = fromState.get(i);
				//Perform all the possible actions after the queue
				MetaOperationSet<M> metaOperations = machine.metaTransitions.get(fromLocState);
				// A local state with no meta operations is skipped here, unlike the product path,
				// which calls perform without a check.
				if (metaOperations!=null) {
					metaOperations.perform(this.queueContents.get(fromState));
				}

				//Go to the next possible nodes 
				for (S toLocState: machine.transitionTable.getDestinationStates(fromLocState)) {
					HashSet<TransitionOperation<M>> opSet = machine.transitionTable.getTransitions(fromLocState, toLocState);
					Vector<S> toState = new Vector<S>(fromState);
					// Only machine i moves, so with fromState [a,b] and machine 1 going from b to
					// c, toState is [a,c].
					toState.set(i, toLocState);
					TransitionOperation<M> op;
					QueueContent<M> newQc;
					boolean hasChanged=false;
					QueueContent<M> fromQc = this.queueContents.get(fromState);
					QueueContent<M> toQc = this.queueContents.get(toState);
					if (toQc==null) {
						toQc=new QueueContent<M>(messageSet, channelSet, false);
						this.queueContents.put(toState, toQc);
					}
					for (Iterator<TransitionOperation<M>> iterator = opSet.iterator(); iterator.hasNext();){
						op = iterator.next();
						newQc = op.apply(fromQc);
						hasChanged |= toQc.append(newQc);
					}
					if (hasChanged){
						toDo.add(toState);
					}
				}
			}
			// This test uses the already decremented limit, so progress shows each time the
			// remaining count is a multiple of 100.
			if (limit%100==0) System.out.println("Max remaining iterations "+limit);
		}
		System.out.println("#Queue Contents Entries = "+this.queueContents.size()+" #toDo = "+toDo.size());
		return print(this.queueContents);
	}

	/** 
	 * print the queue contents / reachable states
	 */
	public String print(Hashtable<Vector<S>,QueueContent<M>> q){
		int i=0;		String content;
		String str = "Reachable States:";
		for (Iterator<Vector<S>> it = q.keySet().iterator(); it.hasNext();) {
			Vector<S> state = it.next();
			content = q.get(state).toString();
			// States whose contents equal the empty language are left out of the text, but i still
			// counts them.
			if (!content.equals(QueueContent.EMPTY_LANGUAGE)) {
				str += "\n \n "+state.toString()+":";
				str += "\n"+content;
			}
			i++;
			if (i%100==0) System.out.println(i+" states printed");
		}
		return str;
	}

	/**
	 * @return the machineSet
	 */
	public Vector<CFSM<S, M>> getMachineSet() {
		return machineSet;
	}

	/**
	 * @param machineSet the machineSet to set
	 */
	public void setMachineSet(Vector<CFSM<S, M>> machineSet) {
		// Stored without copying, unlike in the constructor.
		this.machineSet = machineSet;
	}
}
