/*
 * Sends one message on one channel. apply builds a new QueueContent from the given one and makes
 * every DFA for that channel, in every tuple, write the message.
 */
package meldelor;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import languages.DFA;
import languages.QueueContent;

public class SendOperation<M> extends TransitionOperation<M> {
	
	private String channel;
	private M message;
	
	public SendOperation(String channel, M message) {
		this.channel = channel;
		this.message = message;
	};
	
	public String toString() {
		return channel.toString() + "!" + message.toString();
	};
	
	public String getChannel() {
		return this.channel;
	};

	@Override
	public M getMessage() {
		return this.message;
	};

	public String getName() {
		return null;
	};
	
	public QueueContent<M> apply(QueueContent<M> qc) {
		
		QueueContent<M> newQc = new QueueContent<M>(qc);
		HashSet<Hashtable<String, HashSet<DFA<M>>>> utudfa = newQc.getUtudfa();
		
		// Nothing is removed here, unlike in ReceiveOperation, so writing never prunes anything
		// and plain iteration is enough.
		for (Hashtable<String, HashSet<DFA<M>>> tudfa : utudfa) {
			HashSet<DFA<M>> udfa = tudfa.get(channel);
			
			for (DFA<M> dfa : udfa) {
				Vector<M> m = new Vector<M>(); m.addElement(message);
				dfa.write(m); 
			}
		}
		return newQc;
	}	
}
