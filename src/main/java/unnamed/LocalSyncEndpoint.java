/*
 * Immutable value holding an IP string and a port, compared and hashed by both fields so that
 * equal endpoints act as the same map key or set member.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * IP address and port number for the local sync endpoint.
 */
public final class LocalSyncEndpoint {
  public final String ip;
  public final int port;

  public LocalSyncEndpoint(String ip, int port) {
    this.ip = ip;
    this.port = port;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else {
      if (!(other instanceof LocalSyncEndpoint)) {
        return false;
      } else {
        LocalSyncEndpoint that = (LocalSyncEndpoint)other;
        // Intrinsics.areEqual counts two null addresses as equal, and a mismatched address returns
        // before the port is compared.
        if (!Intrinsics.areEqual(this.ip, that.ip)) {
          return false;
        } else {
          return this.port == that.port;
        }
      }
    }
  }

  @Override
  public final int hashCode() {
    // Uses the usual 31 multiplier: ip "a" (hash 97) and port 80 give 97 * 31 + 80 = 3087.
    int result = this.ip.hashCode();
    return result * 31 + Integer.hashCode(this.port);
  }

  @Override
  public final String toString() {
    return "LocalSyncEndpoint(ip=" + this.ip + ", port=" + this.port + ')';
  }
}
