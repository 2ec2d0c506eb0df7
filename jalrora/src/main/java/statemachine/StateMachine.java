package statemachine;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A labelled transition system: its states and its transitions, both contained.
 */
public interface StateMachine extends EObject {
	EList<State> getStates();

	EList<AbstractMetatransition> getTransitions();
}
