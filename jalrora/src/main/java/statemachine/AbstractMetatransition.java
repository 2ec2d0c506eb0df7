package statemachine;

import org.eclipse.emf.ecore.EObject;

/**
 * A transition of a state machine; metatransitionSimple.SimpleMetatransition gives its targets and
 * its statement.
 */
public interface AbstractMetatransition extends EObject {
	State getSourceState();
}
