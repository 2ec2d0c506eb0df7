/*
 * A state of the LTS model, read by its name attribute.
 */
package statemachine;

import org.eclipse.emf.ecore.EObject;

public interface State extends EObject {
	String getName();
}
