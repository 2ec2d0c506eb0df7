/*
 * Pairs one communication action with the name it is instantiated to, which starts out as the
 * action's own message.
 */
package jalrora.editors.model;

import metatransitionSimple.Communication;

public class ActionInstantiation {
	private Communication action;
	private String instantiation;
	
	/**
	 * action must be non-null, as its message is read here.
	 */
	public ActionInstantiation(Communication action) {
		setAction(action);
		setInstantiation(action.getMessage());
	}

	public void setInstantiation(String instantiation) {
		this.instantiation = instantiation;
	}

	public String getInstantiation() {
		return instantiation;
	}

	public void setAction(Communication action) {
		this.action = action;
	}

	public Communication getAction() {
		return action;
	}
}
