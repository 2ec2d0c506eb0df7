/*
 * Receives one message from one channel. apply builds a new QueueContent from the given one and
 * makes every DFA for that channel read the message. DFAs and tuples that become impossible are
 * pruned.
 */
package meldelor;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import languages.DFA;
import languages.QueueContent;

public class ReceiveOperation<M> extends TransitionOperation<M> {
	
	private String channel;
	private M message;

	
	public ReceiveOperation(String channel, M message) {
		this.channel = channel;
		this.message = message;
	};
	
	public String toString() {
		return channel.toString() + "?" + message.toString();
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
		
		// Iterates over copies so entries can be removed and re-added. A DFA is kept only if it is
		// not null after read, and a tuple is kept only if some DFA for this channel remains.
		for (Hashtable<String, HashSet<DFA<M>>> tudfa : new HashSet<Hashtable<String, HashSet<DFA<M>>>>(utudfa)) {
			utudfa.remove(tudfa);
			
			HashSet<DFA<M>> udfa = tudfa.get(channel);
			for (DFA<M> dfa : new HashSet<DFA<M>>(udfa)) {
				udfa.remove(dfa);
				
				Vector<M> m = new Vector<M>(); m.addElement(message);
				
				dfa.read(m);
				
				if (dfa.isNull() == false)	udfa.add(dfa);
			}
			
			if (udfa.isEmpty() == false)	utudfa.add(tudfa);
		}
		return newQc;
	}
}
