package metatransitionSimple;

/**
 * An internal action.
 */
public interface Event extends Statement {
	String getName();
}
