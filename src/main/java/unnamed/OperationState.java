/*
 * Immutable pair of link flags for a login. NONE and INITIAL are the same shared instance, so a
 * reference check cannot tell them apart.
 */
package unnamed;

/**
 * The link state a login's details view shows: whether the login is linked (pendingChange) and
 * whether linking is offered for it (saveNeeded). OperationTask kind 1 looks it up, ActionRunnable2
 * kind 2 hands it to the view.
 */
public final class OperationState {
    /** Not linked and nothing to link: what a failed, empty or not yet finished lookup gives. */
    public static final OperationState NONE = new OperationState(false, false);
    /** The state a check starts from before its lookup ends. */
    public static final OperationState INITIAL = NONE;

    public final boolean pendingChange;
    public final boolean saveNeeded;

    /**
     * run(SPDBManager) case 1 builds this from the linked state and whether linking can be
     * offered.
     */
    public OperationState(boolean pendingChange, boolean saveNeeded) {
        this.pendingChange = pendingChange;
        this.saveNeeded = saveNeeded;
    }
}
