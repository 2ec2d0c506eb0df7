/*
 * Checks DFA<String> operations over the alphabet {x, y} by brute force. words(n) lists every word
 * up to length n. accepts runs read on a copy, so the tested automaton is left unchanged, and
 * counts the word as accepted when the start state after reading is accepting.
 */
package languages;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class DFATest {

	static final HashSet<String> ALPHABET = new HashSet<>(List.of("x", "y"));

	static Vector<String> word(String letters) {
		Vector<String> word = new Vector<>();
		for (char c : letters.toCharArray()) word.add(String.valueOf(c));
		return word;
	}

	static boolean accepts(DFA<String> dfa, String letters) {
		DFA<String> copy = new DFA<>(dfa);
		copy.read(word(letters));
		return copy.accept.contains(copy.start);
	}

	static Set<String> words(int length) {
		Set<String> words = new HashSet<>(Set.of(""));
		// Each round adds x and y to every word so far, iterating over a copy because the set
		// grows meanwhile; length 4 gives 1+2+4+8+16 = 31 words.
		for (int i = 0; i < length; i++)
			for (String w : new HashSet<>(words)) { words.add(w + "x"); words.add(w + "y"); }
		return words;
	}

	@Test
	void writeAppendsToEveryAcceptedWord() {
		DFA<String> dfa = new DFA<>(ALPHABET, true);
		dfa.writeStar(new HashSet<>(Set.of(word("x"))));	// x*
		dfa.write(word("x"));
		// x* followed by x is x+, so of the 31 words only x, xx, xxx and xxxx are accepted.
		for (String w : words(4)) assertEquals(w.matches("x+"), accepts(dfa, w), w);
	}

	@Test
	void readStarReadsEachMessageFromEveryStart() {
		DFA<String> dfa = new DFA<>(ALPHABET, true);
		dfa.write(word("xyy"));
		dfa.readStar(new HashSet<>(Set.of(word("x"), word("y"))));
		// xyy and its suffixes yy, y and the empty word are accepted, but x is not.
		for (String w : List.of("", "y", "yy", "xyy")) assertTrue(accepts(dfa, w), w);
		assertFalse(accepts(dfa, "x"));
	}

	@Test
	void epsilonCharacterComparesAndHashes() {
		// Two null characters must be equal with equal hashes, or a set could not find one by the
		// other.
		assertTrue(new HashSet<>(List.of(new RegExpChar<String>(null))).contains(new RegExpChar<String>(null)));
		assertNotEquals(new RegExpChar<String>("x"), new RegExpChar<String>(null));
	}

	@Test
	void regularExpressionDenotesTheLanguage() {
		DFA<String> dfa = new DFA<>(ALPHABET, true);
		dfa.writeStar(new HashSet<>(Set.of(word("xy"))));	// (x.y)*
		dfa.write(word("y"));
		String re = dfa.toRegExp().toString();
		// Dots are dropped and e becomes an empty group so the text compiles as a Java regex; the
		// two must agree on all 127 words up to length 6.
		Pattern pattern = Pattern.compile(re.replace(".", "").replace("e", "()"));
		for (String w : words(6)) assertEquals(accepts(dfa, w), pattern.matcher(w).matches(), re + " on " + w);
	}
}
