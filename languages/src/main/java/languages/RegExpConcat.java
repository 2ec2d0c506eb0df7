package languages;

import java.util.Vector;

public class RegExpConcat<M> extends RegExp<M> {

	private Vector<RegExp<M>> vecRe;

	public RegExpConcat(Vector<RegExp<M>> vecRe) {
		this.vecRe = new Vector<RegExp<M>>();
		this.isEmpty = false;
		for (RegExp<M> re : vecRe) {
			if (re instanceof RegExpConcat) {	/* flatten a nested concatenation (shallow copy of its operands) */
				this.vecRe.addAll(((RegExpConcat<M>) re).vecRe);
			} else if (!re.isEmpty && !re.isEpsilon) {	/* keep the other operands, except empty and epsilon */
				this.vecRe.add(re);
			}
			// One empty operand makes the whole concatenation empty, so the remaining operands are
			// not read.
			if (re.isEmpty) {
				this.isEmpty = true;
				break;
			}
		}
		// no operand, or a single operand that is itself simple
		this.isSimple = (this.vecRe.size() == 0) || (this.vecRe.size() == 1 && this.vecRe.iterator().next().isSimple);
		// Only epsilon operands, or none, make the concatenation epsilon.
		this.isEpsilon = (this.vecRe.size() == 0);
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof RegExpConcat) {
			return ((RegExpConcat<?>) o).vecRe.equals(this.vecRe);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return this.vecRe.hashCode();
	}

	@Override
	public String toString() {
		String str = super.toString();
		if (str != null) {
			return str;
		}
		str = "";
		for (RegExp<M> re : this.vecRe) {
			String strRe = re.toString();
			// Brackets only a compound operand among several, e.g. a.(b|c).
			if (!re.isSimple && this.vecRe.size() > 1) {
				strRe = "(" + strRe + ")";
			}
			str += "." + strRe;
		}
		// Reached only with at least one operand, since the empty and epsilon cases returned
		// above.
		return str.substring(1);
	}

}
