package languages;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

public class DFA<M> {

	protected Integer start;
	protected Integer sink;
	protected HashSet<Integer> accept;
	protected HashSet<M> alphabet;
	protected Vector<Hashtable<M, Integer>> transitions;

	////////// CONSTRUCTEURS //////////

	public DFA(HashSet<M> alphabet, boolean epsilon) {
		accept = new HashSet<Integer>();
		this.alphabet = new HashSet<M>(alphabet);
		transitions = new Vector<Hashtable<M, Integer>>();
		sink = addState();
		start = addState();
		if (epsilon) {
			accept.add(start);
		}
	}

	public DFA(DFA<M> dfa) {
		start = dfa.start;
		sink = dfa.sink;
		accept = new HashSet<Integer>(dfa.accept); // copie
		alphabet = new HashSet<M>(dfa.alphabet); // copie
		transitions = new Vector<Hashtable<M, Integer>>();

		for (Hashtable<M, Integer> assoc : dfa.transitions) {
			transitions.add(new Hashtable(assoc)); // copie
		}
	}

	////////// METHODES QUI MODIFIENT LA STRUCTURE //////////

	/**
	 * Ajoute un état au DFA.
	 * 
	 * @return l'état ajouté.
	 */
	public Integer addState() {
		Integer state = new Integer(transitions.size());
		if (sink == null) {
			sink = state;
		}
		Hashtable<M, Integer> stateTransitions = new Hashtable<M, Integer>();
		for (M character : alphabet) {
			stateTransitions.put(character, sink);
		}
		transitions.add(stateTransitions);
		return state;
	}

	/**
	 * Retourne l'état de destination depuis un état et une lettre.
	 * 
	 * @param fromState
	 *            état de départ.
	 * @param character
	 *            lettre.
	 * @return état de destination.
	 */
	public Integer getTransition(Integer fromState, M character) {
		return transitions.get(fromState).get(character);
	}

	/**
	 * Ajoute une transition au DFA.
	 * 
	 * @param fromState
	 *            état de départ.
	 * @param character
	 *            lettre.
	 * @param toState
	 *            état de destination.
	 */
	public void addTransition(Integer fromState, M character, Integer toState) {
		transitions.get(fromState).put(character, toState);
	}

	////////// METHODES QUI NE MODIFIENT PAS LA STRUCTURE //////////

	/**
	 * Vérifie si le language du DFA est vide.
	 * 
	 * @return <true> si le language est vide, <false> sinon.
	 */
	public boolean isNull() {
		Stack<Integer> toDo = new Stack<Integer>();
		toDo.add(start);
		HashSet<Integer> done = new HashSet<Integer>();
		boolean isNull = true;
		while (!toDo.isEmpty()) {
			Integer fromState = toDo.pop();
			done.add(fromState);
			if (accept.contains(fromState)) {
				isNull = false;
				break;
			}
			for (M character : alphabet) {
				Integer toState = getTransition(fromState, character);
				if (!toDo.contains(toState) && !done.contains(toState)) {
					toDo.push(toState);
				}
			}
		}
		return isNull;
	}

	////////// METHODES QUI DEPLACENT START //////////

	/**
	 * Propage l'état de départ le long d'un mot.
	 * 
	 * @param message
	 *            mot.
	 */
	public void read(Vector<M> message) {
		for (M character : message) {
			start = getTransition(start, character);
		}
	}

	////////// METHODES QUI DEPLACENT ACCEPT //////////

	/**
	 * Propage les états acceptants le long d'un mot.
	 * 
	 * @param message
	 *            mot.
	 */
	public void write(Vector<M> message) {
		for (M character : message) {
			Hashtable<Integer, Integer> nextStates = new Hashtable<Integer, Integer>();
			for (Integer fromState : new HashSet<Integer>(accept)) {
				accept.remove(fromState);
				Integer newState = addState();
				accept.add(newState);
				Integer nextState = getTransition(fromState, character);
				addTransition(fromState, character, newState);
				nextStates.put(newState, nextState);
			}
			// Every accepting state is redirected before the new states copy the transitions of
			// their next states.
			for (Integer newState : nextStates.keySet()) {
				Integer nextState = nextStates.get(newState);
				for (M successorCharacter : alphabet) {
					Integer successorState = getTransition(nextState,
							successorCharacter);
					addTransition(newState, successorCharacter, successorState);
				}
			}
		}
	}

	////////// METHODES QUI REMPLACENT START //////////

	/**
	 * Propage à nouveau l'état de départ le long de N mots.
	 * 
	 * @param messages
	 *            messages.
	 */
	public void readStar(HashSet<Vector<M>> messages) {
		NFA<M> nfa = new NFA<M>(this);
		nfa.readStar(messages);
		DFA<M> dfa = nfa.determinize();
		start = dfa.start;
		sink = dfa.sink;
		accept = dfa.accept;
		transitions = dfa.transitions;
	}

	////////// METHODES QUI REMPLACENT ACCEPT //////////

	/**
	 * Propage à nouveau les états acceptants le long de N mots.
	 * 
	 * @param messages
	 *            mots.
	 */
	public void writeStar(HashSet<Vector<M>> messages) {
		NFA<M> nfa = new NFA<M>(this);
		nfa.writeStar(messages);
		DFA<M> dfa = nfa.determinize();
		start = dfa.start;
		sink = dfa.sink;
		accept = dfa.accept;
		transitions = dfa.transitions;
	}

	/**
	 * Vérifie si le language du DFA est inclus dans l'union d'un sous-ensemble
	 * des languages d'autres DFA.
	 * 
	 * @param udfa
	 *            un ensemble de DFA.
	 * @return <true> si le language est inclus, <false> sinon.
	 */
	public boolean includedIn(HashSet<DFA<M>> udfa) {
		Vector<DFA<M>> dfas = new Vector<DFA<M>>();
		Vector<Integer> globalStart = new Vector<Integer>();
		globalStart.add(start);
		for (DFA<M> dfa : udfa) {
			dfas.add(dfa);
			globalStart.add(dfa.start);
		}
		Stack<Vector<Integer>> toDo = new Stack<Vector<Integer>>();
		toDo.push(globalStart);
		HashSet<Vector<Integer>> done = new HashSet<Vector<Integer>>();
		boolean result = true;
		while (!toDo.isEmpty()) {
			Vector<Integer> fromGlobalState = toDo.pop();
			done.add(fromGlobalState);
			if (accept.contains(fromGlobalState.get(0))) {
				boolean existsFinal = false;
				for (int i = 0; i < udfa.size(); i++) {
					if (dfas.get(i).accept.contains(fromGlobalState.get(i + 1))) {
						existsFinal = true;
						break;
					}
				}
				if (!existsFinal) {
					result = false;
					break;
				}
			}
			for (M character : alphabet) {
				Vector<Integer> toGlobalState = new Vector<Integer>();
				toGlobalState.add(getTransition(fromGlobalState.get(0),
						character));
				for (int i = 0; i < udfa.size(); i++) {
					toGlobalState.add(dfas.get(i).getTransition(
							fromGlobalState.get(i + 1), character));
				}
				if (!toDo.contains(toGlobalState)
						&& !done.contains(toGlobalState)) {
					toDo.push(toGlobalState);
				}
			}
		}
		return result;
	}

	////////// AFFICHAGE //////////

	/**
	 * Affiche le DFA.
	 * 
	 * @return description du DFA.
	 */
	public String toString() {
		String text = "nombre d'etats: " + transitions.size();
		text += "\netat initial: " + start.toString() + "\netats finaux: "
				+ accept.toString();
		text += "\ntransitions:";
		for (int i = 0; i < transitions.size(); i++) {
			for (M character : transitions.get(i).keySet()) {
				Integer fromState = new Integer(i);
				Integer toState = getTransition(fromState, character);
				text += "\n  " + fromState.toString() + " --"
						+ character.toString() + "-> " + toState.toString();
			}
		}
		return text;
	}

	////////// EXPRESSION REGULIERE //////////

	/**
	 * Retourne l'expression régulière correspondant à une transition.
	 * 
	 * @param table
	 *            table de hashage qui permet de mémoriser les valeurs des pas
	 *            précédents (-1).
	 * @param p
	 *            état de départ.
	 * @param q
	 *            état d'arrivée.
	 * @param k
	 *            nombre d'états devant contenir le chemin optimal de p à q.
	 * @return expression régulière.
	 */
	private RegExp<M> toRegExp(Hashtable<Vector<Integer>, RegExp<M>> table,
			Integer p, Integer q, Integer k) {
		Vector<Integer> block = new Vector<Integer>();
		block.add(p);
		block.add(q);
		block.add(k);
		if (table.containsKey(block)) {
			return table.get(block);
		} else {
			RegExp<M> re;
			if (k.equals(0)) {
				HashSet<RegExp<M>> setRe = new HashSet<RegExp<M>>();
				for (M character : alphabet) {
					if (getTransition(p, character).equals(q)) {
						setRe.add(new RegExpChar<M>(character));
					}
				}
				re = new RegExpUnion<M>(setRe);
			} else {
				Vector<RegExp<M>> vecRe = new Vector<RegExp<M>>();
				vecRe.add(toRegExp(table, p, k, k - 1));
				vecRe.add(new RegExpStar(toRegExp(table, k, k, k - 1)));
				vecRe.add(toRegExp(table, k, q, k - 1));
				HashSet<RegExp<M>> setRe = new HashSet<RegExp<M>>();
				setRe.add(toRegExp(table, p, q, k - 1));
				setRe.add(new RegExpConcat<M>(vecRe));
				re = new RegExpUnion<M>(setRe);
			}
			table.put(block, re);
			return re;
		}
	}

	/**
	 * Retourne l'expression régulière correspondant au DFA.
	 * 
	 * @return expression régulière.
	 */
	public RegExp<M> toRegExp() {
		Hashtable<Vector<Integer>, RegExp<M>> table = new Hashtable<Vector<Integer>, RegExp<M>>();
		boolean epsilon = false;
		HashSet<RegExp<M>> set = new HashSet<RegExp<M>>();
		for (Integer toState : accept) {
			set.add(toRegExp(table, start, toState, transitions.size() - 1));
			epsilon = epsilon || toState.equals(start);
		}
		RegExp<M> re = new RegExpUnion<M>(set);
		if (epsilon) {
			re = new RegExpQuery<M>(re);
		}
		return re;
	}

}
