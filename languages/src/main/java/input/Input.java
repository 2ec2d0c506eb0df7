/*
 * Holds the parsed system: the alphabet set, the channel set and the vector of machines, in input
 * order.
 */
package input;

import meldelor.CFSM;

import java.util.HashSet;
import java.util.Vector;

public class Input {
	public Vector<CFSM<String,String>> system;
	public HashSet<String> alphabet;
	public HashSet<String> channels;
	public Input(HashSet<String> alphabet, HashSet<String> channels, Vector<CFSM<String, String>> system) {
		super();
		this.system = system;
		this.alphabet = alphabet;
		this.channels = channels;
	}
	
}
