/*
 * A channel of the LTS model, whose name can be read and set.
 */
package metatransitionSimple;

import org.eclipse.emf.ecore.EObject;

public interface Channel extends EObject {
	String getName();

	void setName(String name);
}
