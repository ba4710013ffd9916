/*
 * Multi-purpose worker whose constructors pick a kind and reuse the generic count, state, extra
 * and lock fields differently. The uses are a UDP discovery server for LocalSyncManager (kind 7),
 * an HMAC tag producer with per-thread Mac instances (kind 5), a biometric prompt-info builder, a
 * camera handler-thread holder (kind 1) and a billing override failure handler (kind 9). Methods
 * cast the shared fields to the types their own use stores, so each works only on a Worker set up
 * for that use.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.logging.SpLog;

import java.math.BigInteger;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.Iterator;
import java.util.concurrent.TimeoutException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Worker implements FailureCallback, BytesTransform {
  public static Worker instance;

  /**
   * The meaning depends on the use. It is the UDP server state (1 stopped, 2 starting, 3 running,
   * 4 stopping), the HMAC maximum tag length in bytes, the authenticator bit set for the prompt,
   * or a value that must be positive before the camera thread can start.
   */
  public int count;

  /**
   * Set by every constructor. The switch in toString has only a default case, so it does not
   * change the output.
   */
  public final int kind;

  /**
   * Holds the LocalSyncManager, the ThreadLocalMac, the prompt title, or the camera Handler,
   * depending on the use.
   */
  public Object state;
  public Object extra;
  /**
   * Holds the bound DatagramSocket, the SecretKeySpec, the prompt's negative text, the camera
   * monitor object, or the billing client, depending on the use.
   */
  public Object lock;

  /**
   * Only sets kind; the boolean is not stored, and every other field keeps its default until
   * assigned directly.
   */
  public Worker(int nameIndex, boolean attrNames) {
    kind = nameIndex;
  }

  /**
   * Setup for onOverrideError: lock is the billing client that receives failure reports, and extra
   * is the Runnable run after each report.
   */
  public Worker(BillingClientCore billingClientImpl, int i, OverrideRequest overrideRequest, Runnable runnable) {
    kind = 9;
    this.count = i;
    this.state = overrideRequest;
    this.extra = runnable;
    this.lock = billingClientImpl;
  }

  /**
   * Starts the UDP server stopped (count 1) with no socket. state is the sync manager and extra is
   * our own DiscoveryInfo, used when parsing requests and building replies.
   */
  public Worker(LocalSyncManager syncManager, DiscoveryInfo ourInfo) {
    kind = 7;
    lock = null;
    count = 1;
    state = syncManager;
    extra = ourInfo;
  }

  public Worker(int value, String label, ArrayList first, ArrayList second) {
    kind = 8;
    this.count = value;
    this.lock = label;
    this.state = first;
    this.extra = second;
  }

  /**
   * Validates everything up front. It requires StringUtils3.isCompatible(2), a key of at least 16
   * bytes and one of five HMAC names, and records that algorithm's full output length in count, so
   * HMACSHA256 gives 32.
   */
  public Worker(String str, SecretKeySpec secretKeySpec) {
    kind = 5;
    try {
      int i;
      ThreadLocalMac macs = new ThreadLocalMac(this);
      this.state = macs;
      if (StringUtils3.isCompatible(2)) {
        this.extra = str;
        this.lock = secretKeySpec;
        if (secretKeySpec.getEncoded().length >= 16) {
          int hashCode;
          // Names match exactly and in upper case; for example, HmacSHA256 maps to -1 and throws
          // NoSuchAlgorithmException.
          switch (str) {
            case "HMACSHA1":
              hashCode = 0;
              break;
            case "HMACSHA224":
              hashCode = 1;
              break;
            case "HMACSHA256":
              hashCode = 2;
              break;
            case "HMACSHA384":
              hashCode = 3;
              break;
            case "HMACSHA512":
              hashCode = 4;
              break;
            default:
              hashCode = -1;
              break;
          }
          switch (hashCode) {
            case 0:
              i = 20;
              break;
            case 1:
              i = 28;
              break;
            case 2:
              i = 32;
              break;
            case 3:
              i = 48;
              break;
            case 4:
              i = 64;
              break;
            default:
              throw new NoSuchAlgorithmException("unknown Hmac algorithm: ".concat(str));
          }
          this.count = i;
          // Fetches this thread's Mac once before returning, so any failure in doing so surfaces
          // from the constructor.
          macs.get();
          return;
        }
        throw new InvalidAlgorithmParameterException("key size too small, need at least 16 bytes");
      }
      CompatAdapter.throwGeneralSecurity("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
      throw null;
    } catch (Throwable t) {
      // Every failure, checked or unchecked, is rethrown unchanged, so the checked security
      // exceptions escape without a throws clause.
      throw sneakyThrow(t);
    }
  }

  /**
   * Kind 1 gets a fresh monitor object for the camera-thread methods, which synchronize on lock.
   * Every other kind gets all fields cleared.
   */
  public Worker(int i) {
    kind = i;
    switch (i) {
      case 1:
        this.count = 0;
        this.lock = new Object();
        return;
      default:
        this.state = null;
        this.extra = null;
        this.lock = null;
        this.count = 0;
        return;
    }
  }

  /**
   * Reuse and broadcast are set before bind because address reuse only takes effect then; failures
   * setting them are only logged. The socket binds to the wildcard address on port, so it receives
   * on every interface, and a bind failure throws SocketException to the caller.
   */
  public static DatagramSocket bindBroadcastSocket(int port) throws SocketException {
    DatagramSocket serverSocket = new DatagramSocket(null);
    try {
      serverSocket.setReuseAddress(true);
      serverSocket.setBroadcast(true);
    } catch (SocketException e) {
      SpLog.logException(e);
    }

    InetSocketAddress localAddress;
    try {
      localAddress = new InetSocketAddress(InetAddress.getByName("0.0.0.0"), port);
    } catch (UnknownHostException e) {
      throw new SpUnexpectedStateException("UDP Server - could not create address to bind to", e);
    }
    serverSocket.bind(localAddress);
    return serverSocket;
  }

  @Override
  public byte[] transform(int i, byte[] data) {
    try {
      ThreadLocal macs = (ThreadLocalMac)this.state;
      // Produces a tag of i bytes by feeding data into this thread's Mac, finishing it (doFinal
      // also resets it) and truncating. For example, i = 16 with HMACSHA256 keeps the first 16 of
      // 32 bytes. An i above count throws, and a negative i makes copyOf throw.
      if (i <= this.count) {
        ((Mac)macs.get()).update(data);
        Mac mac = (Mac)macs.get();
        return Arrays.copyOf(mac.doFinal(), i);
      }
      throw new InvalidAlgorithmParameterException("tag size too big");
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Checks the title (state), negative text (lock) and authenticators (count) before building the
   * config, with extra passed through as the second text. A failed check is reported through
   * ErrorLog.fail followed by a null return, except an unsupported combination, which throws
   * IllegalArgumentException naming the SDK level.
   */
  public BiometricPromptConfig buildPromptInfo() {
    if (!TextUtils.isEmpty((CharSequence)this.state)) {
      if (ActivityLauncher.isSupportedCombination(this.count)) {
        int authenticators = this.count;
        // Device credential counts as allowed only for a non-zero set that ActivityLauncher
        // accepts. Exactly one of negative text and allowed device credential must be present;
        // having both or neither returns null.
        boolean z = authenticators != 0 && ActivityLauncher.isDeviceCredentialAllowed(authenticators);
        if (!TextUtils.isEmpty((CharSequence)this.lock) || z) {
          if (!TextUtils.isEmpty((CharSequence)this.lock) && z) {
            ErrorLog.fail("Negative text must not be set if device credential authentication is allowed.");
            return null;
          }
          return new BiometricPromptConfig((CharSequence)this.state, (CharSequence)this.extra, (CharSequence)this.lock, this.count);
        }
        ErrorLog.fail("Negative text must be set and non-empty.");
        return null;
      }
      throw new IllegalArgumentException("Authenticator combination is unsupported on API ".concat(String.valueOf(Build.VERSION.SDK_INT) + ": " + (this.count != 15 ? this.count != 255 ? this.count != 32768 ? this.count != 32783 ? this.count != 33023 ? String.valueOf(this.count) : "BIOMETRIC_WEAK | DEVICE_CREDENTIAL" : "BIOMETRIC_STRONG | DEVICE_CREDENTIAL" : "DEVICE_CREDENTIAL" : "BIOMETRIC_WEAK" : "BIOMETRIC_STRONG")));
    }
    ErrorLog.fail("Title must be set and non-empty.");
    return null;
  }

  /**
   * Lazily creates the thread and its Handler the first time one is needed, throwing if count is
   * not positive. Synchronizing on lock stops two callers from starting two threads, and lock must
   * be non-null, as the kind-1 constructor guarantees.
   */
  public void ensureHandlerThread() {
    synchronized (lock) {
      if ((Handler)this.state == null) {
        if (this.count <= 0) {
          throw new IllegalStateException("CameraThread is not open");
        }
        Thread referent = new HandlerThread("CameraThread");
        this.extra = referent;
        referent.start();
        this.state = new Handler(((HandlerThread)this.extra).getLooper());
      }
    }
  }

  public void postToCameraThread(Runnable runnable) {
    synchronized (lock) {
      // Re-entering the same monitor inside ensureHandlerThread is allowed because Java monitors
      // are reentrant.
      ensureHandlerThread();
      ((Handler)this.state).post(runnable);
    }
  }

  /**
   * Handles one discovery request. Every parsed device that gets a response is added to the
   * manager's listeners, whether or not sync is enabled. Devices with no response are never added.
   */
  public void handleDiscoveryPacket(byte[] data) {
    try {
      // Reads the first four bytes as a signed big-endian int and passes it through
      // LocalSyncManager.reverseBytes to get the payload length.
      BigInteger localBigInteger = new BigInteger(Arrays.copyOfRange(data, 0, 4));
      int len = LocalSyncManager.reverseBytes(localBigInteger.intValue());

      if (len > 4096) {
        Log.e("SpLog", "Len too long (" + len + "). Reducing to 4k limit");
        len = 4096;
      }

      // kdo nas prohledal
      byte[] digest = Arrays.copyOfRange(data, 4, len + 4);
      ArrayList devices = ((LocalSyncManager)this.state).executor.parseRequest(((DiscoveryInfo)this.extra), digest);
      if (devices != null) {
        Iterator deviceIter = devices.iterator();

        while (deviceIter.hasNext()) {
          DeviceInfo device = (DeviceInfo) deviceIter.next();
          LocalSyncManager syncMan = ((LocalSyncManager)this.state);
          DiscoveryProtocol discovery = syncMan.executor;
          DiscoveryInfo ourInfo = (DiscoveryInfo)this.extra;
          String deviceId = device.deviceId;
          ArrayList synSessions = syncMan.sessions;
          String deviceHost = device.host;
          discovery.getClass();

          byte[] answer = DiscoveryProtocol.buildResponse(ourInfo, deviceId, synSessions, deviceHost);
          // A null response schedules a DiscoveryTask, but the running flag, checked and set under
          // serverLock, skips scheduling when one is already marked running.
          if (answer == null) {
            SpLog.logDebug("UDPServer.processData: cannot generate discovery response; scheduling TCP server recovery");
            LocalSyncManager syncManager = ((LocalSyncManager)this.state);
            synchronized(syncManager.serverLock) {
              if (syncManager.running) {
                continue;
              }

              syncManager.running = true;
            }

            SourceUtils.execute(new DiscoveryTask(syncManager, 1));
          } else {
            // Responses go out only while sync is enabled. One goes to each session with a host
            // set and a port other than -1 whose host passes sameMajorMinorPatch against the
            // device host, each through its own MainThreadRunnable.
            if (((LocalSyncManager)this.state).isSyncEnabled()) {
              SpLog.logInfo("Local device is visible; Send responses");

              ArrayList sessions = ((LocalSyncManager)this.state).sessions;
              Iterator sessionIter = sessions.iterator();
              while (sessionIter.hasNext()) {
                SyncServerSession session = (SyncServerSession) sessionIter.next();
                String host = session.host;
                if (host != null) {
                  int port = session.port;
                  if (port != -1) { // pokud je pripojena zarizeni
                    if (ViewUtils4.sameMajorMinorPatch(host, device.host)) {
                      SourceUtils.execute(new MainThreadRunnable(14, device, answer));
                    }
                  }
                }
              }
            } else {
              SpLog.logInfo("Local device is NOT visible");
            }

            ((LocalSyncManager)this.state).listeners.add(device);
          }
        }
      }
    }
    catch (Throwable e) {
      // Any Throwable, including one from a malformed packet, is logged and swallowed instead of
      // propagated.
      SpLog.logException(e);
    }
  }

  /**
   * Valid only from stopped (1). Tries the discovery ports in order and keeps the first socket
   * that binds; if none binds, it returns to stopped without throwing. Otherwise it schedules a
   * DeferredActionRunnable with this worker and ends in running (3).
   */
  public synchronized void startServer() {
    if (count != 1) {
      throw new SpUnexpectedStateException("Cannot start UDP server - it is not stopped");
    }

    SpLog.logInfo("Starting UDP server");
    count = 2;// in progress

    Integer[] discoveryPorts = ((LocalSyncManager)state).getDiscoveryPorts();
    int portsLen = discoveryPorts.length;
    for (int i = 0; i < portsLen; i++) {
      try {
        // create datagram socket
        int port = discoveryPorts[i];
        // A SocketException is logged and the next port tried. SpUnexpectedStateException from the
        // address lookup propagates and leaves count at 2.
        lock = bindBroadcastSocket(port);
        break;
      } catch (SocketException e) {
        SpLog.logException(e);
      }
    }

    if (lock == null) {
      // Cannot start UDP server
      Log.e("SpLog", "UDP server could not start");
      count = 1; // stop - server was not started
      return;
    }

    SourceUtils.execute(new DeferredActionRunnable(this, 20));

    String log = "UDP server started on ";
    SpLog.logInfo(log + (lock == null || ((DatagramSocket) lock).getInetAddress() == null?"NULL":((DatagramSocket) lock).getInetAddress()));

    log = "UDP server started on ";
    SpLog.logInfo(log + (lock == null || ((DatagramSocket) lock).getLocalAddress() == null?"NULL":((DatagramSocket) lock).getLocalAddress().getHostAddress()) + ":" + ((DatagramSocket) lock).getLocalPort());

    count = 3; // running
  }

  /**
   * Any state other than 1 is treated as stoppable. Closing the socket releases the port, and
   * count returns to 1 so startServer can run again.
   */
  public synchronized void stopServer() {
    if (count == 1) {
      SpLog.logInfo("Cannot stop server, it is already stopped");
    } else {
      SpLog.logInfo("Stopping UDP server");
      count = 4; // in progress

      ((DatagramSocket) lock).close();
      lock = null; // reset server socket
      SpLog.logInfo("UDP server stopped");
      count = 1; // stopped
    }
  }

  /**
   * Reports a timeout-specific failure or a generic one to the billing client and logs a warning.
   * The stored Runnable then runs in both cases.
   */
  public void onOverrideError(Throwable throwable) {
    if (throwable instanceof TimeoutException) {
      ((BillingClientCore) lock).reportFailure(102, 28, BillingResults.ERROR);
      BillingLogger.warn("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", throwable);
    } else {
      ((BillingClientCore) lock).reportFailure(95, 28, BillingResults.ERROR);
      BillingLogger.warn("BillingClientTesting", "An error occurred while retrieving billing override.", throwable);
    }
    ((Runnable) extra).run();
  }

  @Override
  public String toString() {
    switch (kind) {
      default:
        return super.toString();
    }
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original Throwable is thrown as it is. The
    // RuntimeException return type only lets callers write throw sneakyThrow(t).
    throw (T) thrown;
  }
}
