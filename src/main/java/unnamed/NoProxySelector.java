/*
 * ProxySelector that answers every non-null URI with a one-element list holding Proxy.NO_PROXY, so
 * connections chosen through it go direct. Connection failures are ignored, and the shared
 * INSTANCE lets callers reuse one selector.
 */
package unnamed;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

/**
 * A proxy selector implementation which always returns {@link java.net.Proxy#NO_PROXY NO_PROXY}.
 */
public final class NoProxySelector extends ProxySelector {

    /**
     * Returns a {@link List} containing only {@link java.net.Proxy#NO_PROXY}.
     *
     * @param uri the URI to select proxies for
     * @return a {@link List} containing only {@link java.net.Proxy#NO_PROXY}
     */
    @Override
    public final List select(URI uri) {
        // A null uri is reported through ExceptionThrower.throwIllegalArgument, matching
        // ProxySelector's rule that select rejects a null argument.
        if (uri != null) {
            return CloseUtils.listOf(Proxy.NO_PROXY);
        }
        ExceptionThrower.throwIllegalArgument("uri must not be null");
        return null;
    }

    /**
     * Does nothing.
     *
     * @param uri     the URI to compute proxies for
     * @param address the socket address to where the connection could not be established
     * @param failure the reason for the connection failure
     */
    @Override
    public final void connectFailed(URI uri, SocketAddress address, IOException failure) {
    }

    /**
     * A shared {@link NoProxySelector} instance.
     */
    public static final NoProxySelector INSTANCE = new NoProxySelector();

}
