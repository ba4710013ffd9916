/*
 * Builds the name and value of the proxy's authorization header, fetching the value from
 * GoogleDataCompressionProxy on every call.
 */
package okhttp3;

import okhttp3.proxy.GoogleDataCompressionProxy;

/**
 * The header that signs requests in to the data compression proxy.
 */
public final class DummyAuth {

    private DummyAuth() {
    }

    /**
     * Header name at index 0, its value at index 1.
     */
    public static String[] getHeaderPair() {
        // Any exception from getHeader, checked or not, comes out as an IllegalStateException with
        // it as the cause.
        try {
            return new String[]{"Chrome-Proxy", GoogleDataCompressionProxy.getHeader()};
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
