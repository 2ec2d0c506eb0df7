package jalrora.editors.tools;

public class InvalidModelException extends Exception {
	String errMessage;
	/**
	 * The text is kept only in errMessage; getMessage returns null.
	 */
	InvalidModelException(String message) {
		errMessage = message;
	}
}
