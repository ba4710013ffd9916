/*
 * A single static helper that always throws Kotlin's unmatched-when exception and never returns
 * normally.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Kotlin's failure for a when that no branch matched. */
public final class BranchErrors {
    private BranchErrors() {
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
