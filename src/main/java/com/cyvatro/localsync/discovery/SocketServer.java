/*
 * Runs the device's TCP endpoint for local sync, which also receives discovery responses. init
 * binds a ServerSocket on the first free port from discovery.ports() and accepts clients on an IO
 * thread. It hands each client to process on its own IO task. process stores the length-prefixed
 * request in a temp file, then treats it either as a discovery response or as a local-sync
 * message. A local-sync message goes through SpcManager, and the framed response is written back
 * on the same socket. The volatile fields isActive, serverSocket, ip and port are shared between
 * the accept thread, shutdownServer and stopServer.
 */
package com.cyvatro.localsync.discovery;

import android.os.AsyncTask;

import com.cyvatro.android.Backup.SpBackupManager;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.AsyncUtils;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.api.ifc.SpcException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

/**
 * One instance serves one address, and its Discovery supplies the candidate ports, the visibility
 * flag and the SpAppManager.
 */
public class SocketServer {
    /**
     * Serves as the copy-buffer size in every stream loop and as the threshold in process: a
     * request of 1024 bytes or more skips the discovery-response check.
     */
    public final int PACKET_SIZE = 1024;
    public final Discovery discovery;
    public final DiscoveryInfo discoveryInfo;
    public final SpAppManager spAppManager;

    /**
     * Set to true by init and false by shutdownServer; the accept thread checks it between
     * connections and before each bind.
     */
    public volatile boolean isActive;
    /**
     * ip, port and serverSocket are filled in only after a successful bind, and stopServer resets
     * them to null, -1 and null; isStarted and reallyStopped test exactly these values.
     */
    public volatile String ip = null;
    public volatile int port = -1;
    public volatile ServerSocket serverSocket = null;

    public SocketServer(final Discovery discovery, final DiscoveryInfo discoveryInfo) {
        this.discovery = discovery;
        this.discoveryInfo = discoveryInfo;
        this.spAppManager = discovery.spAppManager;
    }

    public boolean isStarted() {
        final ServerSocket server = this.serverSocket;
        // All conditions must hold together, so a bound socket after shutdownServer cleared
        // isActive still counts as not started.
        return this.getServerIP() != null && this.getServerPort() != -1 && server != null && server.isBound() && !server.isClosed() && this.isActive;
    }

    public boolean reallyStopped() {
        // Becomes true once isActive is false and stopServer has nulled the socket; shutdownServer
        // polls this.
        return !this.isActive && this.serverSocket == null;
    }

    public String getServerIP() {
        return this.ip;
    }

    public int getServerPort() {
        return this.port;
    }

    public void shutdownServer() {
        // The flag is cleared first so the accept loop in init does not rebind after stopServer
        // closes the socket.
        this.isActive = false;
        MiscMethods.executeTask(new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(final Void... args) {
                SocketServer.this.stopServer();
                return null;
            }
        });
        // wait for server really stopped
        while (!this.reallyStopped()) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                SpLog.logException(e);
            }
        }
    }

    /**
     * Receive a file in the most efficient way for memory usage.
     *
     * @param client client
     */
    public void process(final Socket client) {
        // process always ends by deleting the request file and closing the client socket in the
        // finally block, including after the early returns.
        final String connectionDebug = "remote=" + client.getRemoteSocketAddress() + ", local=" + client.getLocalSocketAddress();
        SpLog.medium("SocketServer.process: start " + connectionDebug + ", connected=" + client.isConnected() + ", closed=" + client.isClosed());
        File mInput = null;
        try {
            // createTempFile already creates the file; the delete and createNewFile pair leaves an
            // empty file at the same path.
            mInput = File.createTempFile("request", ".temp");
            if (mInput.exists()) {
                mInput.delete();
            }
            mInput.createNewFile();
            final InputStream in = client.getInputStream();
            if (in != null) {
                // readQueryToFile logs and swallows its own errors, so the stored file length is
                // the only sign of how much arrived.
                this.readQueryToFile(in, mInput, this.discovery);
                SpLog.medium("SocketServer.process: read complete " + connectionDebug + ", requestBytes=" + mInput.length());
                // if mInput is small, then there is probably discovery...
                try {
                    if (mInput.length() == 0) {
                        SpLog.logWarning("SocketServer.process: empty request; closing " + connectionDebug);
                        return;
                    }
                    // Example: a 2500-byte request goes straight to local sync. A 300-byte request
                    // is first offered to the discovery parser and goes to local sync only if the
                    // parser returns false.
                    if (mInput.length() >= this.PACKET_SIZE) {
                        this.processIncomingLocalSync(client, mInput);
                        return;
                    }
                    final boolean isResponse = this.parseDiscoveryResponse(mInput);
                    if (!isResponse) {
                        SpLog.medium("SocketServer.process: small non-discovery request; processing as local sync " + connectionDebug + ", requestBytes=" + mInput.length());
                        this.processIncomingLocalSync(client, mInput);
                        return;
                    }
                    SpLog.log("SocketServer.process: discovery response handled; closing " + connectionDebug);
                } catch (Exception e) {
                    SpLog.logException("SocketServer.process: request processing failed " + connectionDebug, e);
                }
            } else {
                SpLog.logWarning("SocketServer.process: no input stream; closing " + connectionDebug);
            }
        } catch (final Throwable e) {
            SpLog.logException("SocketServer.process: setup/read failed " + connectionDebug, e);
        } finally {
            // delete mInput
            try {
                if (mInput != null && mInput.exists()) {
                    mInput.delete();
                    mInput = null;
                }
            } catch (Throwable e) {
                SpLog.logException(e);
            }
            if (!client.isClosed()) {
                try {
                    client.close();
                } catch (Exception e) {
                    SpLog.logException(e);
                }
            }
            SpLog.medium("SocketServer.process: closed " + connectionDebug);
        }
    }

    /**
     * Reads query from InputStream and saves it in File
     *
     * @param in
     * @param tmpFile
     * @param discovery
     */
    public final void readQueryToFile(InputStream in, final File tmpFile, Discovery discovery) {
        // The wire format is a 4-byte length prefix followed by that many body bytes.
        try {
            final DataInputStream din = new DataInputStream(in);
            OutputStream fout = new FileOutputStream(tmpFile);
            int len = 0;
            int total = 0;
            byte[] buf;
            // readInt reads the prefix big-endian, and the value is then passed through
            // Discovery.little2big to get the body length.
            final int rawLen = din.readInt();
            len = Discovery.little2big(rawLen);
            SpLog.log("SocketServer.readQueryToFile(): " + "Full length1: BE: " + len + ">> LE:" + rawLen);

            buf = new byte[PACKET_SIZE];
            int targetLen = len;
            int r;
            // Copies in chunks of up to 1024 bytes until the running total reaches the expected
            // length or the stream ends. Example: len 2500 with full reads stops after 1024 + 1024
            // + 452.
            do {
                r = din.read(buf);
                total += r;
                if (r < 0) {
                    break;
                }
                fout.write(buf, 0, r);
            } while (total < len);
            fout.close();
            SpLog.medium("SocketServer.readQueryToFile: finished expectedBytes=" + targetLen + ", receivedBytes=" + total + ", storedBytes=" + tmpFile.length());
        } catch (Exception e) {
            SpLog.logException("SocketServer.readQueryToFile: failed before a complete request was read", e);
        }
    }

    /**
     * Loads the whole request file into memory and returns whatever Discovery decides. True means
     * the bytes were a discovery response and the connection needs no reply.
     */
    public final boolean parseDiscoveryResponse(final File input) throws IOException {
        final InputStream in = new FileInputStream(input);
        int len = (int) input.length();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[PACKET_SIZE];
        int total = 0;
        do {
            final int r = in.read(buf);
            total += r;
            if (r < 0) {
                break;
            }
            bos.write(buf, 0, r);
        } while (total < len);
        bos.close();
        in.close();


        final byte[] bytes = bos.toByteArray();
        return discovery.parseDiscoveryResponse(this.discoveryInfo, bytes);
    }

    /**
     * Runs one local-sync exchange: SpcManager reads the request file and writes the response
     * file, which is then sent back framed like the request. Any SpcException is logged and
     * rethrown to process.
     */
    public final void processIncomingLocalSync(final Socket client, final File mInput) throws SpcException, IOException {
        File mOutput = null;
        try {
            SpLog.medium("SocketServer.processIncomingLocalSync: start remote=" + client.getInetAddress() + ", requestBytes=" + mInput.length());
            mOutput = File.createTempFile("response", ".temp");
            if (mOutput.exists()) {
                mOutput.delete();
            }
            mOutput.createNewFile();

            final SpcManager spc = spAppManager.getSpcManager();
            final SPDBManager mDbManager = spAppManager.getSpdbManager();
            final SpBackupManager mBackupManager = spAppManager.getBackupManager();
            final DataOutputStream out = new DataOutputStream(client.getOutputStream());
            try {
                SpLog.medium("SocketServer.processIncomingLocalSync: invoking localSyncProcessMessage");
                // The exchange is file-based: the input and output are passed as absolute paths,
                // and the response size is known only from mOutput afterwards.
                spc.localSyncProcessMessage(mInput.getAbsolutePath(), mOutput.getAbsolutePath(), mDbManager, mBackupManager);
                SpLog.medium("SocketServer.processIncomingLocalSync: localSyncProcessMessage completed, responseBytes=" + mOutput.length());
                if (mOutput.length() > 0) {
                    final InputStream in = new FileInputStream(mOutput);
                    try {
                        final int len = (int) mOutput.length();
                        byte[] buf = new byte[PACKET_SIZE];
                        int total = 0;
                        SpLog.log("SocketServer.processIncomingLocalSync(): " + "Full length2: BE: " + len + ">> LE:" + Discovery.big2little(len));
                        SpLog.medium("SocketServer.processIncomingLocalSync: writing response header and body, bytes=" + len);
                        // Mirrors the request framing. Example: a 700-byte response is sent as the
                        // 4-byte big2little(700) prefix followed by 700 body bytes.
                        out.writeInt(Discovery.big2little(len));
                        // Stops at end of file or once the sent total reaches the size measured
                        // before sending.
                        while (true) {
                            final int r = in.read(buf);
                            total += r;
                            if (r < 0) {
                                break;
                            }
                            out.write(buf, 0, r);
                            if (total >= len) {
                                break;
                            }
                        }
                        out.flush();
                        SpLog.medium("SocketServer.processIncomingLocalSync: response sent, bytes=" + total);
                    } finally {
                        in.close();
                    }
                } else {
                    // When the response is empty, no prefix is written, and the peer sees the
                    // stream closed without a reply.
                    SpLog.logWarning("SocketServer.processIncomingLocalSync: localSyncProcessMessage produced empty response");
                }
            } catch (SpcException e) {
                SpLog.logError("SocketServer.processIncomingLocalSync: SpcException spcRet=" + e.getSpcRet() + ", lastSpcCode=" + e.getLastSpcCode() + ", message=" + e.getLastError());
                throw e;
            } finally {
                // Closing a socket's output stream also closes the socket, so this runs before
                // process reaches its own close.
                out.close();
            }
        } finally {
            // delete mOutput
            try {
                if (mOutput != null && mOutput.exists()) {
                    mOutput.delete();
                }
            } catch (Throwable e) {
                SpLog.logException(e);
            }
        }
    }

    /**
     * Creates, configures and binds a listening socket; any bind failure propagates to init, which
     * then tries the next port.
     */
    public final ServerSocket getServerSocket(final String ip, final int port) throws Exception {
        final ServerSocket s = new ServerSocket();
        try {
            // Address reuse must be set before bind to take effect, which is why the socket is
            // created unbound. A failure here is only logged.
            s.setReuseAddress(true);
        } catch (SocketException e) {
            SpLog.logException(e);
        }
        // The 150 is the accept backlog, the queue of pending connections.
        s.bind(new InetSocketAddress(ip, port), 150);
        final long started = System.currentTimeMillis();
        // bind returns only when bound or throws, so this 10 s wait normally exits at once.
        while (!s.isBound()) {
            if ((System.currentTimeMillis() - started) >= 10000) {
                throw new Exception("Cann't bind to " + ip);
            }
            Thread.sleep(50);
        }
        return s;
    }

    /**
     * Closes the current socket, which makes a blocked accept in init throw, then resets the
     * address fields.
     */
    public final void stopServer() {
        while (this.serverSocket != null && !this.serverSocket.isClosed()) {
            try {
                this.serverSocket.close();
            } catch (final Exception e) {
                SpLog.logException(e);
            }
        }
        // The message is shown only when something was actually running, so repeated calls stay
        // quiet.
        if (this.serverSocket != null || this.ip != null || this.port != -1) {
            Discovery.show("Server stopped on: " + this.getServerIP() + ":" + this.getServerPort());
        }
        this.serverSocket = null;
        this.ip = null;
        this.port = -1;
    }


    /**
     * Must be called after construction; it returns at once and does all binding and accepting on
     * an IO thread.
     */
    public void init(final String ip) {
        this.isActive = true;
        AsyncUtils.startOnIo(
            () -> {
                // retries binding on the discovery ports for up to 10 s while active
                final long start = System.currentTimeMillis();
                // The 10 s window counts from when the thread starts. After it ends, an accept
                // failure leaves the loop and ends in stopServer instead of rebinding.
                while (((System.currentTimeMillis() - start) <= 10000) && this.isActive) {
                    SPLOOP:
                    for (final Integer port : this.discovery.ports()) {
                        try {
                            // Clears any socket from an earlier attempt before binding the next
                            // port; the isActive check right after lets shutdownServer win the
                            // race.
                            this.stopServer();
                            if (!this.isActive) {
                                break SPLOOP;
                            }
                            this.serverSocket = this.getServerSocket(ip, port);
                            this.ip = ip;
                            this.port = port;
                            Discovery.show("Server started on: " + this.getServerIP() + ":" + this.getServerPort());
                            // Serves on this port until isActive drops or accept throws.
                            while (this.isActive) {
                                final Socket client = this.serverSocket.accept();
                                final boolean visibleForLocalSync = this.discovery.isVisibleForLocalSync();
                                SpLog.medium("SocketServer.accept: remote=" + client.getRemoteSocketAddress() + ", local=" + client.getLocalSocketAddress() + ", visibleForLocalSync=" + visibleForLocalSync);
                                if (visibleForLocalSync) {
                                    // Each accepted client gets its own IO task, so a slow sync
                                    // does not block accept.
                                    AsyncUtils.startOnIo(() -> this.process(client));
                                } else {
                                    SpLog.logWarning("SocketServer.accept: rejecting connection because local sync is not visible");
                                    client.close();
                                }
                            }
                        } catch (final Throwable e) {
                            // Bind or accept failures land here; after a 1 s pause the for loop
                            // moves on to the next port.
                            SpLog.logException(e);
                            Discovery.show("Server failed " + e.toString());
                            try {
                                Thread.sleep(1000);
                            } catch (Exception e1) {
                                SpLog.logException(e1);
                            }
                        }
                    }
                }
                this.stopServer();
            }
        );
    }
}
