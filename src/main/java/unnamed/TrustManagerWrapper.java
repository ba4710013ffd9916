/*
 * Adapts Android's X509TrustManagerExtensions to a chain-cleaning call: clean validates a server
 * certificate chain for a host and returns the chain the platform verified. Identity follows the
 * wrapped X509TrustManager: equals compares it by reference and hashCode uses its identity hash.
 * extensions plays no part in either.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public final class TrustManagerWrapper extends CloseUtils {

    public final X509TrustManagerExtensions extensions;
    public final X509TrustManager trustManager;

    public TrustManagerWrapper(X509TrustManager trustManager, X509TrustManagerExtensions extensions) {
        this.trustManager = trustManager;
        this.extensions = extensions;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TrustManagerWrapper) && ((TrustManagerWrapper) obj).trustManager == this.trustManager;
    }

    @Override
    public final List clean(
            String host,
            List chain
    ) {
        chain.getClass();
        host.getClass();
        // The list must hold only X509Certificate objects, or toArray throws ArrayStoreException.
        Object[] elements = chain.toArray(new X509Certificate[0]);
        X509Certificate[] x509Certificates = (X509Certificate[]) elements;
        try {
            // Checks the chain with auth type RSA for the given host and returns the platform's
            // verified chain.
            List<X509Certificate> list = this.extensions.checkServerTrusted(x509Certificates, "RSA", host);
            list.getClass();
            return list;
        } catch (CertificateException e) {
            // A failed check becomes an SSLPeerUnverifiedException with the original as its cause.
            // It is thrown unchecked through sneakyThrow because clean declares no checked
            // exceptions.
            SSLPeerUnverifiedException unverifiedException = new SSLPeerUnverifiedException(e.getMessage());
            unverifiedException.initCause(e);
            throw sneakyThrow(unverifiedException);
        }
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.trustManager);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
