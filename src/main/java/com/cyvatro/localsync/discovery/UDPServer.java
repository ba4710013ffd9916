/*
 * Listens for UDP discovery queries on the first bindable port from discovery.ports(). Each
 * datagram is parsed through discovery.protocol. For every querying device, a response is built
 * and, if the device should respond, sent over TCP for each local SocketServer on the same /24
 * subnet. The requester is then cached. startServer and stopServer move the server between the
 * State values and are synchronized; readLoop runs on an IO thread until the socket is closed or
 * cleared.
 */
package com.cyvatro.localsync.discovery;

import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.AsyncUtils;
import com.cyvatro.android.spc.api.ifc.SpcException;

import java.io.IOException;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public class UDPServer {

    /**
     * Only STOPPED allows startServer. STARTING and STOPPING are visible only while the
     * synchronized methods are running.
     */
    public enum State {
        /**
         * Server stopped
         */
        STOPPED,
        /**
         * Server is starting
         */
        STARTING,
        /**
         * Server is running
         */
        RUNNING,
        /**
         * Right now, server is being stopped
         */
        STOPPING;
    }

    /**
     * Non-null exactly while a server is bound; readLoop runs as long as it stays non-null.
     */
    public DatagramSocket ds = null;
    public State state = State.STOPPED;

    public final Discovery discovery;
    public final DiscoveryInfo discoveryInfo;

    public UDPServer(final Discovery discovery, final DiscoveryInfo discoveryInfo) {
        this.discovery = discovery;
        this.discoveryInfo = discoveryInfo;
    }

    /**
     * Decodes one datagram as a 4-byte length prefix plus body. All errors, including a malformed
     * prefix, are logged and swallowed so the read loop continues.
     */
    public final void processData(final byte[] data) {
        try {
            final byte[] lenEnc = Arrays.copyOfRange(data, 0, 0 + 4);
            // BigInteger reads the four bytes as a signed big-endian number, and big2little then
            // converts it. A negative result makes copyOfRange below throw, which the outer catch
            // logs.
            int len = new BigInteger(lenEnc).intValue();
            len = Discovery.big2little(len);

            // The cap matches the 4096-byte receive buffer. Since copyOfRange pads past the array
            // end with zeros, the body slice can hold trailing zero bytes.
            if (len > 4096) {
                SpLog.logError("Len too long (" + len + "). Reducing to 4k limit");
                len = 4096;
            }

            final List<DiscoveredDevice> list = discovery.protocol.parseQuery(this.discoveryInfo, Arrays.copyOfRange(data, 4, 4 + len));
            if (list != null) {
                for (final DiscoveredDevice client : list) {
                    // Built once per discovered device from the current server list and the
                    // device's IP, then reused for every matching local server.
                    final byte[] respData = discovery.protocol.prepareResponse(this.discoveryInfo, client.getUid(), discovery.servers, client.getIp());
                    if (respData == null) {
                        SpLog.medium("UDPServer.processData: cannot generate discovery response; scheduling TCP server recovery");
                        // A null response means the TCP servers cannot be described, so recovery
                        // is scheduled and this device is skipped without being cached.
                        discovery.recoverServersAsync("incoming discovery response");
                        continue;
                    }
                    // If this device should respond, we need to send response to device that discovery msgData originate from
                    if (discovery.isShouldRespond()) {
                        SpLog.log("Local device is visible; Send responses");
                        for (final SocketServer s : discovery.servers) {
                            final String sip = s.getServerIP();
                            if (sip == null || s.getServerPort() == -1) {
                                continue;
                            }
                            // A reply goes out only through servers whose IP shares a /24 with the
                            // requester. Servers not yet bound (null IP or port -1) are skipped.
                            final boolean isRemoteSameSubnet = LocalNetwork.sameSubnet24(sip, client.getIp());
                            if (isRemoteSameSubnet) {
                                final SocketClient sender = new SocketClient();
                                sender.send(client, respData);
                            }
                        }
                    } else {
                        SpLog.log("Local device is NOT visible");
                    }
                    // Add this device to cache.
                    discovery.cacheIncomingDiscoveryRequest(client);
                }
            }
        } catch (final Throwable e) {
            SpLog.logException(e);
        }
    }

    /**
     * Handles one datagram per iteration on the calling thread. Stopping relies on stopServer
     * closing the socket so that receive throws.
     */
    public final void readLoop() {
        while (this.ds != null) {
            try {
                // A fresh buffer per datagram keeps a short packet from carrying bytes left over
                // from a longer previous one.
                final byte[] data = new byte[4096];
                final DatagramPacket paquet = new DatagramPacket(data, data.length);
                this.ds.receive(paquet);
                SpLog.log("UDP from " + paquet.getAddress().toString() + ":" + paquet.getPort());
                processData(paquet.getData());
            } catch (final IOException e) {
                SpLog.logException(e);
                // Other IOExceptions are logged and receiving continues. If stopServer has already
                // cleared ds, the while condition ends the loop instead.
                if (this.ds != null && this.ds.isClosed()) {
                    SpLog.log("UDP socket has been closed");
                    break;
                }
            }
        }
    }

    /**
     * Creates a broadcast-enabled datagram socket bound to all interfaces on the given port.
     *
     * @param port
     * @return
     * @throws SocketException
     */
    public final DatagramSocket createDatagramSocket(final int port) throws SocketException {
        // Created unbound so address reuse and broadcast can be set before bind; a failure to set
        // them is logged and binding still goes ahead.
        final DatagramSocket socket = new DatagramSocket(null);
        try {
            socket.setReuseAddress(true);
            socket.setBroadcast(true);
        } catch (final SocketException e) {
            SpLog.logException(e);
        }
        try {
            // Binds on the wildcard address to receive broadcasts on every interface. A bind
            // failure throws SocketException, which startServer treats as "try the next port".
            socket.bind(new InetSocketAddress(InetAddress.getByName("0.0.0.0"), port));
        } catch (final UnknownHostException e) {
            throw new SpUnexpectedStateException("UDP Server - could not create address to bind to", e);
        }
        return socket;
    }

    /**
     * Fails fast with SpUnexpectedStateException unless STOPPED. When no port can be bound, it
     * logs, returns to STOPPED and throws nothing.
     */
    public synchronized void startServer() throws SpcException {
        if (this.state != State.STOPPED) {
            throw new SpUnexpectedStateException("Cannot start UDP server - it is not stopped");
        }
        SpLog.log("Starting UDP server");
        this.state = State.STARTING;

        // Ports are tried in list order, and the first one that binds wins.
        for (final int port : discovery.ports()) {
            try {
                this.ds = createDatagramSocket(port);
                break;
            } catch (final SocketException e) {
                SpLog.logException(e);
            }
        }

        if (this.ds == null) {
            SpLog.logError("UDP server could not start");
            this.state = State.STOPPED;
            return;
        }

        // run the read loop on an IO thread
        AsyncUtils.startOnIo(() -> {
            SpLog.log("UDP Server Starting read loop");
            readLoop();
            SpLog.log("UDP Server read loop finished");
        });
        SpLog.log("UDP server started on " + ((ds != null && ds.getInetAddress() != null) ? ds.getInetAddress() : "" +
                "NULL"));
        SpLog.log("UDP server started on " + ((ds != null && ds.getLocalAddress() !=
                null) ? ds.getLocalAddress().getHostAddress()
                : "NULL") + ":" + ds.getLocalPort());
        // RUNNING is set only after the read loop has been scheduled, so a concurrent stopServer
        // waits on the lock until then.
        this.state = State.RUNNING;
    }

    public synchronized void stopServer() {
        if (this.state == State.STOPPED) {
            SpLog.log("Cannot stop server, it is already stopped");
            return;
        }

        SpLog.log("Stopping UDP server");
        this.state = State.STOPPING;
        // Closing makes the blocked receive in readLoop throw. Nulling the field afterwards also
        // ends the loop's while condition.
        ds.close();
        ds = null;
        SpLog.log("UDP server stopped");
        this.state = State.STOPPED;
    }

    public State getState() {
        return this.state;
    }

}
