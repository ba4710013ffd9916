package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

/**
 * Instance members that the shrinker merged into CompatAdapter and whose roles nothing in the tree
 * creates (GroupEditFragment filled kinds 7, 8 and 9 as dialog-button roles; it now fills SpListDialog):
 * a log-level check, Tink HMAC key-manager steps, a list-diff equality, a hardware-bitmap probe and
 * an item name lookup; and three static throwers that nothing calls, of library exception types.
 * They need renamed library copies that are not in the tree and stand aside from CompatAdapter here.
 */
public class CompatAdapterUncalled {
    public final int kind;

    public CompatAdapterUncalled(int kind) {
        this.kind = kind;
    }

    public boolean a(int level) {
        switch (kind) {
            case 7:
                return level > 7;
            default:
                return false;
        }
    }

    public Object d(ea3 key) {
        po1 hmacKey = (po1) key;
        p60 mac = new p60();
        // Returns a new p60 only when rt3.d(2) holds, otherwise it throws
        // GeneralSecurityException.
        if (rt3.d(2)) {
            return mac;
        }
        CompatAdapter.throwGeneralSecurity("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
        // Never reached, since the helper always throws; it only satisfies Java's return rule.
        return null;
    }

    public ea3 e(da3 serialization) throws GeneralSecurityException {
        // Only the HmacKey type URL is parsed; every other URL goes to dq.k.
        if (((String) serialization.b).equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            try {
                oo1 protoKey = oo1.E((d00) serialization.l, y61.a());
                if (protoKey.C() != 0) {
                    // Not matched by the catch below, so it propagates with this message.
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                }
                er1 paramsBuilder = new er1(19, false);
                paramsBuilder.b = null;
                paramsBuilder.c = null;
                paramsBuilder.l = null;
                paramsBuilder.m = t9.u;
                // The key size is taken from the length of the stored key bytes.
                paramsBuilder.b = protoKey.A().size();
                paramsBuilder.c = protoKey.B().A();
                paramsBuilder.l = vo1.a(protoKey.B().z());
                paramsBuilder.m = vo1.b((pz2) serialization.n);
                so1 params = paramsBuilder.g();
                m01 keyBuilder = new m01('\0', 13);
                keyBuilder.c = null;
                keyBuilder.l = null;
                keyBuilder.b = params;
                byte[] keyBytes = protoKey.A().k();
                keyBuilder.c = new mj1(f00.a(keyBytes), 20);
                keyBuilder.l = (Integer) serialization.o;
                return keyBuilder.d();
            } catch (ux1 | IllegalArgumentException e) {
                // Parse failures surface as one GeneralSecurityException without the original
                // cause.
                CompatAdapter.throwGeneralSecurity("Parsing HmacKey failed");
                return null;
            }
        }
        dq.k("Wrong type URL in call to HmacProtoSerialization.parseKey");
        return null;
    }

    public boolean equals(Object first, Object second) {
        hr3 firstItem = (hr3) first;
        hr3 secondItem = (hr3) second;
        // Items compare equal only when their a fields are equal under ==, ignoring every other
        // field.
        return firstItem.a == secondItem.a;
    }

    public Object get() {
        int sdkInt = Build.VERSION.SDK_INT;
        boolean needsWorkaround = false;
        // Only API 34 is probed; every other level returns false.
        if (sdkInt == 34) {
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
            // A null hardware copy of a 1x1 ALPHA_8 bitmap marks the device as needing the
            // workaround.
            Bitmap hardwareCopy = bitmap.copy(Bitmap.Config.HARDWARE, false);
            // Both bitmaps are recycled so the probe keeps no pixel memory.
            bitmap.recycle();
            if (hardwareCopy == null) {
                needsWorkaround = true;
            }
            // Level 2 is Log.VERBOSE.
            if (Log.isLoggable("GainmapWorkaroundCalc", 2)) {
                Log.v("GainmapWorkaroundCalc", "calculateNeedsGainmapDecodeWorkaround=" + needsWorkaround);
            }
            if (hardwareCopy != null) {
                hardwareCopy.recycle();
            }
        }
        return needsWorkaround;
    }

    public String toString(Object item) {
        return ((c74) item).getName();
    }

    public static void throwUncheckedPrefixed(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new ms0(message, null);
    }

    public static void throwFailurePrefixed(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new kg0(message);
    }

    public static void throwFailureWithValue(Object value, String prefix) {
        throw new kg0(new StringBuilder(prefix).append(value).toString());
    }
}
