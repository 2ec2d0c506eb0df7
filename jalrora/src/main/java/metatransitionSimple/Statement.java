/*
 * Common type of Communication and Event; it declares no members itself.
 */
package metatransitionSimple;

import org.eclipse.emf.ecore.EObject;

public interface Statement extends EObject {
}
