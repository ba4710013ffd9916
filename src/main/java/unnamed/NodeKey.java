/*
 * An abstract base class. It declares hooks for appending characters and getting a rectangle, and
 * adds a set of unrelated static helpers. These cover Google credential API feature descriptors
 * built once in a static initializer, Bundle class-loader setup and unparceling, and geometry on
 * two floats packed into one long. Other helpers build an autofill list row as RemoteViews, log
 * under a fixed tag, filter HTTP hop-by-hop headers and map SpcException codes onto
 * SpUnlockException codes. The only shared state is the static fields.
 */
package unnamed;

import com.cyvatro.android.model.id.IdentityCreditCard;
import com.cyvatro.android.model.id.Identity;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.assist.AssistStructure;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveInfo;
import android.util.Log;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;
import android.widget.RemoteViews;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selvalix.spdb.iface.constants.IdentityRole;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.frw.FrwAbstractActivity;
import com.cyvatro.android.autofill.apis.oreo.AutofillLogShareActivity;
import com.cyvatro.android.autofill.apis.oreo.IgnoredFieldAuthActivity;
import com.cyvatro.android.autofill.apis.oreo.OreoUnlockActivity;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Spliterators;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.common.Feature;

public abstract class NodeKey {

    /**
     * Public mutable static; nothing in this class assigns it.
     */
    public static CyvaTroApp stickyApp;

    public static final Feature signOutFeature;
    public static final Feature savePasswordFeature;
    public static final Feature getSignInIntentFeature;
    /**
     * Holds all eight descriptors in this order: begin-sign-in, sign-out, authorize, revoke,
     * save-password, sign-in-intent, linking-token, phone-number-hint. The three named fields
     * point to the same objects as slots 1, 4 and 5.
     */
    public static final Feature[] allFeatures;

    static {
        // Each Feature pairs an API name with a version number; for example, save-password is
        // version 4.
        Feature[] features = new Feature[8];
        features[0] = new Feature("auth_api_credentials_begin_sign_in", 9L);
        signOutFeature = new Feature("auth_api_credentials_sign_out", 2L);
        Feature authorizeFeature = new Feature("auth_api_credentials_authorize", 1L);
        Feature revokeAccessFeature = new Feature("auth_api_credentials_revoke_access", 1L);
        savePasswordFeature = new Feature("auth_api_credentials_save_password", 4L);
        getSignInIntentFeature = new Feature("auth_api_credentials_get_sign_in_intent", 6L);
        Feature linkingTokenFeature = new Feature("auth_api_credentials_save_account_linking_token", 3L);
        Feature phoneNumberHintFeature = new Feature("auth_api_credentials_get_phone_number_hint_intent", 3L);
        features[1] = signOutFeature;
        features[2] = authorizeFeature;
        features[3] = revokeAccessFeature;
        features[4] = savePasswordFeature;
        features[5] = getSignInIntentFeature;
        features[6] = linkingTokenFeature;
        features[7] = phoneNumberHintFeature;
        allFeatures = features;
    }

    /**
     * Forces the bundle to unpack its parcelled contents here, so a bad parcel fails now instead
     * of at a later read. Returns the same bundle on success, and null for null input or when
     * unpacking throws BadParcelableException.
     */
    public static Bundle unparcelBundle(Bundle bundle) {
        if (bundle == null) return null;

        // The class loader must be set before the bundle is touched, or custom Parcelable classes
        // could not be resolved while unpacking.
        NodeKey.ensureClassLoader(bundle);
        try {
            // Called only for its side effect of unparceling; the result is ignored.
            bundle.isEmpty();
            return bundle;
        } catch (BadParcelableException e) {
            Log.e("MediaSessionCompat", "Could not unparcel the data.");
            return null;
        }
    }

    /**
     * Uses the loader that loaded NodeKey; a null bundle is skipped.
     */
    public static void ensureClassLoader(Bundle bundle) {
        if (bundle != null) {
            bundle.setClassLoader(NodeKey.class.getClassLoader());
        }
    }

    public abstract Rect getRect();

    /**
     * Empty default hooks that subclasses may override.
     */
    public void onButtonChanged(FloatingActionButton floatingActionButton) {
    }

    public void onChanged() {
    }

    /**
     * Each append returns a NodeKey, so calls can be chained on the returned instance.
     */
    public abstract NodeKey appendChar(char c);

    public abstract NodeKey appendChars(int count, char[] chars);

    public abstract NodeKey appendString(String s);

    /**
     * Nulls slots [from, to); nothing happens when from >= to.
     */
    public static final void clearRange(int from, int to, Object[] array) {
        // Throws NullPointerException on a null array, even when the range is empty.
        array.getClass();
        while (from < to) {
            array[from] = null;
            from++;
        }
    }

    public static int round(float value) {
        // Rounds half away from zero: 2.5 becomes 3.0 and truncates to 3, and -1.4 becomes -1.9
        // and truncates to -1.
        return (int) (value + (value < 0.0f ? -0.5f : 0.5f));
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        // Euclidean distance computed in double, then narrowed to float; for example, (0,0) to
        // (3,4) gives 5.
        return (float) Math.sqrt((dy * dy) + (dx * dx));
    }

    public static float intDistance(int x1, int y1, int x2, int y2) {
        // Unlike distance, the subtraction here happens in int arithmetic before widening to
        // double.
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt((dy * dy) + (dx * dx));
    }

    /**
     * Treats each long as a 2D vector unpacked by getX and getY, and returns x1*x2 + y1*y2.
     */
    public static final float dot(long first, long second) {
        float x = getX(first);
        float xProduct = getX(second) * x;
        float y = getY(first);
        return getY(second) * y + xProduct;
    }

    public static RemoteViews createRemoteViews(int iconRes, String pkgName, String text) {
        // Fills the text view, hides the second text view (8 is View.GONE) and sets the icon from
        // iconRes.
        RemoteViews remoteViews = new RemoteViews(pkgName, LayoutIds2.autofill_list_item_whitelisted);
        remoteViews.setTextViewText(ViewIds.text, text);
        remoteViews.setViewVisibility(ViewIds.text2, 8);
        remoteViews.setImageViewResource(ViewIds.imageView, iconRes);
        return remoteViews;
    }

    /**
     * Output depends on the tag's loggable level.
     */
    public static void logVerbose(String message) {
        if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) {
            Log.v("InstallReferrerClient", message);
        }
    }

    public static void logWarning(String message) {
        // WARN passes Android's default loggable level of INFO, so warnings are normally written,
        // while verbose messages need the tag's level lowered.
        if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
            Log.w("InstallReferrerClient", message);
        }
    }

    /**
     * An empty array gives 0; the int total wraps on overflow.
     */
    public static int sum(int[] values) {
        int total = 0;
        for (int value : values) {
            total += value;
        }
        return total;
    }

    public static final float getX(long packed) {
        // The high 32 bits hold x's float bits and the low 32 hold y's; for example,
        // 0x3F80000040000000 gives x 1.0 and y 2.0.
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static final float getY(long packed) {
        return Float.intBitsToFloat((int) (packed & 0xffffffffL));
    }

    public static boolean isEndToEndHeader(String method) {

        // False for the HTTP/1.1 hop-by-hop header names, compared case-insensitively. True for
        // anything else, including null, since equalsIgnoreCase(null) is false.
        return (
                !"Connection".equalsIgnoreCase(method)
                        && !"Keep-Alive".equalsIgnoreCase(method)
                        && !"Proxy-Authenticate".equalsIgnoreCase(method)
                        && !"Proxy-Authorization".equalsIgnoreCase(method)
                        && !"TE".equalsIgnoreCase(method)
                        && !"Trailers".equalsIgnoreCase(method)
                        && !"Transfer-Encoding".equalsIgnoreCase(method)
                        && !"Upgrade".equalsIgnoreCase(method)
        );
    }

    public static SpUnlockException toSpUnlockException(SpcException spcException) {
        int i;
        // Mapping of getSpcRet: 3 to 4, 8 to 9, 1 to 3, 5 to 10. Only 4 falls through to the
        // lastSpcCode checks; any other value, 6 included, maps to 2.
        if (spcException.getSpcRet() == 3) {
            i = 4;
        } else if (spcException.getSpcRet() == 8) {
            i = 9;
        } else if (spcException.getSpcRet() == 1) {
            i = 3;
        } else if (spcException.getSpcRet() == 5) {
            i = 10;
        } else if (spcException.getSpcRet() == 6 || spcException.getSpcRet() != 4) {
            i = 2;
        } else {
            // For ret 4: 5002 to 5, 5003 to 6, 5004 or 5006 to 7, 5007 to 8, 5005 to 11, anything
            // else to 2.
            if (spcException.getLastSpcCode() == 5002) {
                i = 5;
            } else if (spcException.getLastSpcCode() == 5003) {
                i = 6;
            } else if (spcException.getLastSpcCode() == 5004 || spcException.getLastSpcCode() == 5006) {
                i = 7;
            } else if (spcException.getLastSpcCode() == 5007) {
                i = 8;
            } else if (spcException.getLastSpcCode() == 5005) {
                i = 11;
            } else {
                i = 2;
            }
        }
        // The source exception is passed along to the new one with the mapped code.
        return new SpUnlockException(i, spcException);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable is thrown unchanged. The method
        // never returns normally; its RuntimeException return type only lets a caller write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }

}
