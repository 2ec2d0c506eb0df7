package meldelor;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Stack;
import java.util.Vector;

/**
 * Communicating finite state machine with states S and messages M. The channel, message and action
 * alphabets are gathered from the transition table.
 */
public class CFSM<S, M> {

	protected HashSet<S> stateSet;								// ensemble d'etats
	protected S initState;										// etat initial
	protected HashSet<String> channelSet;						// alphabet des cannaux
	protected HashSet<M> messageSet;							// alphabet des messages
	protected HashSet<String> actionSet;						// alphabet des actions
	protected TransitionTable<S, M> transitionTable;			// table des transitions
	protected Hashtable<S, MetaOperationSet<M>> metaTransitions;


	public CFSM() {
		stateSet = new HashSet<S>();
		initState = null;
		channelSet = new HashSet<String>();
		messageSet = new HashSet<M>();
		actionSet = new HashSet<String>();
		transitionTable = new TransitionTable<S, M>();
	}

	
	/**
	 * Every source and destination state in transitions must belong to states, otherwise an Error
	 * is thrown. The sets are stored as given, not copied.
	 */
	public CFSM(HashSet<S> states, S init, TransitionTable<S, M> transitions) {
		
		this.stateSet = states;
		this.initState = init;
		this.channelSet = new HashSet<String>();
		this.messageSet = new HashSet<M>();
		this.actionSet = new HashSet<String>();
		this.transitionTable = transitions;
		
		// pour chaque source s 
			// pour chaque puits p
		for (S fromState : transitions.getSourceStates()) {
			
			if (! states.contains(fromState)) throw new Error("State " + fromState.toString() + " is not in " + states.toString());
			
			for (S toState : transitions.getDestinationStates(fromState)) {
				
				if (! states.contains(toState)) throw new Error("State " + toState.toString() + " is not in " + states.toString());
	            
				// on retrouve les operations possibles entre s et p
				for (TransitionOperation<M> op : transitions.getTransitions(fromState, toState)) {
				    
					// Internal operations add only their name; send and receive operations add
					// their message and channel.
					if (op instanceof InternalOperation) actionSet.add(op.getName());
		            else {
		            	messageSet.add(op.getMessage());
		            	channelSet.add(op.getChannel());
		            }
		        }
		    }
		}
		
		// Must run after the loop, because the meta-transitions are built from channelSet, which
		// the loop fills.
		metaTransitions = computeMetaTransitions();
	}

	
	// Fonction auxiliaires pour la recherche des circuits elementaires
	private boolean elementaryCircuits(HashSet<Vector<S>> cycles, Hashtable<S, Integer> vertices, HashSet<S> mark, Hashtable<S, HashSet<S>> adjacency, Stack<S> pointStack, Stack<S> markedStack, S loopState, S state){
		
		boolean flag = false;
		pointStack.push(state);
		mark.add(state);
		markedStack.push(state);
		
		// A state with no adjacency entry yields no circuit.
		if (adjacency.get(state) == null){
			return flag; // inconsistant
		}
	
		// Iterates over a copy because edges are removed from adjacency during the loop.
		HashSet<S> aux = new HashSet<S>(adjacency.get(state));
		for(S nextState: aux){
			// Edges to vertices numbered below loopState are dropped for good. Every circuit
			// through such a vertex was already reported when that vertex was the loop state, so
			// each circuit is found once, from its lowest-numbered vertex.
			if(vertices.get(nextState).compareTo(vertices.get(loopState))< 0){
				adjacency.get(state).remove(nextState);
			}
			else
				if(nextState.equals(loopState)){
					// pointStack holds the path from loopState to state, so the copy lists the
					// circuit without repeating loopState.
					cycles.add(new Vector<S>(pointStack));
					flag = true;
				}
	             else if(!mark.contains(nextState)){
	                 flag |= elementaryCircuits(cycles, vertices, mark, adjacency, pointStack, markedStack, loopState, nextState);
	             }
	
		}
	
		// Marks are released only when a circuit passed through this vertex. A dead-end vertex
		// stays marked so it is not searched again for the same loopState.
		if(flag){
	   	    while(!markedStack.peek().equals(state)){
	   	    	S u = markedStack.pop();
	   	    	mark.remove(u);
	   	    }
	         markedStack.pop();
	         mark.remove(state);
	    }
		pointStack.pop();
	
		return flag;
	}	
	
	
	// Recherche des circuits elementaires
	protected HashSet<Vector<S>> elementaryCircuits(){
		HashSet<Vector<S>> cycles = new HashSet<Vector<S>>();
		Hashtable<S, Integer> vertices = new Hashtable<S, Integer>();
		HashSet<S> mark = new HashSet<S>();
		Hashtable<S, HashSet<S>> adjacency = new Hashtable<S, HashSet<S>>();
		
		for(S fromState : stateSet){
			// Numbers follow stateSet iteration order: 0, 1, 2, and so on.
			vertices.put(fromState, vertices.size());
			
			// Copied so that removals during the search cannot touch the key sets of the
			// transition table.
			HashSet<S> destinations = new HashSet<S>();
			for (S toState : transitionTable.getDestinationStates(fromState))	destinations.add(toState);
				
			adjacency.put(fromState, destinations);
		}
		
	
		Stack<S> pointStack = new Stack<S>();
		Stack<S> markedStack = new Stack<S>();
	
		for(S state: stateSet){
	         elementaryCircuits(cycles, vertices, mark, adjacency, pointStack, markedStack, state, state);
	         // Clears all marks before the next loop state.
	         while(!markedStack.isEmpty()){
	        	 S u = markedStack.pop();
	        	 mark.remove(u);
	         }
	    }
		return cycles;
	}
	
	
	// Construction de la CFSM K : produit asynchrone de l ensemble 'machineSet' de CFSM
	public CFSM<Vector<S>, M> product(Vector<CFSM<S, M>> machineSet) {
		
		CFSM<Vector<S>, M> machineProd 
		= new CFSM<Vector<S>, M>();
		
		machineProd.initState = new Vector<S>();
		for (CFSM<S, M> cfsm: machineSet) {
			machineProd.initState.add(cfsm.initState);			// cree automatiquement un etat global initial
	        machineProd.channelSet.addAll(cfsm.channelSet);		// l'ensemble des canaux est celui de la reunion des CFSM
		}
		
		Stack<Vector<S>> toDo = new Stack<Vector<S>>();			// ensemble des etats globaux a traiter
		toDo.add(machineProd.initState);
		
		while (! toDo.isEmpty()) {									// tant qu'il reste des etats a traiter
			
			Vector<S> fromControlState = toDo.pop();			// recupere un etat global
			machineProd.stateSet.add(fromControlState);			// ajoute l'etat global aux etats de la CFSM
			
			for (int i=0; i<machineSet.size(); i++) {			// pour chaque CFSM
				
				CFSM<S, M> cfsm = machineSet.get(i);
				S fromState = fromControlState.get(i);			// on recupere l'etat associe a la CFSM
				
				// trouve les etats atteignables depuis fromState
				for (S toState : cfsm.transitionTable.getDestinationStates(fromState)) {
					
					// Copied so fromControlState stays unchanged for the other successors.
					Vector<S> toControlState = new Vector<S>(fromControlState);		// definit un nouvel etat global
					toControlState.set(i, toState);
						
					HashSet<TransitionOperation<M>> trans			// recupere les operations de la cfsm courante 
					= cfsm.transitionTable.getTransitions(fromState, toState);		// allant de fromState a toState
						
					// ajout l'operation de K entre les etats globaux
					for (TransitionOperation<M> op : trans) {
							
						machineProd.transitionTable.addTransition(fromControlState, toControlState, op);
						
						if (op instanceof InternalOperation) machineProd.actionSet.add(op.getName());
						else {
							machineProd.messageSet.add(op.getMessage());
							machineProd.channelSet.add(op.getChannel());
						}
					}
					
					// ajoute le nouvel etat global au stack s'il est atteint par au moins
					// une operation et n'a pas encore ete traite ni mis en attente
					if (trans.size() != 0 && (! machineProd.stateSet.contains(toControlState)) && (! toDo.contains(toControlState))) {
						toDo.add(toControlState);
					}
				}
			}
		}
		
		// Must run after the loop, because it iterates over the finished product stateSet.
		machineProd.metaTransitions = computeMetaTransitions(machineProd, machineSet);
		return machineProd;
	}
	
	// Calcul des meta-transitions pour une CFSM independante
	public Hashtable<S, MetaOperationSet<M>> computeMetaTransitions() {
		
		Hashtable<S, MetaOperationSet<M>> result = new Hashtable<S, MetaOperationSet<M>>();
		
		Hashtable<S, HashSet<LinkedList<TransitionOperation<M>>>> seqTable			// sequences of the circuits starting at each state
		= new Hashtable<S, HashSet<LinkedList<TransitionOperation<M>>>>();
		
		HashSet<Vector<S>> circuitSet = elementaryCircuits();		// calcul les circuits elementaires
		
		for (Vector<S> circuit: circuitSet) {
			
			HashSet<LinkedList<TransitionOperation<M>>> sequences = new HashSet<LinkedList<TransitionOperation<M>>>();
			sequences.add(new LinkedList<TransitionOperation<M>>());
			
			int j = 1;
    		while (j <= circuit.size()) {												// tant qu'on est sur un circuit
        		// Iterates over a copy because sequences is modified. Removing each prefix leaves
        		// only sequences of length j after step j.
        		for (LinkedList<TransitionOperation<M>> seq: new HashSet<LinkedList<TransitionOperation<M>>>(sequences)) {
            		sequences.remove(seq);
            		
            		for (TransitionOperation<M> op: transitionTable.getTransitions(circuit.get(j-1), circuit.get(j%circuit.size()))) {
                		LinkedList<TransitionOperation<M>> seqExt = new LinkedList<TransitionOperation<M>>(seq);
                		seqExt.offer(op);
                		sequences.add(seqExt);
            		}
        		}
        		j += 1;
    		}
    		
    		
    		for (S state: stateSet) {
        		if (circuit.get(0).equals(state)) {
            		if (seqTable.get(state) == null) seqTable.put(state, new HashSet<LinkedList<TransitionOperation<M>>>());
            		seqTable.get(state).addAll(sequences);
        		}
    		}

		}
		// Each state gets the sequences of the circuits that start at it.
		for (S state: seqTable.keySet()) {
			result.put(state, new MetaOperationSet<M>(channelSet, seqTable.get(state)));
		}
		return result;
	}
	
	// Calcul des meta-transitions pour une CFSM produit
	public Hashtable<Vector<S>, MetaOperationSet<M>> computeMetaTransitions(CFSM<Vector<S>, M> machineProd, Vector<CFSM<S, M>> machineSet) {
		
		Hashtable<Vector<S>, MetaOperationSet<M>> result = new Hashtable<Vector<S>, MetaOperationSet<M>>();
		
		Hashtable<Vector<S>, HashSet<LinkedList<TransitionOperation<M>>>> seqTable			// sequences of the circuits starting at each state
		= new Hashtable<Vector<S>, HashSet<LinkedList<TransitionOperation<M>>>>();
		
		
		// iteration sur chaque CFSM : machineSet.size()
		for (int i=0; i<machineSet.size(); i++) {
			
			CFSM<S, M> machine = machineSet.get(i);
			HashSet<Vector<S>> circuitSet = machine.elementaryCircuits();		// cherche les circuits elementaires de la CFSM
			
			for (Vector<S> circuit: circuitSet) {
				HashSet<LinkedList<TransitionOperation<M>>> sequences = new HashSet<LinkedList<TransitionOperation<M>>>();
				sequences.add(new LinkedList<TransitionOperation<M>>());
				
				int j = 1;
        		while (j <= circuit.size()) {												// tant qu'on est sur un circuit
            		for (LinkedList<TransitionOperation<M>> seq: new HashSet<LinkedList<TransitionOperation<M>>>(sequences)) {
                		sequences.remove(seq);
                		
                		for (TransitionOperation<M> op: machine.transitionTable.getTransitions(circuit.get(j-1), circuit.get(j%circuit.size()))) {
                    		LinkedList<TransitionOperation<M>> seqExt = new LinkedList<TransitionOperation<M>>(seq);
                    		seqExt.offer(op);
                    		sequences.add(seqExt);
                		}
            		}
            		j += 1;
        		}
        		
        		for (Vector<S> globalState: machineProd.stateSet) {
            		if (circuit.get(0).equals(globalState.get(i))) {
                		if (seqTable.get(globalState) == null) seqTable.put(globalState, new HashSet<LinkedList<TransitionOperation<M>>>());
                		seqTable.get(globalState).addAll(sequences);
            		}
        		}

			}
		}
		// Every global state keeps an entry, empty where no circuit starts, since runProduct
		// performs the entry of each state it visits.
		for (Vector<S> globalState: machineProd.stateSet) {
			if (seqTable.get(globalState) == null) seqTable.put(globalState, new HashSet<LinkedList<TransitionOperation<M>>>());
			// Uses the product channelSet, which holds the channels of every machine.
			// MetaOperation needs an entry for each channel an operation uses.
			result.put(globalState, new MetaOperationSet<M>(machineProd.channelSet, seqTable.get(globalState)));
		}
		return result;
	}
	
	
	public String toString() {
		String text = "States: " + stateSet.toString();
		// initState must be set, otherwise this throws NullPointerException.
		text += "\nInitial state: " + initState.toString();
		text += "\nChannels: " + channelSet.toString();
		text += "\nAlphabet: " + messageSet.toString();
		text += "\nActions: " + actionSet.toString();
		text += "\nTransitions:";
		for (S fromState : transitionTable.getSourceStates()) {
			for (S toState : transitionTable.getDestinationStates(fromState)) {
				HashSet<TransitionOperation<M>> trans = transitionTable.getTransitions(fromState, toState);
				for (TransitionOperation<M> currentTrans : trans) {
					text += "\n  " + fromState.toString() 
					+ " --" + currentTrans.toString() + "-> " +
					toState.toString();
				}
			}	
		}	
		return text;
	}
}
