/*
 * Runs the verifier on example.net, both through Main.main and through Verifier directly, and
 * compares the reachable states it prints. parse turns text into an Input through the Lexer and
 * Parser and is also used by CFSMTest. states turns the printed output into a map from each state
 * to its cases, so the checks ignore the order of states, of cases and of channel lines.
 */
package main;

import static org.junit.jupiter.api.Assertions.*;

import input.Input;
import input.Lexer;
import input.Parser;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import meldelor.Verifier;

import org.junit.jupiter.api.Test;

public class MainTest {

	public static Input parse(String text) throws Exception {
		return (Input) new Parser(new Lexer(new StringReader(text))).parse().value;
	}

	/* reachable state -> its cases, each case as the set of its channel lines */
	static Map<String, Set<Set<String>>> states(String output) {
		Map<String, Set<Set<String>>> states = new HashMap<>();
		// State blocks are separated by newline, space, newline, space; the block with the
		// reachable-states header is skipped.
		for (String block : output.split("\n \n ")) {
			if (block.startsWith("Reachable States:")) continue;
			Set<Set<String>> cases = new HashSet<>();
			// Part 0 is the text before the first case, so the loop starts at 1; each case becomes
			// the set of its trimmed lines.
			String[] parts = block.split("\ncase \\d+:");
			for (int i = 1; i < parts.length; i++) {
				cases.add(new HashSet<>(Arrays.asList(parts[i].trim().split("\n\\s*"))));
			}
			// The key is the text before the first colon, such as [q1, p0].
			states.put(block.substring(0, block.indexOf(':')), cases);
		}
		return states;
	}

	static Set<String> channelCase(String... lines) {
		return new HashSet<>(Arrays.asList(lines));
	}

	@Test
	void writesReachableStatesOfExample() throws Exception {
		File out = File.createTempFile("result", ".txt");
		// The arguments are the input file, the output file and 100, the number the next test also
		// passes to run.
		Main.main(new String[] { "example.net", out.getPath(), "100" });
		Map<String, Set<Set<String>>> states = states(Files.readString(out.toPath()).trim());
		assertEquals(Set.of("[q0, p0]", "[q1, p1]", "[q1, p0]"), states.keySet());
		assertEquals(Set.of(channelCase("channel c1:e", "channel c2:e")), states.get("[q1, p1]"));
		assertEquals(Set.of(channelCase("channel c1:req", "channel c2:e"), channelCase("channel c1:e", "channel c2:ack")),
				states.get("[q1, p0]"));
	}

	@Test
	void productRunGivesSameStatesAsOnTheFly() throws Exception {
		String text = Files.readString(new File("example.net").toPath());
		// Each run gets its own parse, so the two share no objects; run with false and with true
		// must reach the same states.
		String onTheFly = new Verifier<String, String>(parse(text).system).run(100, false);
		String product = new Verifier<String, String>(parse(text).system).run(100, true);
		assertEquals(states(onTheFly), states(product));
	}

	@Test
	void wrongArgumentsPrintUsageAndExitWith2() throws Exception {
		// Main runs in its own JVM because with one argument it exits with status 2, which would
		// otherwise end the test JVM.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), "main.Main", "example.net").start();
		assertEquals(2, p.waitFor());
		assertTrue(new String(p.getInputStream().readAllBytes()).startsWith("usage:"));
	}

	@Test
	void badInputsStopParsing() {
		// A net without states is a syntax error the parser cannot recover from, while a
		// transition to an undeclared state throws an Error.
		Exception syntax = assertThrows(Exception.class, () -> parse("nets\nalphabet a\nnet\n"));
		assertTrue(syntax.getMessage().contains("Can't recover"));
		Error state = assertThrows(Error.class,
				() -> parse("nets\nalphabet a\nchannels c\nnet\nstates s\nstart s\ns -> t c!a\n"));
		assertTrue(state.getMessage().startsWith("State t is not in"));
	}
}
