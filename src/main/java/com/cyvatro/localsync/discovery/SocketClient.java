/*
 * Talks to a discovered peer's TCP server on an IO thread started by AsyncUtils.startOnIo, so both
 * methods return at once. Each one retries for about ten seconds, pausing two seconds after every
 * failure. When all attempts fail, the error is only logged and the caller is not told.
 */
package com.cyvatro.localsync.discovery;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.AsyncUtils;

import io.reactivex.functions.Action;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SocketClient {

    public SocketClient() {
    }

    /**
     * Each attempt opens a fresh connection and sends one frame: a four-byte length prefix
     * followed by the content, so a 300-byte payload goes out as 304 bytes.
     */
    public void send(final DiscoveredDevice device, final byte[] content) {
        AsyncUtils.startOnIo(() -> {
            final String ip = device.getIp();
            final int port = device.getPort();

            long startTime = System.currentTimeMillis();

            // A new attempt may begin just under the ten-second mark, so the whole operation can
            // run somewhat past ten seconds.
            while (System.currentTimeMillis() - startTime <= 10 * 1000) {
                try {
                    Discovery.show("Try send data via socket to: " + ip + "=" + port);

                    final Socket socket = new Socket(ip, port, true);
                    socket.setSoTimeout(2000);
                    final OutputStream out = socket.getOutputStream();
                    // The frame is assembled in memory so it reaches the socket in a single write.
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    DataOutputStream dos = new DataOutputStream(bos);
                    // Length prefix is sent in little-endian order
                    dos.writeInt(Discovery.big2little(content.length));
                    dos.write(content);
                    dos.close();

                    out.write(bos.toByteArray());
                    out.close();
                    socket.close();

                    Discovery.show("Send data via socket to: " + ip + "=" + port);
                    break;
                } catch (Throwable th) {
                    SpLog.logException(th);
                    try {
                        Thread.sleep(2000);
                    } catch (final Exception ee) {
                        SpLog.logException(ee);
                    }
                }
            }
        });
    }

    /**
     * Treats a successful TCP connect as proof the peer is reachable, then runs onConnected on the
     * IO thread. If onConnected throws, the error is caught like a connect failure and the probe
     * repeats, so the callback can run more than once.
     */
    public void checkConnection(final DiscoveredDevice device, final Action onConnected) {
        AsyncUtils.startOnIo(() -> {
            final String ip = device.getIp();
            final int port = device.getPort();

            long startTime = System.currentTimeMillis();

            while (System.currentTimeMillis() - startTime <= 10 * 1000) {
                try {
                    Discovery.show("Try check connection to: " + ip + "=" + port);

                    final Socket socket = new Socket(ip, port, true);
                    socket.setSoTimeout(2000);
                    socket.close();

                    Discovery.show("Connection to valid: " + ip + "=" + port);
                    onConnected.run();

                    break;
                } catch (Throwable e) {
                    SpLog.logException(e);
                    try {
                        Thread.sleep(2000);
                    } catch (Exception ignore) {
                    }
                }
            }
        });
    }
}
