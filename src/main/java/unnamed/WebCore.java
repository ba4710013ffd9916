/*
 * Holds one shared SPDBInterfaceImpl, created when the class loads and reachable statically.
 */
package unnamed;

import com.selvalix.spdb.iface.SPDBInterfaceImpl;

/**
 * The one SPDB interface that needs no open vault: URL comparison and URL support checks.
 */
public final class WebCore {

    public static final SPDBInterfaceImpl instance = new SPDBInterfaceImpl();

    /**
     * Private, so the class is never instantiated.
     */
    private WebCore() {
    }
}
