/*
 * Stateless key: every instance equals every other and all share one hash, computed from the class
 * object.
 */
package unnamed;

import java.util.Arrays;

public final class DefaultSingletonKey implements SharedHolder {
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{DefaultSingletonKey.class});
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof DefaultSingletonKey;
    }
}
