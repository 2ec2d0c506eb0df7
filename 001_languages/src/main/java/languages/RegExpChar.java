package languages;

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
			return ((RegExpChar<?>)o).character.equals(this.character);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return this.character.hashCode();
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
