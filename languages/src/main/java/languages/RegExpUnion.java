package languages;

import java.util.HashSet;

public class RegExpUnion<M> extends RegExp<M> {

	private HashSet<RegExp<M>> setRe;

	public RegExpUnion(HashSet<RegExp<M>> setRe) {
		this.setRe = new HashSet<RegExp<M>>();
		// An empty input set stays epsilon here but is also empty, and toString prints empty
		// first.
		this.isEpsilon = true;
		for (RegExp<M> re : setRe) {
			if (re instanceof RegExpUnion) {	/* flatten a nested union (shallow copy of its operands) */
				this.setRe.addAll(((RegExpUnion<M>) re).setRe);
			} else if (!re.isEmpty) {	/* keep the other operands, except empty */
				this.setRe.add(re);
			}
			// The union is epsilon only when every operand is; an empty operand clears the flag.
			this.isEpsilon = this.isEpsilon && re.isEpsilon;
		}
		// no operand, or a single operand that is itself simple
		this.isSimple = (this.setRe.size() == 0) || (this.setRe.size() == 1 && this.setRe.iterator().next().isSimple);
		this.isEmpty = (this.setRe.size() == 0);
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof RegExpUnion) {
			return ((RegExpUnion<?>) o).setRe.equals(this.setRe);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return this.setRe.hashCode();
	}

	@Override
	public String toString() {
		String str = super.toString();
		if (str != null) {
			return str;
		}
		str = "";
		for (RegExp<M> re : this.setRe) {
			String strRe = re.toString();
			// Brackets a compound operand only when the union has several operands.
			if (!re.isSimple && this.setRe.size() > 1) {
				strRe = "(" + strRe + ")";
			}
			str += "|" + strRe;
		}
		// Reached only with at least one operand; HashSet order makes the operand order
		// unpredictable.
		return str.substring(1);
	}

}
