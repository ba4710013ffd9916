/*
 * Lists three parenthesization policies, each with two flags; ALWAYS_PARENTHESIZED sets both, and
 * NO_ARGUMENTS sets neither.
 */
package unnamed;

public enum ParenthesesPolicy {
  NO_ARGUMENTS(false, false),
  UNLESS_EMPTY(true, false),
  ALWAYS_PARENTHESIZED(true, true);

  public final boolean parenthesizeEmpty;
  public final boolean alwaysParenthesize;

  ParenthesesPolicy(boolean parenthesizeEmpty, boolean alwaysParenthesize) {
    this.parenthesizeEmpty = parenthesizeEmpty;
    this.alwaysParenthesize = alwaysParenthesize;
  }
}
