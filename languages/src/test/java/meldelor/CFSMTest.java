/*
 * Checks the meta-transitions CFSM computes for each state, for a sender looping on c!a at s0 and
 * a receiver looping on c?a, alone and in their product.
 */
package meldelor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import main.MainTest;

import org.junit.jupiter.api.Test;

class CFSMTest {

	static final String NET = "nets\nchannels c\nalphabet a, b\n"
			+ "net\nstates s0, s1\nstart s0\ns0 -> s0 c!a\ns0 -> s1 c!b\ns1 -> s1 tau\n"
			+ "net\nstates r0\nstart r0\nr0 -> r0 c?a\n";

	@Test
	void eachStateGetsTheCircuitsStartingAtIt() throws Exception {
		Vector<CFSM<String, String>> nets = MainTest.parse(NET).system;
		CFSM<String, String> sender = nets.get(0);
		// s0 lies on the c!a loop, so its writing sequences on c include ( [a] )*.
		assertTrue(sender.metaTransitions.get("s0").toString().contains("c: ( [a] )*"));
		// s1 is entered by c!b and loops only on tau, so no write of a starts there.
		assertFalse(sender.metaTransitions.get("s1").toString().contains("[a]"));

		CFSM<Vector<String>, String> product = new CFSM<String, String>().product(nets);
		String atS0 = product.metaTransitions.get(new Vector<>(java.util.List.of("s0", "r0"))).toString();
		String atS1 = product.metaTransitions.get(new Vector<>(java.util.List.of("s1", "r0"))).toString();
		assertEquals("Writing Sequences:\n  c: ( [a] )*\nReading Sequences:\n  c: ( [a] )*", atS0);
		// At [s1, r0] the sender writes nothing more on c, so only the receiver's ( [a] )*
		// remains.
		assertEquals("Writing Sequences:\n  c: pas d'acceleration\nReading Sequences:\n  c: ( [a] )*", atS1);
	}
}
