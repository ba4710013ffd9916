/*
 * Exposes one static ClientKeyHolder; loading the class also builds profile and email Scope
 * objects.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

public abstract class GoogleScopes {
    public static final ClientKeyHolder scopeOptions = new ClientKeyHolder(2);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
