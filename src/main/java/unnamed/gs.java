/*
 * Builds a certificate chain for a host from the peer's certificates so that it ends at a
 * certificate the wrapped trust index recognises. Starting from the first certificate, each step
 * takes a trusted issuer from the index or, when the index has none, an issuer from the remaining
 * presented certificates. The walk stops at a self-signed trusted certificate, and after at most
 * nine steps. Equality and hashing depend only on the index.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class gs extends ml1 {
    public final fm4 p;

    public gs(fm4 index) {
        this.p = index;
    }

    /**
     * Returns true when three things hold: signer's subject matches certificate's issuer, signer's
     * basic constraints allow at least i certificates below it, and certificate's signature
     * verifies with signer's public key. getBasicConstraints returns -1 for non-CA certificates,
     * so those fail for any i of 0 or more. Any verification error gives false.
     */
    public static boolean v0(X509Certificate certificate, X509Certificate signer, int i) {
        if (!nx1.e(certificate.getIssuerDN(), signer.getSubjectDN()) || signer.getBasicConstraints() < i) {
            return false;
        }
        try {
            certificate.verify(signer.getPublicKey());
            return true;
        } catch (GeneralSecurityException unused) {
            return false;
        }
    }

    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof gs) && nx1.e(((gs) obj).p, this.p));
    }

    @Override // unnamed.ml1
    public final List h(String str, List list) {
        list.getClass();
        str.getClass();
        // A mutable copy of the presented certificates. An issuer is removed once it is used, so
        // it enters the chain at most once. The list must be non-empty, or removeFirst throws.
        ArrayDeque queue = new ArrayDeque(list);
        ArrayList result = new ArrayList();
        Object removeFirst = queue.removeFirst();
        removeFirst.getClass();
        result.add(removeFirst);
        boolean foundTrustedCertificate = false;
        // Each pass adds at most one certificate. Nine passes without reaching a self-signed
        // trusted certificate end in the "too long" error.
        for (int i = 0; i < 9; i++) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trustedCert = this.p.a(toVerify);
            // A null from the index means no trusted issuer is known for the chain's end, so the
            // search turns to the presented certificates.
            if (trustedCert == null) {
                Iterator it = queue.iterator();
                it.getClass();
                while (true) {
                    if (!it.hasNext()) {
                        // No presented certificate signs the chain's end. This fails if no trusted
                        // certificate has been met; otherwise the chain built so far, which
                        // already holds one, is returned.
                        if (!foundTrustedCertificate) {
                            throw rethrow(new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify));
                        }
                        return result;
                    } else {
                        Object next = it.next();
                        next.getClass();
                        X509Certificate signingCert = (X509Certificate) next;
                        // result.size() - 1 is how many certificates the signer would sit above.
                        // With only the leaf in the chain, for example, the signer needs
                        // constraints of at least 0.
                        if (v0(toVerify, signingCert, result.size() - 1)) {
                            it.remove();
                            result.add(signingCert);
                            break;
                        }
                    }
                }
            } else {
                // A trusted certificate that equals the leaf itself is not added a second time.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                // A self-signed trusted certificate ends the chain, and size() - 2 counts the
                // certificates below it. Otherwise the loop goes on looking for that certificate's
                // own issuer.
                if (v0(trustedCert, trustedCert, result.size() - 2)) {
                    return result;
                }
                foundTrustedCertificate = true;
            }
        }
        throw rethrow(new SSLPeerUnverifiedException("Certificate chain too long: " + result));
    }

    public final int hashCode() {
        return this.p.hashCode();
    }

    // Throws a checked exception from a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
