/*
 * Turns each grammar reduction of a java_cup LR parse into a semantic value. Token lists become
 * string sets, transition lines fill a TransitionTable, and a set, a name and a table become a
 * CFSM. CFSMs gather into a Vector, and the alphabet, channels and machine vector become an Input.
 * The parser calls the dispatch method with a rule's action number and its symbol stack. Each case
 * reads right-hand-side values at fixed offsets below the top and returns a new Symbol spanning
 * the consumed symbols. List rules mutate the collection already lower on the stack, so one
 * collection grows across reductions.
 */
package input;

import meldelor.CFSM;
import meldelor.InternalOperation;
import meldelor.ReceiveOperation;
import meldelor.SendOperation;
import meldelor.TransitionOperation;
import meldelor.TransitionTable;

import java.util.HashSet;
import java.util.Stack;
import java.util.Vector;

import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

/**
 * Keeps no parse state of its own; every value flows through the stack passed to each call.
 */
class CUP$Parser$actions {
	
	/**
	 * Used only to reach the symbol factory that builds each result Symbol.
	 */
	private final Parser parser;
	
	CUP$Parser$actions(Parser parser) {
		this.parser = parser;
	}
	
	/**
	 * top is the index of the topmost element, so elementAt(top-k) is k places below it and peek()
	 * equals elementAt(top). Each returned Symbol spans from the first to the last right-hand-side
	 * symbol, and its value field carries the built object into the next reduction.
	 */
	public final Symbol CUP$Parser$do_action(int actionNumber, lr_parser lrParser, Stack stack, int top) throws Exception {
		switch(actionNumber) {
			case 0: {
				Input result = null;
				int ptcLeft = ((Symbol) stack.peek()).left;
				int ptcRight = ((Symbol) stack.peek()).right;
				Input ptc = (Input) ((Symbol) stack.peek()).value;
				// This one-symbol file rule passes the system value through unchanged, so its span
				// both starts and ends at the top symbol.
				result = ptc;
				
				Symbol resultSymbol;
				resultSymbol = parser.getSymbolFactory().newSymbol("file",1,(Symbol) stack.peek(),(Symbol) stack.peek(),result);
				return resultSymbol;

			} 
			case 1: {
				Object result = null;
				int startValLeft = ((Symbol) stack.elementAt(top-1)).left;
				int startValRight = ((Symbol) stack.elementAt(top-1)).right;
				Input startVal = (Input) ((Symbol) stack.elementAt(top-1)).value;
				result = startVal;
				
				Symbol resultSymbol;
				resultSymbol = parser.getSymbolFactory().newSymbol("$START",0,(Symbol) stack.elementAt(top-1),(Symbol) stack.peek(),result);
				// Reducing $START tells the lr_parser to stop; the Symbol returned here carries
				// the finished Input.
				lrParser.done_parsing();
				return resultSymbol;

			} 
			case 2: {
				Input result = null;
				int ptcLeft = ((Symbol) stack.peek()).left;
				int ptcRight = ((Symbol) stack.peek()).right;
				Input ptc = (Input) ((Symbol) stack.peek()).value;
				// This two-symbol file rule keeps the value at top and never reads the value at
				// top-1.
				result = ptc;
				
				Symbol resultSymbol;
				resultSymbol = parser.getSymbolFactory().newSymbol("file",1,(Symbol) stack.elementAt(top-1),(Symbol) stack.peek(),result);
				return resultSymbol;

			} 
			case 3: {
				Input result = null;
				// The system rule has seven symbols (its span starts at top-6); only the values at
				// top-4, top-2 and top are read.
				int set1Left = ((Symbol) stack.elementAt(top-4)).left;
				int set1Right = ((Symbol) stack.elementAt(top-4)).right;
				HashSet<String> set1 = (HashSet<String>) ((Symbol) stack.elementAt(top-4)).value;
				int set2Left = ((Symbol) stack.elementAt(top-2)).left;
				int set2Right = ((Symbol) stack.elementAt(top-2)).right;
				HashSet<String> set2 = (HashSet<String>) ((Symbol) stack.elementAt(top-2)).value;
				int vectLeft = ((Symbol) stack.peek()).left;
				int vectRight = ((Symbol) stack.peek()).right;
				Vector<CFSM<String,String>> vect = (Vector<CFSM<String,String>>) ((Symbol) stack.peek()).value;
				// Input takes the alphabet first, then the channels, so set1 here becomes the
				// alphabet.
				result = new Input(set1,set2,vect);
				
				Symbol resultSymbol;
				resultSymbol = parser.getSymbolFactory().newSymbol("system",0,(Symbol) stack.elementAt(top-6),(Symbol) stack.peek(),result);
				return resultSymbol;

			} 
			case 4: {
				Input result = null;
				// channels are declared before the alphabet in this production
				int set2Left = ((Symbol) stack.elementAt(top-4)).left;
				int set2Right = ((Symbol) stack.elementAt(top-4)).right;
				HashSet<String> set2 = (HashSet<String>) ((Symbol) stack.elementAt(top-4)).value;
				int set1Left = ((Symbol) stack.elementAt(top-2)).left;
				int set1Right = ((Symbol) stack.elementAt(top-2)).right;
				HashSet<String> set1 = (HashSet<String>) ((Symbol) stack.elementAt(top-2)).value;
				int vectLeft = ((Symbol) stack.peek()).left;
				int vectRight = ((Symbol) stack.peek()).right;
				Vector<CFSM<String,String>> vect = (Vector<CFSM<String,String>>) ((Symbol) stack.peek()).value;
				// set1 again goes in as the alphabet, so both section orders build the same Input.
				result = new Input(set1,set2,vect);
				
				Symbol resultSymbol;
				resultSymbol = parser.getSymbolFactory().newSymbol("system",0,(Symbol) stack.elementAt(top-6),(Symbol) stack.peek(),result);
				return resultSymbol;

			} 
			case 5: {
				HashSet<String> result = null;
				int setLeft = ((Symbol) stack.peek()).left;
				int setRight = ((Symbol) stack.peek()).right;
				HashSet<String> set = (HashSet<String>) ((Symbol) stack.peek()).value;
				// alphabet and channels each span two symbols and pass along the set found at top.
				result = set;
				
				Symbol resultSymbol;
				resultSymbol = parser.getSymbolFactory().newSymbol("alphabet",4,(Symbol) stack.elementAt(top-1),(Symbol) stack.peek(),result);
				return resultSymbol;

			} 
			case 6: {
				HashSet<String> result = null;
				int setLeft = ((Symbol) stack.peek()).left;
				int setRight = ((Symbol) stack.peek()).right;
				HashSet<String> set = (HashSet<String>) ((Symbol) stack.peek()).value;
				result = set;
				
				Symbol resultSymbol;
				resultSymbol = parser.getSymbolFactory().newSymbol("channels",5,(Symbol) stack.elementAt(top-1),(Symbol) stack.peek(),result);
				return resultSymbol;

			} 
			case 7: {
				HashSet<String> result = null;
				int tokenLeft = ((Symbol) stack.peek()).left;
				int tokenRight = ((Symbol) stack.peek()).right;
				String token = (String) ((Symbol) stack.peek()).value;
				// A single token starts a fresh set, e.g. token a gives {a}.
				HashSet<String> set = new HashSet<>(); set.add(token);
				result = set;
				
				Symbol resultSymbol;
				resultSymbol = parser.getSymbolFactory().newSymbol("listTokens",6,(Symbol) stack.peek(),(Symbol) stack.peek(),result);
				return resultSymbol;

			} 
			case 8: {
				HashSet<String> result = null;
				int setLeft = ((Symbol) stack.elementAt(top-2)).left;
				int setRight = ((Symbol) stack.elementAt(top-2)).right;
				HashSet<String> set = (HashSet<String>) ((Symbol) stack.elementAt(top-2)).value;
				int tokenLeft = ((Symbol) stack.peek()).left;
				int tokenRight = ((Symbol) stack.peek()).right;
				String token = (String) ((Symbol) stack.peek()).value;
				// The set from top-2 is extended in place, skipping the symbol at top-1; for
				// tokens a, b, a the set ends as {a, b} because the HashSet drops the repeat.
				set.add(token); result = set;
				
				Symbol resultSymbol;
				resultSymbol = parser.getSymbolFactory().newSymbol("listTokens",6,(Symbol) stack.elementAt(top-2),(Symbol) stack.peek(),result);
				return resultSymbol;

			} 
			case 9: {
				Vector<CFSM<String,String>> result = null;
				int cfsmLeft = ((Symbol) stack.peek()).left;
				int cfsmRight = ((Symbol) stack.peek()).right;
				CFSM<String,String> cfsm = (CFSM<String,String>) ((Symbol) stack.peek()).value;
				// The first machine starts a new vector.
				Vector<CFSM<String,String>> vect = new Vector<CFSM<String,String>>(); vect.add(cfsm);
				result = vect;
				
				Symbol resultSymbol;
				resultSymbol = parser.getSymbolFactory().newSymbol("listNets",7,(Symbol) stack.peek(),(Symbol) stack.peek(),result);
				return resultSymbol;

			} 
			case 10: {
				Vector<CFSM<String,String>> result = null;
				int vectLeft = ((Symbol) stack.elementAt(top-1)).left;
				int vectRight = ((Symbol) stack.elementAt(top-1)).right;
				Vector<CFSM<String,String>> vect = (Vector<CFSM<String,String>>) ((Symbol) stack.elementAt(top-1)).value;
				int cfsmLeft = ((Symbol) stack.peek()).left;
				int cfsmRight = ((Symbol) stack.peek()).right;
				CFSM<String,String> cfsm = (CFSM<String,String>) ((Symbol) stack.peek()).value;
				// Later machines are appended to the same vector, so its order matches the order
				// of nets in the input.
				vect.add(cfsm); result = vect;
				
				Symbol resultSymbol;
				resultSymbol = parser.getSymbolFactory().newSymbol("listNets",7,(Symbol) stack.elementAt(top-1),(Symbol) stack.peek(),result);
				return resultSymbol;

			} 
			case 11: {
				CFSM<String,String> result = null;
				// A net spans nine symbols, from top-8 to top; the set at top-5, the name at top-2
				// and the table at top are the only values read.
				int setLeft = ((Symbol) stack.elementAt(top-5)).left;
				int setRight = ((Symbol) stack.elementAt(top-5)).right;
				HashSet<String> set = (HashSet<String>) ((Symbol) stack.elementAt(top-5)).value;
				int nameLeft = ((Symbol) stack.elementAt(top-2)).left;
				int nameRight = ((Symbol) stack.elementAt(top-2)).right;
				String name = (String) ((Symbol) stack.elementAt(top-2)).value;
				int tblLeft = ((Symbol) stack.peek()).left;
				int tblRight = ((Symbol) stack.peek()).right;
				TransitionTable<String,String> tbl = (TransitionTable<String,String>) ((Symbol) stack.peek()).value;
				// The CFSM receives the set, the name and the table in that order.
				result = new CFSM<>(set,name,tbl);
				
				Symbol resultSymbol;
				resultSymbol = parser.getSymbolFactory().newSymbol("net",2,(Symbol) stack.elementAt(top-8),(Symbol) stack.peek(),result);
				return resultSymbol;

			} 
			case 12: {
				TransitionTable<String,String> result = null;
				// Each transition rule of this form has five symbols: str1 at top-4, str2 at
				// top-2, the operation at top-1, and a last symbol whose value is not read.
				int str1Left = ((Symbol) stack.elementAt(top-4)).left;
				int str1Right = ((Symbol) stack.elementAt(top-4)).right;
				String str1 = (String) ((Symbol) stack.elementAt(top-4)).value;
				int str2Left = ((Symbol) stack.elementAt(top-2)).left;
				int str2Right = ((Symbol) stack.elementAt(top-2)).right;
				String str2 = (String) ((Symbol) stack.elementAt(top-2)).value;
				int opLeft = ((Symbol) stack.elementAt(top-1)).left;
				int opRight = ((Symbol) stack.elementAt(top-1)).right;
				TransitionOperation<String> op = (TransitionOperation<String>) ((Symbol) stack.elementAt(top-1)).value;
				// The first transition creates the table; str1, str2 and op go to addTransition in
				// that order.
				TransitionTable<String,String> tbl = new TransitionTable<>(); tbl.addTransition(str1,str2,op);
				result = tbl;
				
				Symbol resultSymbol;
				resultSymbol = parser.getSymbolFactory().newSymbol("listTrans",10,(Symbol) stack.elementAt(top-4),(Symbol) stack.peek(),result);
				return resultSymbol;

			} 
			case 13: {
				TransitionTable<String,String> result = null;
				// Later transitions reuse the table at top-5 and add to it, so all transitions of
				// one net end up in a single TransitionTable.
				int tblLeft = ((Symbol) stack.elementAt(top-5)).left;
				int tblRight = ((Symbol) stack.elementAt(top-5)).right;
				TransitionTable<String,String> tbl = (TransitionTable<String,String>) ((Symbol) stack.elementAt(top-5)).value;
				int str1Left = ((Symbol) stack.elementAt(top-4)).left;
				int str1Right = ((Symbol) stack.elementAt(top-4)).right;
				String str1 = (String) ((Symbol) stack.elementAt(top-4)).value;
				int str2Left = ((Symbol) stack.elementAt(top-2)).left;
				int str2Right = ((Symbol) stack.elementAt(top-2)).right;
				String str2 = (String) ((Symbol) stack.elementAt(top-2)).value;
				int opLeft = ((Symbol) stack.elementAt(top-1)).left;
				int opRight = ((Symbol) stack.elementAt(top-1)).right;
				TransitionOperation<String> op = (TransitionOperation<String>) ((Symbol) stack.elementAt(top-1)).value;
				tbl.addTransition(str1,str2,op); result = tbl;
				
				Symbol resultSymbol;
				resultSymbol = parser.getSymbolFactory().newSymbol("listTrans",10,(Symbol) stack.elementAt(top-5),(Symbol) stack.peek(),result);
				return resultSymbol;

			} 
			case 14: {
				TransitionOperation<String> result = null;
				int labelLeft = ((Symbol) stack.peek()).left;
				int labelRight = ((Symbol) stack.peek()).right;
				String label = (String) ((Symbol) stack.peek()).value;
				// A label given alone becomes an internal operation with no channel.
				result = new InternalOperation<String>(label);
				
				Symbol resultSymbol;
				resultSymbol = parser.getSymbolFactory().newSymbol("label",3,(Symbol) stack.peek(),(Symbol) stack.peek(),result);
				return resultSymbol;

			} 
			case 15: {
				TransitionOperation<String> result = null;
				int channelLeft = ((Symbol) stack.elementAt(top-2)).left;
				int channelRight = ((Symbol) stack.elementAt(top-2)).right;
				String channel = (String) ((Symbol) stack.elementAt(top-2)).value;
				int messageLeft = ((Symbol) stack.peek()).left;
				int messageRight = ((Symbol) stack.peek()).right;
				String message = (String) ((Symbol) stack.peek()).value;
				// This case and the receive case read the same positions, with the channel at
				// top-2 and the message at top. Only the operation class differs.
				result = new SendOperation<String>(channel,message);
				
				Symbol resultSymbol;
				resultSymbol = parser.getSymbolFactory().newSymbol("label",3,(Symbol) stack.elementAt(top-2),(Symbol) stack.peek(),result);
				return resultSymbol;

			} 
			case 16: {
				TransitionOperation<String> result = null;
				int channelLeft = ((Symbol) stack.elementAt(top-2)).left;
				int channelRight = ((Symbol) stack.elementAt(top-2)).right;
				String channel = (String) ((Symbol) stack.elementAt(top-2)).value;
				int messageLeft = ((Symbol) stack.peek()).left;
				int messageRight = ((Symbol) stack.peek()).right;
				String message = (String) ((Symbol) stack.peek()).value;
				result = new ReceiveOperation<String>(channel,message);
				
				Symbol resultSymbol;
				resultSymbol = parser.getSymbolFactory().newSymbol("label",3,(Symbol) stack.elementAt(top-2),(Symbol) stack.peek(),result);
				return resultSymbol;

			} 
			case 17: {
				Object result = null;
				Symbol resultSymbol;
				// eol carries a null value; no rule that contains it reads that value.
				resultSymbol = parser.getSymbolFactory().newSymbol("eol",12,(Symbol) stack.peek(),(Symbol) stack.peek(),result);
				return resultSymbol;

			} 
			case 18: {
				Object result = null;
				Symbol resultSymbol;
				// The two-symbol eol form also yields null, so a longer eol sequence adds nothing
				// to the built objects.
				resultSymbol = parser.getSymbolFactory().newSymbol("eol",12,(Symbol) stack.elementAt(top-1),(Symbol) stack.peek(),result);
				return resultSymbol;

			} 
			default:
				// An action number outside 0 to 18 means the parse table and this switch disagree,
				// and the parse fails with this exception.
				throw new Exception("Invalid action number found in internal parse table");
		}
	}
}
