/*
 * Wraps a selector and changes its specificity and text form by kind.
 */
package unnamed;

public final class PseudoSelector extends DelegatingFlag {

	public final int kind;
	public PseudoSelector(Selector selector, int kind) {
		super(selector);
		this.kind = kind;
	}

	@Override
	public final int specificity() {
		// Kind 0 multiplies the delegate's specificity by 8, so 3 becomes 24; any other kind adds
		// 2, so 3 becomes 5.
		switch (kind) {
			case 0: {
				return (delegate.specificity() * 8);
			}
			case 1: {
				return (delegate.specificity() + 2);
			}
			default: {
				return (delegate.specificity() + 2);
			}
		}
	}

	@Override
	public final String toString() {
		int kind = this.kind;
		Selector delegate = this.delegate;
		// Kind 0 prints the delegate followed by a space, 1 wraps it in :is(), and any other kind
		// wraps it in :not().
		switch (kind) {
			case 0: {
				return String.format("%s ", delegate);
			}
			case 1: {
				return String.format(":is(%s)", delegate);
			}
			default: {
				return String.format(":not(%s)", delegate);
			}
		}
	}
}
