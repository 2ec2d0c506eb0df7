/*
 * Wraps one regular expression as optional and prints it with a trailing question mark, bracketing
 * a non-simple operand.
 */
package languages;

public class RegExpQuery<M> extends RegExp<M> {

	private RegExp<M> re;

	public RegExpQuery(RegExp<M> re) {
		if (re instanceof RegExpQuery) {  /* f?? = f? */
			this.re = ((RegExpQuery<M>) re).re;
		} else {
			this.re = re;
		}
		this.isSimple = true;
		this.isEmpty = false;
		// An optional empty or epsilon operand matches only the empty word, so the base toString
		// prints it as e.
		this.isEpsilon = (re.isEmpty || re.isEpsilon);
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof RegExpQuery) {
			return ((RegExpQuery<?>)o).re.equals(this.re);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return 1 + this.re.hashCode();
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
		return str + "?";
	}

}
