/*
 * Leaf regular expression holding one symbol, where a null symbol means epsilon; equality and
 * hashing follow the symbol, and toString uses the symbol's own text only when the superclass text
 * is null.
 */
package languages;

import java.util.Objects;

public class RegExpChar<M> extends RegExp<M> {

	private M character;

	public RegExpChar(M character) {
		this.character = character;
		this.isSimple = true;
		this.isEmpty = false;
		// A null character stands for epsilon and prints as "e".
		this.isEpsilon = (character == null);
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof RegExpChar) {
			// Objects.equals makes two null-symbol leaves compare equal, matching hashCode below.
			return Objects.equals(((RegExpChar<?>)o).character, this.character);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(this.character);
	}

	@Override
	public String toString() {
		String str = super.toString();
		if (str != null) {
			return str;
		}
		return this.character.toString();
	}

}
