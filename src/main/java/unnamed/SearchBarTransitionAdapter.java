package unnamed;

/**
 * A kind and a target: TaskRunnable's TFA cases and MultiActionHandler read target. Nothing in the
 * tree creates the roles the shrinker merged in; they stand aside in
 * SearchBarTransitionAdapterUncalled.
 */
public final class SearchBarTransitionAdapter {
    public final int kind;
    public final Object target;

    public SearchBarTransitionAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
