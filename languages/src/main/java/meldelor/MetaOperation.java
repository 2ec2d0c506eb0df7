/*
 * Splits one operation sequence, such as the operations of one circuit, into a list of messages
 * written and a list of messages read for each channel, ignoring internal actions. admissible then
 * tells whether the sequence uses at most one channel, and that channel in only one direction.
 * MetaOperationSet uses this to keep or drop each sequence.
 */
package meldelor;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

public class MetaOperation<M> {
	
	private HashSet<String> channelSet;                    // ensemble de canaux
	private Hashtable<String, Vector<M>> writeSeq;        // operations d'ecriture
	private Hashtable<String, Vector<M>> readSeq;        // operations de lecture

	
	// Construction de la meta-operation 
	public MetaOperation(HashSet<String> channelSet, LinkedList<TransitionOperation<M>> sequence) {
		
		this.channelSet = channelSet;
		this.writeSeq = new Hashtable<String, Vector<M>>();
		this.readSeq = new Hashtable<String, Vector<M>>();
		
		// Every channel gets empty write and read lists up front, so admissible and callers can
		// call get on any channel in channelSet without a null check.
		for (String c: channelSet) {
			writeSeq.put(c, new Vector<M>());
			readSeq.put(c, new Vector<M>());
		}
		
		for (TransitionOperation<M> operation: sequence) {
			// Message order in the sequence is kept: c!a followed by c!b gives the write list [a,
			// b] for channel c.
			if (operation instanceof SendOperation) {
				writeSeq.get(operation.getChannel()).addElement(operation.getMessage());
			}
			else if (operation instanceof ReceiveOperation){
				readSeq.get(operation.getChannel()).addElement(operation.getMessage());
			}
		}
	}
	
	// admissible si un seul canal est utilise, uniquement en ecriture ou uniquement en lecture
	public boolean admissible() {
		// flag records that an earlier channel was already used. If c1 is only written and c2 is
		// only read, the result is false at c2. If c1 is only written, the result is true. If no
		// channel is used at all, the result is also true.
		boolean flag = false;
        for (String channel: channelSet) {
            if (! writeSeq.get(channel).isEmpty()) {
                if (! readSeq.get(channel).isEmpty() || flag) {
                	return false;
                }
                else flag = true;
            }
            else {
                if (! readSeq.get(channel).isEmpty()) {
                    if (! writeSeq.get(channel).isEmpty() || flag) {
                    	return false;
                    }
                    else flag = true;
                }
            }
        }
        return true;
    }
	
	
	
// ---------------------------------------------------------------------------
//
//	SECTION : Accesseurs/Mutateurs
//
// ---------------------------------------------------------------------------
 
	public void setChannelSet(HashSet<String> channelSet) {
        this.channelSet = channelSet;
    }
    
    public HashSet<String> getChannelSet() {
        return this.channelSet;
    }
    
    public void setWriteSeq(Hashtable<String, Vector<M>> writeSeq) {
        this.writeSeq = writeSeq;
    }
    
    public Hashtable<String, Vector<M>> getWriteSeq() {
        return this.writeSeq;
    }
    
    public void setReadSeq(Hashtable<String, Vector<M>> readSeq) {
        this.readSeq = readSeq;
    }
    
    public Hashtable<String, Vector<M>> getReadSeq() {
        return this.readSeq;
    }

}
