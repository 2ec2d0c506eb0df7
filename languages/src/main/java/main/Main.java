/*
 * Command-line entry point: parses the automaton system from the input file, runs the verifier for
 * the given number of iterations and writes the resulting text to the output file.
 */
package main;

import meldelor.Verifier;

import input.Input;
import input.Lexer;
import input.Parser;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.io.StringReader;

public class Main {

	public static final boolean LONG_OUTPUT = false;

	/* indents every line of strIn by level times two spaces */
	public static String indent(String strIn, int level) {
		String offset = "";
		for (int i=0; i<level; i++) {
			offset += "  ";
		}
		String strOut = "";
		String line;
		BufferedReader reader = new BufferedReader(new StringReader(strIn));
		try {
			while((line = reader.readLine()) != null) {
				strOut += "\n" + offset + line;
			}
		} catch (Exception e) {
		}
		// Drops the newline added before the first line, so indent("a\nb", 1) gives "  a\n  b";
		// empty input stays empty.
		if (!strOut.isEmpty()) {
			strOut = strOut.substring(1);
		}
		return strOut;
	}

	public static void main(String[] args) throws Exception {

		if(args.length != 3) {
			System.out.println("usage: java meldelor/Main <entree> <sortie> <iterations>");
			System.exit(2);
		}
		System.out.println("chargement de l'automate");
		Parser parser = new Parser(new Lexer(new FileInputStream(args[0])));
		Input in = (Input) parser.parse().value;
		final Verifier<String, String> v = new Verifier<String, String>(in.system);
		System.out.println("calcul en cours");
		// The iteration count comes from the third argument; a non-numeric value throws
		// NumberFormatException.
		String s = v.run(new Integer(args[2]), false);
		System.out.println("enregistrement des resultats");
		PrintStream stream = new PrintStream(args[1]);
		stream.println(s);
	}

}
