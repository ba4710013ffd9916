/*
 * Abstracts SSL socket handling. isSupported and isApplicable report whether an implementation
 * fits, configureProtocols applies a hostname and a protocol list to a socket, and
 * getSelectedProtocol reads back the protocol chosen on it.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public interface SslSocketAdapter {
    void configureProtocols(SSLSocket sslSocket, String hostname, List protocols) throws IOException, NoSuchMethodException;

    String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException;

    boolean isApplicable(SSLSocket sslSocket);

    boolean isSupported();
}
