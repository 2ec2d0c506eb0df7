package meldelor;

import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

/**
 * Maps each source state to its destination states, and each destination to the set of operations
 * from source to destination.
 */
public class TransitionTable<S, M> {
	
	private Hashtable<S, Hashtable<S, HashSet<TransitionOperation<M>>>> table;
	
	public TransitionTable() {
		table = new Hashtable<S, Hashtable<S,HashSet<TransitionOperation<M>>>>();
	}
	
	/**
	 * The given map is used directly, not copied.
	 */
	public TransitionTable(Hashtable<S, Hashtable<S, HashSet<TransitionOperation<M>>>> t) {
		table = t;
	}
	
	public Set<S> getSourceStates() {
		return table.keySet();
	}

	/**
	 * Returns a live key-set view of the table, or an immutable empty set for a state with no
	 * outgoing transitions.
	 */
	public Set<S> getDestinationStates(S sourceState) {
		Hashtable<S, HashSet<TransitionOperation<M>>> assoc = table.get(sourceState);
		
		// Si des transitions depuis sourceState sont renseignées
		// retourne les états d'arrivée atteignables
		if (assoc != null) return assoc.keySet();

		// retourne un ensemble vide si non renseigné
		else return Collections.emptySet();
	}
	
	/**
	 * No null check: a fromState with no outgoing transitions throws NullPointerException, and an
	 * unknown toState returns null.
	 */
	public HashSet<TransitionOperation<M>> getTransitions(S fromState, S toState) {
		return table.get(fromState).get(toState);
	}
	
	// Ajoute une transition au tableau
	public void addTransition(S fromState, S toState, TransitionOperation<M> op) {
		// Recupere les transitions possibles depuis l'état source
		Hashtable<S, HashSet<TransitionOperation<M>>> assoc = table.get(fromState);
		
		// Si pas renseigné y renseigne des opération possibles vers la nouvelle destination
		// puis rajoute le nouvel etat de depart dans la table de transition
		if (assoc == null) {
			assoc = new Hashtable<S, HashSet<TransitionOperation<M>>>();
			table.put(fromState, assoc);
		}
		
		// Si pas les operations ne sont pas renseigné, 
		// on y renseigne une nouvelle hashset de transitions possibles vers la destination
		if (assoc.get(toState) == null) {
            assoc.put(toState, new HashSet<TransitionOperation<M>>());
        }
		
		// Ajoute la nouvelle transitions à la table des transitions
		getTransitions(fromState, toState).add(op);
	}
	
	// ajoute un ensemble 'op' d'opérations 
	public void addTransitions(S fromState, S toState, HashSet<TransitionOperation<M>> op) {
        
		// Recupere les transitions possibles depuis l'état source
		Hashtable<S, HashSet<TransitionOperation<M>>> assoc = table.get(fromState);

        if (assoc == null) {
            assoc = new Hashtable<S, HashSet<TransitionOperation<M>>>();
            table.put(fromState, assoc);
        }
        if (assoc.get(toState) == null) {
            assoc.put(toState, new HashSet<TransitionOperation<M>>());
        }
        getTransitions(fromState, toState).addAll(op);
    }
}
