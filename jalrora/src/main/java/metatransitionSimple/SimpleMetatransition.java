package metatransitionSimple;

import org.eclipse.emf.common.util.EList;

import statemachine.AbstractMetatransition;
import statemachine.State;

/**
 * A transition that performs one statement on its way to its target states.
 */
public interface SimpleMetatransition extends AbstractMetatransition {
	EList<State> getTargetState();

	Statement getStatements();
}
