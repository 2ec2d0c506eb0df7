/*
 * Gathers, for one state, the message sequences of the circuits given to it, grouped by channel,
 * and keeps only admissible ones. perform then applies them to queue contents as starred writes
 * and reads. CFSM builds one of these for each state where a circuit starts, and one for every
 * global state of a product.
 */
package meldelor;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

import languages.DFA;
import languages.QueueContent;

import main.Main;

public class MetaOperationSet<M> {

	private HashSet<String> channelSet;									// ensemble de canaux
	private Hashtable<String, HashSet<Vector<M>>> writeSeqSet;			// Sj, operations d'ecriture
	private Hashtable<String, HashSet<Vector<M>>> readSeqSet;			// Sk, operations de lecture
	
	public MetaOperationSet(HashSet<String> channels, HashSet<LinkedList<TransitionOperation<M>>> sequences) {
		
		channelSet = channels;
		writeSeqSet = new Hashtable<String, HashSet<Vector<M>>>();
		readSeqSet = new Hashtable<String, HashSet<Vector<M>>>();
		
		for (String channel: channels) {
			writeSeqSet.put(channel, new HashSet<Vector<M>>());
			readSeqSet.put(channel, new HashSet<Vector<M>>());
		}
		
		for (LinkedList<TransitionOperation<M>> cycle: sequences) {
			MetaOperation<M> metaop = new MetaOperation<M>(channels, cycle);
			if (metaop.admissible()) {
				Hashtable<String, Vector<M>> writeSeq = metaop.getWriteSeq();
				Hashtable<String, Vector<M>> readSeq = metaop.getReadSeq();
				
				for (String channel: channels) {
					// Empty lists are skipped, so a circuit that only writes on c adds nothing to
					// the read set of c. Equal sequences collapse into one, because a Vector
					// compares by content.
					if ( ! writeSeq.get(channel).isEmpty()) writeSeqSet.get(channel).add(writeSeq.get(channel));
					if ( ! readSeq.get(channel).isEmpty()) readSeqSet.get(channel).add(readSeq.get(channel));
				}
			}
		}
	}
	
	// applique les meta-operations sur 'qc'
	public void perform(QueueContent<M> qc) {
		
		// Changes go through the DFAs reached from qc itself; no new QueueContent is built, unlike
		// apply in the operation classes.
		HashSet<Hashtable<String, HashSet<DFA<M>>>> utudfa = qc.getUtudfa();
        
		// pour chaque couple (O,O')
		for (Hashtable<String, HashSet<DFA<M>>> tudfa: utudfa) {
			for (String channel: channelSet) {
				for (DFA<M> dfa: tudfa.get(channel)) {
					dfa.writeStar(writeSeqSet.get(channel));
					dfa.readStar(readSeqSet.get(channel));
				}
			}
		}
	}
	
	public String toString() {
		String text = "Writing Sequences:\n" + Main.indent(this.toString(writeSeqSet), 1);
		text += "\nReading Sequences:\n" + Main.indent(this.toString(readSeqSet), 1);
		return text;
	}
	
	private String toString(Hashtable<String, HashSet<Vector<M>>> action) {
		String text = "";
		for (String channel: channelSet) {
			String channelStr = "";
			if (action.get(channel).isEmpty()) text += "\n" + channel.toString() + ": pas d'acceleration";
			else {
				for (Vector<M> message: action.get(channel)) {
					channelStr += " | " + message.toString();
				}
				// substring(3) drops the leading " | ": the sequences [a] and [b, c] print as "c:
				// ( [a] | [b, c] )*", in HashSet iteration order.
				text += "\n" + channel.toString() + ": ( " + channelStr.substring(3) + " )*";
			}
		}
		// channelSet must be non-empty here, because substring(1) on an empty string throws.
		text = text.substring(1);
		return text;
	}
}
