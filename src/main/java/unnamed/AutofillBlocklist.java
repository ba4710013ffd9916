/*
 * Holds a fixed one-entry set of package names. Collections.singleton makes it immutable, so
 * adding to it throws.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

/**
 * The built-in list of packages whose fields are never autofilled, whatever the user's ignored
 * fields say: the app's own package.
 */
public final class AutofillBlocklist {
    public static final Set<String> packages = Collections.singleton("com.cyvatro.android");
}
