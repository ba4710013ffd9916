/*
 * Server side of a local network sync. A request arrives on a socket with a 4-byte length prefix
 * and is copied into a file. SpcManager turns that file into a response file, which goes back with
 * the same kind of prefix. The class also parses a discovery response file into DeviceInfo entries
 * and passes each to LocalSyncManager.checkConnection. host, port, serverSocket and running are
 * volatile, so a write on one thread is seen on others; isServing needs all of them set, and stop
 * clears all but running. Checked exceptions are rethrown undeclared through sneakyThrow.
 */
package unnamed;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.Backup.SpBackupManager;
import android.util.Log;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.api.ifc.SpcException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SyncServerSession {
    public final SpAppManager appManager;
    public volatile String host;
    public final DiscoveryInfo localDevice;
    public final LocalSyncManager settings;
    public volatile ServerSocket serverSocket;
    /**
     * stop leaves this flag untouched; isServing still turns false after stop because host and
     * port are reset.
     */
    public volatile boolean running;
    public volatile int port;

    public SyncServerSession(LocalSyncManager localSyncManager, DiscoveryInfo discoveryInfo) {
        this.host = null;
        // -1 and null mark "not bound"; isServing and stop both test for these values.
        this.port = -1;
        this.serverSocket = null;
        this.settings = localSyncManager;
        this.localDevice = discoveryInfo;
        // Dereferences localSyncManager, so a null manager throws NullPointerException here.
        this.appManager = localSyncManager.appManager;
    }

    /**
     * Binds to address str and port i with a backlog of 150. Any failure, checked or not, reaches
     * the caller through sneakyThrow.
     */
    public static ServerSocket bindServerSocket(int i, String str) {
        try {
            ServerSocket serverSocket = new ServerSocket();
            try {
                // Must precede bind, since SO_REUSEADDR has no defined effect on a bound socket; a
                // failure here is only logged.
                serverSocket.setReuseAddress(true);
            } catch (SocketException e) {
                SpLog.logException(e);
            }
            serverSocket.bind(new InetSocketAddress(str, i), 150);
            long currentTimeMillis = System.currentTimeMillis();
            // bind returns only when bound or throws, so this normally exits at once. Otherwise it
            // waits in 50 ms steps and fails after 10000 ms.
            while (!serverSocket.isBound()) {
                if (System.currentTimeMillis() - currentTimeMillis >= 10000) {
                    throw new Exception(Strings.concatTwo("Can't bind to ", str));
                }
                Thread.sleep(50);
            }
            return serverSocket;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static void readQueryToFile(File file, InputStream inputStream) {
        int i;
        try {
            DataInputStream dataInputStream = new DataInputStream(inputStream);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            int readInt = dataInputStream.readInt();
            // The prefix read big-endian by readInt is passed through
            // LocalSyncManager.toLittleEndian to get the expected byte count.
            int littleEndian = LocalSyncManager.toLittleEndian(readInt);
            SpLog.logInfo("SocketServer.readQueryToFile(): Full length1: BE: " + littleEndian + "" + readInt);
            byte[] buffer = new byte[1024];
            int received = 0;
            // Copies up to 1024 bytes per read until the running total reaches the expected count
            // or the stream ends. For example, 2500 expected bytes arriving in full chunks stop
            // after totals of 1024, 2048 and 2500.
            while (true) {
                int read = dataInputStream.read(buffer);
                i = received + read;
                if (read < 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
                received = i;
                if (i >= littleEndian) {
                    break;
                }
            }
            fileOutputStream.close();
            SpLog.logDebug("SocketServer.readQueryToFile: finished expectedBytes=" + littleEndian + ", receivedBytes=" + i + ", storedBytes=" + file.length());
        } catch (Exception e) {
            // Failures are logged and swallowed, so callers get no signal and the file may hold a
            // partial request.
            SpLog.logError("SocketServer.readQueryToFile: failed before a complete request was read", e);
        }
    }

    public final boolean isServing() {
        // Reads the volatile field once, so the null check and the later calls see the same
        // socket.
        ServerSocket serverSocket = this.serverSocket;
        return this.host != null && this.port != -1 && serverSocket != null && serverSocket.isBound() && !serverSocket.isClosed() && this.running;
    }

    /**
     * Returns true when the header lines match, even if no device entries follow. It returns false
     * when they don't match or when parsing throws, e.g. a file with fewer than six lines.
     */
    public final boolean handleDiscoveryResponse(File file) {
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            // The cast to int limits the expected size; reading also stops at end of file.
            int length = (int) file.length();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int i = 0;
            while (true) {
                int read = fileInputStream.read(buffer);
                i += read;
                if (read < 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
                if (i >= length) {
                    break;
                }
            }
            byteArrayOutputStream.close();
            fileInputStream.close();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            DiscoveryInfo discoveryInfo = this.localDevice;
            String localUid = discoveryInfo.uid;
            DeviceTypeRegistry typeRegistry = this.settings.executor;
            List<DeviceInfo> internalResult = null;
            try {
                String response = new String(byteArray, "UTF-8");
                SpLog.logInfo(response);
                // Every line is trimmed, which removes any carriage return left after splitting on
                // "\n".
                String[] lines = NameUtils.split(response, "\n");
                for (int i2 = 0; i2 < lines.length; i2++) {
                    lines[i2] = lines[i2].trim();
                }
                // Expected layout: marker, this device's stickyId, this device's uid, sender uid,
                // sender name, device type, then one address=port entry per line.
                if (lines[0].equals("SPDISCOVERYRESP") && lines[1].equals(discoveryInfo.stickyId) && lines[2].equals(localUid)) {
                    String senderUid = lines[3];
                    String senderName = lines[4];
                    String deviceType = lines[5];
                    ArrayList<DeviceInfo> arrayList = new ArrayList<>();
                    for (int i3 = 6; i3 < lines.length; i3++) {
                        // A failing entry is logged and skipped; the remaining entries are still read
                        try {
                            String line = lines[i3];
                            if (line.contains("=")) {
                                SpLog.logInfo("Response from: " + senderName + " " + line);
                                String[] keyValue = NameUtils.split(line, "=");
                                // Entries from a response whose sender uid equals the local uid
                                // are skipped one by one, so such a response still returns true
                                // with no devices.
                                if (senderUid.equals(localUid)) {
                                    SpLog.logInfo("Response from me or already found, ignore it");
                                } else {
                                    SpLog.logInfo("Response from remote device");
                                    String lowerCase = deviceType.toLowerCase(CyvaTroApp.getAppLocale());
                                    HashMap map = typeRegistry.typeCodes;
                                    // Device types are lowercased with the app locale; unknown
                                    // types map to 0.
                                    int typeCode = map.containsKey(lowerCase) ? ((Integer) map.get(lowerCase)).intValue() : 0;
                                    String address = keyValue[0].trim();
                                    // For example, "hostA=4567" gives address hostA and port 4567.
                                    // A non-numeric port throws NumberFormatException, which the
                                    // per-entry handler catches.
                                    int remotePort = Integer.parseInt(keyValue[1].trim());
                                    DeviceInfo deviceInfo = new DeviceInfo(typeCode, remotePort, senderName, senderUid, address);
                                    arrayList.add(deviceInfo);
                                }
                            }
                        } catch (Exception e) {
                            SpLog.logException(e);
                        }
                    }
                    internalResult = arrayList;
                }
            } catch (Throwable th) {
                SpLog.logException(th);
            }
            boolean result;
            if (internalResult != null) {
                for (DeviceInfo deviceInfo : internalResult) {
                    this.settings.checkConnection(deviceInfo);
                }
                result = true;
            } else {
                result = false;
            }
            return result;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Runs the request file through spcManager.localSyncProcessMessage into a temporary response
     * file. A non-empty response is sent as a 4-byte length prefix followed by the body. The
     * temporary file is deleted on success and on failure.
     */
    public final void processIncomingLocalSync(Socket socket, File file) {
        try {
            SpAppManager spAppManager = this.appManager;
            File responseFile = null;
            try {
                SpLog.logDebug("SocketServer.processIncomingLocalSync: start remote=" + socket.getInetAddress() + ", requestBytes=" + file.length());
                responseFile = File.createTempFile("response", ".temp");
                // createTempFile already made the file; deleting and recreating it leaves an empty
                // file for localSyncProcessMessage to write into.
                if (responseFile.exists()) {
                    responseFile.delete();
                }
                responseFile.createNewFile();
                SpcManager spcManager = spAppManager.getSpcManager();
                SPDBManager spdbManager = spAppManager.getSpdbManager();
                SpBackupManager backupManager = spAppManager.getBackupManager();
                DataOutputStream dataOutputStream = new DataOutputStream(socket.getOutputStream());
                try {
                    SpLog.logDebug("SocketServer.processIncomingLocalSync: invoking localSyncProcessMessage");
                    spcManager.localSyncProcessMessage(file.getAbsolutePath(), responseFile.getAbsolutePath(), spdbManager, backupManager);
                    SpLog.logDebug("SocketServer.processIncomingLocalSync: localSyncProcessMessage completed, responseBytes=" + responseFile.length());
                    // An empty response sends nothing; the peer only sees the stream close.
                    if (responseFile.length() > 0) {
                        FileInputStream fileInputStream = new FileInputStream(responseFile);
                        try {
                            int length = (int) responseFile.length();
                            SpLog.logInfo("SocketServer.processIncomingLocalSync(): Full length2: BE: " + length + "" + LocalSyncManager.reverseBytes(length));
                            SpLog.logDebug("SocketServer.processIncomingLocalSync: writing response header and body, bytes=" + length);
                            // The length goes through LocalSyncManager.reverseBytes before
                            // writeInt, the counterpart of the conversion applied to the request
                            // prefix.
                            dataOutputStream.writeInt(LocalSyncManager.reverseBytes(length));
                            byte[] buffer = new byte[1024];
                            int i = 0;
                            while (true) {
                                int read = fileInputStream.read(buffer);
                                i += read;
                                if (read >= 0) {
                                    dataOutputStream.write(buffer, 0, read);
                                    if (i >= length) {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            dataOutputStream.flush();
                            SpLog.logDebug("SocketServer.processIncomingLocalSync: response sent, bytes=" + i);
                        } finally {
                            fileInputStream.close();
                        }
                    } else {
                        Log.w("SpLog", "SocketServer.processIncomingLocalSync: localSyncProcessMessage produced empty response");
                    }
                } catch (SpcException e) {
                    // Logs the SpcException's codes and rethrows it, so the outer handler still
                    // deletes the response file.
                    Log.e("SpLog", "SocketServer.processIncomingLocalSync: SpcException spcRet=" + e.getSpcRet() + ", lastSpcCode=" + e.getLastSpcCode() + ", message=" + e.getLastError());
                    throw e;
                } finally {
                    // Closing a socket's output stream also closes the socket, so the connection
                    // ends here on every path.
                    dataOutputStream.close();
                }
            } catch (Throwable th2) {
                // On failure the response file is removed before rethrowing; a failed delete is
                // only logged so the original error still propagates.
                if (responseFile != null) {
                    try {
                        if (responseFile.exists()) {
                            responseFile.delete();
                        }
                    } catch (Throwable th3) {
                        SpLog.logException(th3);
                    }
                }
                throw th2;
            }
            try {
                if (responseFile.exists()) {
                    responseFile.delete();
                }
            } catch (Throwable th4) {
                SpLog.logException(th4);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final void stop() {
        // Retries close while the socket reports open; a close that throws is logged and tried
        // again.
        while (this.serverSocket != null && !this.serverSocket.isClosed()) {
            try {
                this.serverSocket.close();
            } catch (Exception e) {
                SpLog.logException(e);
            }
        }
        // Logs only if something was set, so stopping an idle session is silent.
        if (this.serverSocket != null || this.host != null || this.port != -1) {
            LocalSyncManager.logLocalSync("Server stopped on: " + this.host + ":" + this.port);
        }
        this.serverSocket = null;
        this.host = null;
        this.port = -1;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at call sites, so the unchecked cast lets any
        // throwable propagate unchanged. Because of the declared return type, callers can write
        // throw sneakyThrow(th) to end a branch.
        throw (T) throwable;
    }
}
