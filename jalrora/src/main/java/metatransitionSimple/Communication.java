package metatransitionSimple;

/**
 * A message sent or received on a channel.
 */
public interface Communication extends Statement {
	String getMessage();

	void setMessage(String message);

	Channel getChannel();
}
