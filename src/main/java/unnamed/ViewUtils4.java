/*
 * Static helpers plus an abstract contract for dragging or swiping a child view inside a
 * CoordinatorLayout. The helpers cover several jobs: checking whether a context's activity is
 * gone, matching virtual network interface names, decoding Base64 certificate sets from resource
 * arrays, comparing dotted versions through parseVersionParts, checking Kotlin function arity,
 * skipping an XML subtree, rethrowing fatal errors, comparing ints as unsigned, and choosing
 * accessibility node bounds. Subclasses supply the edge, offsets, margins and capture, fling and
 * intercept decisions. A few hooks have defaults: some do nothing and some return 0.
 */
package unnamed;

import com.cyvatro.android.misc.SPDialog;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import kotlin.jvm.functions.Function1;

/**
 * Static helpers need no instance, while the instance members form the drag contract that concrete
 * subclasses implement.
 */
public abstract class ViewUtils4 {
    public static boolean cachedFlag;
    public static int cachedCount;
    public static boolean menuKeyMethodResolved;
    public static Method menuKeyEventMethod;
    public static boolean keyListenerFieldResolved;
    public static Field onKeyListenerField;
    /**
     * Final, so every block that synchronizes on it uses one shared monitor; secondaryLock below
     * is a separate monitor.
     */
    public static final Object lock = new Object();
    public static final Object secondaryLock = new Object();

    /**
     * A null context counts as gone. Contexts that are not an Activity, such as an application
     * context, are never reported gone, because only Activity has a finishing or destroyed state.
     */
    public static final boolean isActivityGone(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    // Tunnel, bridge and other virtual network interface name prefixes.
    public static boolean isVirtualInterfaceName(String name) {
        if (name == null) {
            return false;
        }
        // Trimming and lowercasing first means " TUN0" matches the tun prefix. Null returns false
        // instead of throwing.
        String lower = name.trim().toLowerCase();
        return lower.startsWith("utun") || lower.startsWith("tun") || lower.startsWith("tap") || lower.startsWith("ppp")
                || lower.startsWith("bridge") || lower.startsWith("vmnet") || lower.startsWith("awdl") || lower.startsWith("llw")
                || lower.startsWith("vnic") || lower.startsWith("ap");
    }

    /**
     * Returns a list of certificate sets, each a list of decoded byte arrays. A zero resource id
     * or an empty typed array yields an empty list without parsing anything.
     */
    public static List loadCertificates(Resources resources, int arrayResId) {
        if (arrayResId == 0) {
            return Collections.emptyList();
        }
        TypedArray typedArray = resources.obtainTypedArray(arrayResId);
        try {
            if (typedArray.length() == 0) {
                return Collections.emptyList();
            }
            ArrayList certificateSets = new ArrayList();
            // An array of references yields one certificate set per
            // referenced string array, skipping zero ids. Otherwise the array itself is a single
            // set of Base64 strings.
            if (typedArray.getType(0) == TypedValue.TYPE_REFERENCE) {
                for (int index = 0; index < typedArray.length(); index++) {
                    // A zero id marks an entry that is not a resource reference, so it adds no
                    // set.
                    int resourceId = typedArray.getResourceId(index, 0);
                    if (resourceId != 0) {
                        String[] stringArray = resources.getStringArray(resourceId);
                        ArrayList certificates = new ArrayList();
                        for (String encoded : stringArray) {
                            // Base64.decode throws IllegalArgumentException on malformed input,
                            // which propagates after the finally block recycles the array.
                            certificates.add(Base64.decode(encoded, Base64.DEFAULT));
                        }
                        certificateSets.add(certificates);
                    }
                }
            } else {
                String[] stringArray = resources.getStringArray(arrayResId);
                ArrayList certificates = new ArrayList();
                for (String encoded : stringArray) {
                    certificates.add(Base64.decode(encoded, Base64.DEFAULT));
                }
                certificateSets.add(certificates);
            }
            return certificateSets;
        } finally {
            // Recycling in finally returns the TypedArray to the pool even when decoding throws.
            typedArray.recycle();
        }
    }

    public static boolean sameMajorMinorPatch(String remote, String local) {
        int[] rv = parseVersionParts(remote);
        int[] lv = parseVersionParts(local);
        return rv != null && lv != null
                && rv[0] == lv[0] && rv[1] == lv[1] && rv[2] == lv[2];
    }

    public static void checkFunctionArity(int arity, Object function) {
        // If the object is not a Kotlin function of the given arity, throwCce raises a
        // ClassCastException that names the expected FunctionN type.
        if (!kotlin.jvm.internal.TypeIntrinsics.isFunctionOfArity(function, arity)) {
            kotlin.jvm.internal.TypeIntrinsics.throwCce(function, "kotlin.jvm.functions.Function" + arity);
        }
    }

    /**
     * Expects the parser to sit on a START_TAG. The depth starts at 1, so the loop ends with the
     * parser on the matching END_TAG, after any nested elements.
     */
    public static void skipSubtree(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        int type;
        int i = 1;
        while (i > 0) {
            type = xmlPullParser.next();
            // In XmlPullParser, 2 is START_TAG and 3 is END_TAG, so nested starts raise the depth
            // and ends lower it.
            if (type == 2) {
                i++;
            } else if (type == 3) {
                i--;
            }
        }
    }

    /**
     * Rethrows VirtualMachineError, ThreadDeath and LinkageError. Any other throwable returns
     * normally so the caller can handle it.
     */
    public static void throwIfFatal(Throwable e) {
        if (e instanceof VirtualMachineError) {
            throw (VirtualMachineError) e;
        }
        if (e instanceof ThreadDeath) {
            throw (ThreadDeath) e;
        }
        if (e instanceof LinkageError) {
            throw (LinkageError) e;
        }
    }

    public static void requireNotNull(Object value, String lazyMessage) {
        if (value != null) {
            return;
        }
        // Only a null value reaches here, and the message is handed to
        // Preconditions.failNullPointer.
        Preconditions.failNullPointer(lazyMessage);
    }

    public static int compareUnsigned(int first, int second) {
        if (first == second) {
            return 0;
        }
        // Masking widens each int to a long as an unsigned value. For example, first = -1 becomes
        // 4294967295, which is greater than second = 1, so the result is 1.
        if ((first & 0xffffffffL) < (second & 0xffffffffL)) {
            return -1;
        }
        return 1;
    }

    /** Parses "A.B.C.D" where every part is 0–255 and returns A, B and C; null on any anomaly. */
    public static int[] parseVersionParts(String version) {
        if (version == null) return null;
        version = version.trim();

        // cut everything after '=' if present
        int eq = version.indexOf('=');
        String core = (eq >= 0) ? version.substring(0, eq) : version;

        // String.split drops trailing empty segments, so "1.2.3." gives three parts and returns
        // null. An empty middle part such as "1..3.4" fails parseInt and also returns null.
        String[] seg = core.split("\\.");
        if (seg.length != 4) return null;

        int[] v = new int[3]; // only the first three are returned
        try {
            for (int i = 0; i < 3; i++) {
                int n = Integer.parseInt(seg[i]);
                if (n < 0 || n > 255) return null;
                v[i] = n;
            }
            // the fourth part must be in range too, but it is not returned
            int d = Integer.parseInt(seg[3]);
            if (d < 0 || d > 255) return null;
        } catch (NumberFormatException e) {
            return null;
        }
        return v;
    }

    public static Rect getNodeBounds(AccessibilityNodeInfo accessibilityNodeInfo) {
        if (accessibilityNodeInfo == null) {
            return null;
        }
        Rect rect = new Rect();
        // If a bounds call throws, its Rect stays empty (all zeros) instead of the whole method
        // failing.
        try {
            accessibilityNodeInfo.getBoundsInScreen(rect);
        } catch (Throwable unused) {
        }
        Rect rect2 = new Rect();
        try {
            accessibilityNodeInfo.getBoundsInParent(rect2);
        } catch (Throwable unused2) {
        }
        // Parent bounds replace screen bounds only when the screen rect has collapsed in one axis
        // while sharing the other axis and one edge. For example, screen (100,50,100,80) and
        // parent (100,50,140,80) have width 0 versus 40 with equal top, bottom and left, so the
        // parent rect is returned.
        return ((rect.width() == 0 && rect2.width() != 0 && rect2.top == rect.top && rect2.bottom == rect.bottom && (rect2.left == rect.left || rect2.right == rect.right)) || (rect.height() == 0 && rect2.height() != 0 && rect2.left == rect.left && rect2.right == rect.right && (rect2.top == rect.top || rect2.bottom == rect.bottom))) ? rect2 : rect;
    }

    public abstract int getSwipeDirection(View child);

    public abstract int getParentEdge(CoordinatorLayout parent);

    public abstract int getEdge();

    /**
     * Returns 0 unless a subclass overrides it.
     */
    public int getViewHorizontalDragRange(View child) {
        return 0;
    }

    public int getMinimumOffset() {
        return 0;
    }

    public abstract boolean shouldDismissOnFling(float velocity);

    public abstract boolean canDragView(View child);

    public abstract boolean shouldInterceptVelocity(float velocityX, float velocityY);

    /**
     * This and the next three hooks do nothing by default, so subclasses override only the events
     * they need.
     */
    public void onEdgeDragStarted(int eventInt, int eventInt2) {
    }

    public void onReset() {
    }

    public void onViewCaptured(int activePointerId, View view) {
    }

    public void onStateChanged(int activePointerId) {
    }

    public abstract void onViewPositionChanged(View view, int eventX, int eventY);

    public abstract void onViewReleased(View view, float xVelocity, float yVelocity);

    public abstract boolean tryCaptureView(View view, float f);

    public abstract int getInnerMargin(ViewGroup.MarginLayoutParams params);

    public abstract float getSlideFraction(int position);

    public abstract int getViewRelativeOffset(int top, View view);

    public abstract boolean isEdgeTouched(int eventY, View view);

    /**
     * Ignores both arguments and returns 0 unless overridden.
     */
    public int getOrderedIndex(View child, int index) {
        return 0;
    }

    public abstract void setAdjacentMargin(ViewGroup.MarginLayoutParams params, int margin);

    public abstract void updateSiblingMargins(ViewGroup.MarginLayoutParams params, int start, int end);

    public abstract int getAdjacentMargin(ViewGroup.MarginLayoutParams params);

    /**
     * These four offset getters have no default, so every concrete subclass must define them.
     */
    public abstract int getHiddenOffset();

    public abstract int getExpandedOffset();

    public abstract int getMinOffset();

    public abstract int getMaxOffset();
}
