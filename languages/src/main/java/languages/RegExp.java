package languages;

/**
 * Regular expression tree, used to display languages as strings.
 */
public abstract class RegExp<M> {

	protected boolean isSimple;
	protected boolean isEmpty;
	protected boolean isEpsilon;

	@Override
	public abstract boolean equals(Object o);

	@Override
	public abstract int hashCode();

	@Override
	public String toString() {
		if (this.isEmpty) {
			return "<0>";
		} else if (this.isEpsilon) {
			return "e";
		}
		// Null tells the subclasses to render themselves; empty takes precedence over epsilon.
		return null;
	}

}
