/*
 * Wraps one regular expression under Kleene star and prints it with a trailing asterisk,
 * bracketing a non-simple operand.
 */
package languages;

public class RegExpStar<M> extends RegExp<M> {

	private RegExp<M> re;

	public RegExpStar(RegExp<M> re) {
		if (re instanceof RegExpStar) {  /* f** = f* */
			this.re = ((RegExpStar<M>) re).re;
		} else {
			this.re = re;
		}
		this.isSimple = true;
		this.isEmpty = false;
		// The star of an empty or epsilon operand matches only the empty word, so the base
		// toString prints it as e.
		this.isEpsilon = (re.isEpsilon || re.isEmpty);
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof RegExpStar) {
			return ((RegExpStar<?>)o).re.equals(this.re);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return 2 + this.re.hashCode();
	}

	@Override
	public String toString() {
		String str = super.toString();
		if (str != null) {
			return str;
		}
		str = this.re.toString();
		if (!this.re.isSimple) {
			str = "(" + str + ")";
		}
		return str + "*";
	}

}
