package languages;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

public class NFA<M> {

	private HashSet<Integer> starts;
	private Integer sink;
	private HashSet<Integer> accept;
	private HashSet<M> alphabet;
	private Vector<Hashtable<M, HashSet<Integer>>> transitions;

	////////// CONSTRUCTEURS //////////

	/**
	 * Transforme un DFA en NFA.
	 * 
	 * @param dfa
	 *            dfa.
	 */
	public NFA(DFA<M> dfa) {

		starts = new HashSet<Integer>();
		starts.add(dfa.start);

		sink = new Integer(dfa.sink.intValue()); // copie

		accept = new HashSet<Integer>(dfa.accept); // copie

		alphabet = new HashSet<M>(dfa.alphabet); // copie

		transitions = new Vector<Hashtable<M, HashSet<Integer>>>();
		for (Hashtable<M, Integer> dfaAssoc : dfa.transitions) {
			Hashtable<M, HashSet<Integer>> nfaAssoc = new Hashtable<M, HashSet<Integer>>();
			for (M character : alphabet) {
				HashSet<Integer> toSet = new HashSet<Integer>();
				toSet.add(dfaAssoc.get(character));
				nfaAssoc.put(character, toSet);
			}
			transitions.add(nfaAssoc);
		}
	}

	////////// METHODES QUI MODIFIENT LA STRUCTURE //////////

	/**
	 * Ajoute un état au NFA.
	 * 
	 * @return l'état ajouté.
	 */
	public Integer addState() {
		Integer state = new Integer(transitions.size());
		Hashtable<M, HashSet<Integer>> assoc = new Hashtable<M, HashSet<Integer>>();
		for (M character : alphabet) {
			HashSet<Integer> toStates = new HashSet<Integer>();
			toStates.add(sink);
			assoc.put(character, toStates);
		}
		transitions.add(assoc);
		return state;
	}

	/**
	 * Retourne l'ensemble des états de destination depuis un etat et une lettre.
	 * 
	 * @param fromState
	 *            état de départ.
	 * @param letter
	 *            lettre.
	 * @return ensemble des état de destination.
	 */
	private HashSet<Integer> getTransitions(Integer fromState, M letter) {
		return transitions.get(fromState).get(letter);
	}

	/**
	 * Retourne l'ensemble des états de destination depuis un ensemble d'états et
	 * une lettre.
	 * 
	 * @param fromStates
	 *            ensemble des état de départ.
	 * @param letter
	 *            lettre.
	 * @return ensemble des état de destination.
	 */
	private HashSet<Integer> getTransitions(HashSet<Integer> fromStates,
			M letter) {
		HashSet<Integer> toStates = new HashSet<Integer>();
		for (Integer fromState : fromStates) {
			toStates.addAll(getTransitions(fromState, letter));
		}
		return toStates;
	}

	/**
	 * Ajoute une transition au NFA.
	 * 
	 * @param fromState
	 *            état de départ.
	 * @param letter
	 *            lettre.
	 * @param toState
	 *            état de destination.
	 */
	public void addTransition(Integer fromState, M letter, Integer toState) {
		transitions.get(fromState).get(letter).remove(sink);
		transitions.get(fromState).get(letter).add(toState);
	}

	/**
	 * Transforme un NFA en DFA.
	 * 
	 * @return dfa.
	 */
	public DFA<M> determinize() {
		DFA<M> dfa = new DFA<M>(alphabet, false);
		Hashtable<HashSet<Integer>, Integer> map = new Hashtable<HashSet<Integer>, Integer>();
		map.put(starts, dfa.start);
		HashSet<Integer> sinkSet = new HashSet<Integer>();
		sinkSet.add(sink);
		map.put(sinkSet, dfa.sink);
		Stack<HashSet<Integer>> toDo = new Stack<HashSet<Integer>>();
		toDo.push(starts);
		HashSet<HashSet<Integer>> done = new HashSet<HashSet<Integer>>();

		while (!toDo.empty()) {
			HashSet<Integer> fromStates = toDo.pop();
			done.add(fromStates);

			for (Integer state : fromStates) {
				if (accept.contains(state)) {
					dfa.accept.add(map.get(fromStates));
					break;
				}
			}

			for (M character : alphabet) {
				HashSet<Integer> toStates = getTransitions(fromStates,
						character);
				Integer toStatesId = map.get(toStates);
				if (toStatesId == null) {
					toStatesId = dfa.addState();
					map.put(toStates, toStatesId);
				}
				dfa.addTransition(map.get(fromStates), character, toStatesId);
				if (!toDo.contains(toStates) && !done.contains(toStates)) {
					toDo.add(toStates);
				}
			}
		}
		return dfa;
	}

	////////// METHODES QUI MODIFIENT STARTS //////////

	/**
	 * Ajoute au NFA l'état d'arrivée le long de N mots en partant de l'état de
	 * départ.
	 * 
	 * @param messages
	 *            messages.
	 */
	public void readStar(HashSet<Vector<M>> messages) {
		Stack<Integer> toDo = new Stack<Integer>();
		toDo.addAll(starts);
		while (!toDo.isEmpty()) {
			Integer startState = toDo.pop();
			starts.add(new Integer(startState.intValue())); // copie
			for (Vector<M> message : messages) {
				HashSet<Integer> currentStates = new HashSet<Integer>();
				currentStates.add(startState);
				for (M character : message) {
					currentStates = getTransitions(currentStates, character);
				}
				for (Integer state : currentStates) {
					if (starts.add(state) && !toDo.contains(state)) {
						toDo.push(state);
					}
				}
			}
		}
	}

	////////// METHODES QUI MODIFIENT ACCEPT //////////

	/**
	 * Ajoute des boucles d'états acceptants au NFA le long de N mots.
	 * 
	 * @param messages
	 *            messages.
	 */
	public void writeStar(HashSet<Vector<M>> messages) {
		// create loop states
		Hashtable<M, Integer> loopStates = new Hashtable<M, Integer>();
		for (Vector<M> message : messages) {
			loopStates.put(message.get(0), addState());
		}
		for (Vector<M> message : messages) {
			// connect loop state to write path
			Integer currentState = loopStates.get(message.get(0));
			for (Integer acceptState : accept) {
				addTransition(acceptState, message.get(0), currentState);
			}
			// create and connect states on the write path
			for (int i = 1; i < message.size(); i++) {
				Integer newState = addState();
				addTransition(currentState, message.get(i), newState);
				currentState = newState;
			}
			accept.add(currentState);
			// for each first character of the messages:
			for (M character : loopStates.keySet()) {
				// connect loop state from the end of the last added state
				addTransition(currentState, character,
						loopStates.get(character));
			}
		}
	}

	////////// AFFICHAGE //////////

	public String toString() {
		String text = "nombre d'etats: " + transitions.size();
		text += "\netats initiaux: " + starts.toString() + "\netats finaux: "
				+ accept.toString();
		text += "\ntransitions:";
		for (int i = 0; i < transitions.size(); i++) {
			for (M character : transitions.get(i).keySet()) {
				Integer fromState = new Integer(i);
				HashSet<Integer> toStates = getTransitions(fromState,
						character);
				text += "\n  " + fromState.toString() + " --"
						+ character.toString() + "-> " + toStates.toString();
			}
		}
		return text;
	}
}
