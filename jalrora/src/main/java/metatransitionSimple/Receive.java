/*
 * A Communication subtype with no extra members; the type alone identifies it.
 */
package metatransitionSimple;

public interface Receive extends Communication {
}
