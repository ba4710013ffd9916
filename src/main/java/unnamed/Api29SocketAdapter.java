/*
 * Adapts Android 10+ TLS sockets for application-protocol negotiation. isSupported checks for SDK
 * level 29 and isApplicable asks the platform whether a given socket qualifies. configureProtocols
 * writes the offered protocol names into the socket's SSL parameters, and getSelectedProtocol
 * reads back the negotiated protocol after the handshake.
 */
package unnamed;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class Api29SocketAdapter implements SslSocketAdapter {
  @Override
  public final boolean isSupported() {
    SdkConfig config = SdkConfig.INSTANCE;
    return Build.VERSION.SDK_INT >= 29;
  }

  @Override
  public final boolean isApplicable(SSLSocket sslSocket) {
    return SSLSockets.isSupportedSocket(sslSocket);
  }

  @Override
  public final String getSelectedProtocol(SSLSocket sslSocket) {
    try {
      String applicationProtocol = sslSocket.getApplicationProtocol();
      // A null or empty negotiated protocol both become null, so callers see a single "nothing
      // negotiated" value.
      return applicationProtocol == null || applicationProtocol.equals("") ? null : applicationProtocol;
    } catch (UnsupportedOperationException ignored) {
      return null;
    }
  }

  @Override
  public final void configureProtocols(SSLSocket sslSocket, String hostname, List protocols)
      throws IOException {
    // getClass() throws NullPointerException for a null protocol list before the socket is
    // touched.
    protocols.getClass();

    try {
      CompatibilityHelper.enableSessionTickets(sslSocket);

      // The parameters are fetched, changed and written back; changes to the returned object take
      // effect only through setSSLParameters.
      SSLParameters sslParams = sslSocket.getSSLParameters();

      SdkConfig config = SdkConfig.INSTANCE;

      sslParams.setApplicationProtocols(
          (String[]) ListUtils.protocolNames(protocols).toArray(new String[0]));

      sslSocket.setSSLParameters(sslParams);
    } catch (IllegalArgumentException e) {
      throw new IOException("Android internal error", e);
    }
  }

}
