/*
 * Models a named internal action with no channel or message, so CFSM counts it as an action and
 * not as a message.
 */
package meldelor;

import languages.QueueContent;

public class InternalOperation<M> extends TransitionOperation<M> {

	private String name;

	
	public InternalOperation(String name) {
		this.name = name;
	};
	
	public String toString() {
		if (name != null) {
			return name.toString();
		} else {
			return "";
		}
	};

	public String getName() {
		return this.name;
	};
	
	public String getChannel() {
		return null;
	};
	
	public M getMessage() {
		return null;
	};
	
	// applique l'operation sur la QueueContent 'qc' et retourne le resultat
	public QueueContent<M> apply(QueueContent<M> qc) {
		// Internal actions leave the queues unchanged; only a new QueueContent built from qc is
		// returned.
		return new QueueContent<M>(qc);
	}
}
