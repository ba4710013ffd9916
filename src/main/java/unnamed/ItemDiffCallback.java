/*
 * Diff callback that compares two AbstractType items by the MemberScope each returns from getType,
 * delegating to EdgeTreatment. The options come from ViewUtils4, built from the shared
 * TypePreparer with a false flag for item identity and a true flag for contents.
 */
package unnamed;

public final class ItemDiffCallback implements SchedulerConstants {
    public final TypePreparer config = TypePreparer.INSTANCE;
    public final OverrideChecker holder = new OverrideChecker(OverrideChecker.DEFAULT);

    public final boolean areItemsTheSame(AbstractType type, AbstractType other) {
        // The getClass calls throw NullPointerException on a null argument before any comparison
        // starts.
        type.getClass();
        other.getClass();
        return EdgeTreatment.sameItems(ViewUtils4.createDefaultOptions(false, null, this.config, 6), type.getType(), other.getType());
    }

    public final boolean areContentsTheSame(AbstractType type, AbstractType other) {
        type.getClass();
        other.getClass();
        ReachabilityContext context = ViewUtils4.createDefaultOptions(true, null, this.config, 6);
        MemberScope base = type.getType();
        MemberScope submember = other.getType();
        // Identical scope references short-circuit to true without calling sameContents.
        return base != submember ? EdgeTreatment.sameContents(context, base, submember) : true;
    }
}
