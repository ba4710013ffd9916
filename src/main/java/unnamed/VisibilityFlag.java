/*
 * Kotlin Function0 that returns the boolean fixed at construction each time it is invoked, for
 * callers that take a no-argument function instead of a value.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class VisibilityFlag implements Function0<Boolean>
{
    public final boolean visible;
    
    public VisibilityFlag(final boolean visible) {
        this.visible = visible;
    }
    
    @Override
    public final Boolean invoke() {
        return this.visible;
    }
}
