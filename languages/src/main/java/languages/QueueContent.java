package languages;

import java.util.HashSet;
import java.util.Hashtable;

/**
 * The utudfa attribute is a set of tuple of channels (coded by a hashtable
 * associating to one channel a set of DFA, and computing a product will give
 * automatas for all the channels)
 */
public class QueueContent<M> {

	public static final String EMPTY_LANGUAGE = "Multi-language empty";	/* description of an empty multi-language */
	public static final boolean LONG_OUTPUT = false;
	private HashSet<String> channels;
	private HashSet<Hashtable<String, HashSet<DFA<M>>>> utudfa;

	public QueueContent(HashSet<M> alphabet, HashSet<String> channels, boolean epsilon) {
		this.channels = channels;	/* Hashset is not copied: it is shared with the caller */
		this.utudfa = new HashSet<Hashtable<String, HashSet<DFA<M>>>>();
		// With epsilon false no tuple is added, so the content starts empty and toString prints
		// EMPTY_LANGUAGE.
		if (epsilon) {
			Hashtable<String, HashSet<DFA<M>>> tudfa = new Hashtable<String, HashSet<DFA<M>>>();
			for (String channel : channels) {
				HashSet<DFA<M>> udfa = new HashSet<DFA<M>>();
				udfa.add(new DFA<M>(alphabet, true));
				tudfa.put(channel, udfa);
			}
			this.utudfa.add(tudfa);
		}
	}

	public QueueContent(QueueContent<M> fromQc) {
		this.channels = new HashSet<String>(fromQc.channels);
		this.utudfa = new HashSet<Hashtable<String, HashSet<DFA<M>>>>();
		for (Hashtable<String, HashSet<DFA<M>>> fromTudfa : fromQc.utudfa) {
			Hashtable<String, HashSet<DFA<M>>> toTudfa = new Hashtable<String, HashSet<DFA<M>>>();
			// Every tuple of fromQc must have an entry for each channel, else get returns null and
			// the copy loop throws.
			for (String channel : this.channels) {
				HashSet<DFA<M>> fromUdfa = fromTudfa.get(channel);
				HashSet<DFA<M>> toUdfa = new HashSet<DFA<M>>();
				for (DFA<M> dfa : fromUdfa) {
					toUdfa.add(new DFA<M>(dfa));	/* copies the DFA */
				}
				toTudfa.put(channel, toUdfa);
			}
			this.utudfa.add(toTudfa);
		}
	}

	public HashSet<Hashtable<String, HashSet<DFA<M>>>> getUtudfa() {
		return this.utudfa;
	}

	/* adds every tuple of newQc that is not included channel by channel in an existing tuple */
	public boolean append(QueueContent<M> newQc) {
		boolean hasChanged = false;
		for (Hashtable<String, HashSet<DFA<M>>> newTudfa : newQc.utudfa) {
			boolean inclusion = false;
			// Each existing tuple is tested in turn; with no tuples inclusion stays false and
			// newTudfa is added.
			for (Hashtable<String, HashSet<DFA<M>>> tudfa : this.utudfa) {
				inclusion = true;
				nextChannel:
				for (String channel : this.channels) {
					// newTudfa must hold every channel of this content as a key.
					for (DFA<M> newDfa : newTudfa.get(channel)) {
						if (!newDfa.includedIn(tudfa.get(channel))) {
							inclusion = false;
							break nextChannel;
						}
					}
				}
				// One covering tuple is enough to reject newTudfa.
				if (inclusion) {
					break;
				}
			}
			if (!inclusion) {
				// The tuple is shared with newQc, not copied, and is a candidate for the tuples
				// that follow in this call.
				this.utudfa.add(newTudfa);
				hasChanged = true;
			}
		}
		return hasChanged;
	}

	/*
	 * display the set of tudfa for each channel (dfa display is a regular
	 * expression)
	 */
	@Override
	public String toString() {
		String str = "";
		int tudfaId = 0;
		for (Hashtable<String, HashSet<DFA<M>>> tudfa : this.utudfa) {
			tudfaId++;
			str += "\ncase " + tudfaId + ":";
			for (String channel : this.channels) {
				HashSet<RegExp<M>> setRe = new HashSet<RegExp<M>>();
				str += "\n  channel " + channel.toString() + ":";
				for (DFA<M> dfa : tudfa.get(channel)) {
					setRe.add(dfa.toRegExp());
				}
				str += new RegExpUnion<M>(setRe).toString();
			}
		}
		// Only with no tuples at all; a tuple over zero channels still prints its case header.
		if (str.equals("")) {
			return QueueContent.EMPTY_LANGUAGE;
		} else {
			// Drops the leading newline of the first case.
			return str.substring(1);
		}
	}



}
