/*
 * Wraps the Spass fingerprint SDK as a BiometricModule. The constructor tries to set up both SDK
 * objects, and on any failure, or when feature 0 is off, it leaves both null; the listener is told
 * the module is ready either way, and both checks then return false instead of throwing.
 */
package unnamed;

import android.util.Log;

import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;

public final class FingerprintAuthenticator extends BiometricModule {

  public Spass spass = null;
  public SpassFingerprint fingerprint = null;
  public final SwitchCallback listener;

  public FingerprintAuthenticator(final SwitchCallback listener) {
    super(101);
    this.listener = listener;
    try {
      spass = new Spass();
      spass.initialize(NodeKey.stickyApp);
      fingerprint = new SpassFingerprint(NodeKey.stickyApp);
      if (!spass.isFeatureEnabled(0))
        throw new RuntimeException("No hardware");
    } catch (final Throwable ignored) {
      spass = null;
      fingerprint = null;
    }

    if (listener != null) {
      listener.onModuleReady(BiometricConstants.SPASS, this);
    }
  }

  @Override
  public final boolean isAvailable() {
    try {
      // Needs the SDK object and at least one registered finger; any SDK error is logged and
      // counted as false.
      return fingerprint != null && fingerprint.hasRegisteredFinger();
    } catch (final Throwable e) {
      Log.e("app", e.toString());
      return false;
    }
  }

  @Override
  public final boolean isEnrolled() {
    try {
      return spass != null && spass.isFeatureEnabled(0);
    } catch (final Throwable e) {
      Log.e("app", e.toString());
      return false;
    }
  }
}
