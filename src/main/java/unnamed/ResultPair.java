/*
 * Immutable holder pairing a result owner with a result token.
 */
package unnamed;

public final class ResultPair {
    public final ResultToken token;
    public final ResultOwner owner;

    public ResultPair(ResultOwner owner, ResultToken token) {
        this.token = token;
        this.owner = owner;
    }
}
