/*
 * Holds one of several helper roles, chosen by the int kind, with two untyped fields whose
 * contents depend on that role. With a WindowManager (kind 2), addOrUpdateViewInScreen adds or
 * moves overlay views and records them in a shared list, and removeViews later detaches them; both
 * methods synchronize on that list. With kind 6 the field second holds the app locale, which
 * normalizeText uses to lowercase and trim filter text. The account lookups expect first to be a
 * database manager that returns ids and second an item cache that turns those ids into account
 * objects.
 */
package unnamed;

import com.cyvatro.android.autofill.testing.AutofillLogReplayTester;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.activity.unlock.ProtectionMethod;
import android.app.Application;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.ImageDecoder;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Looper;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AbsSeekBar;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selvalix.spdb.iface.constants.IdentityRole;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.preferences.appprotection.AppProtectionPreferenceFragment;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.SpUserPresence;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.logging.SpLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.SetsKt;
import dagger.internal.Provider;

public class AutofillWindowHelper {

    // Selects which role this instance plays; the meaning of first and second depends on it.
    public final int kind;

    /**
     * Per-kind object: the WindowManager for kind 2, the Choreographer for kind 9, a Rect for kind
     * 14, or the database manager used by the account lookups.
     */
    public Object first;

    /**
     * Per-kind object: the tracked overlay view list for kind 2, the Locale for kind 6, the Looper
     * for kind 9, a second Rect for kind 14, or the item cache used by the account lookups.
     */
    public Object second;

    /**
     * Takes second before first, the reverse of the three-argument constructor below, so argument
     * order matters when calling it.
     */
    public AutofillWindowHelper(int kind, Object second, Object first, boolean unused) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Leaves both first and second null.
     */
    public AutofillWindowHelper(int kind, boolean unused) {
        this.kind = kind;
    }

    public AutofillWindowHelper(Object first, int kind) {
        this.kind = kind;
        this.first = first;
    }

    /**
     * The list starts empty and serves both as the record of added views and as the lock that
     * guards it.
     */
    public AutofillWindowHelper(WindowManager windowManager) {
        this.kind = 2;
        this.second = new ArrayList<>();
        this.first = windowManager;
    }

    public AutofillWindowHelper(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Choreographer.getInstance() throws unless the calling thread has a Looper, so kind 9 must be
     * created on such a thread.
     */
    public AutofillWindowHelper(int kind) {
        this.kind = kind;
        // Kinds other than 6, 9 and 14 leave both fields null.
        switch (kind) {
            case 6: {
                Locale appLocale = CyvaTroApp.getAppLocale();
                // Calling getClass throws NullPointerException here if no locale is set, so the
                // failure happens at construction rather than later in normalizeText.
                appLocale.getClass();
                this.second = appLocale;
                return;
            }
            case 9:
                this.first = Choreographer.getInstance();
                this.second = Looper.myLooper();
                return;
            case 14:
                this.first = new Rect();
                this.second = new Rect();
                return;
        }
    }

    /**
     * Lowercases with the Locale in second, then trims every character at or below the space
     * character from both ends; for example, "  Foo\t" becomes "foo".
     */
    public String normalizeText(String filterText) {
        CharSequence lowerCase = filterText.toLowerCase((Locale) this.second);
        lowerCase.getClass();
        int length = lowerCase.length() - 1;
        boolean startFound = false;
        int i = 0;
        while (i <= length) {
            // Until the first visible character is found this tests index i from the front; after
            // that it tests index length from the back.
            boolean atOrBelowSpace = Intrinsics.compare(lowerCase.charAt(!startFound ? i : length), 32) <= 0;
            if (!startFound) {
                if (!atOrBelowSpace) {
                    startFound = true;
                } else {
                    i++;
                }
            } else if (!atOrBelowSpace) {
                break;
            } else {
                length--;
            }
        }
        // If the text is all whitespace, i passes length and the result is empty; for example,
        // with "  ", i reaches 2, so subSequence(2, 2) gives "".
        return lowerCase.subSequence(i, length + 1).toString();
    }

    /**
     * Copies the list under the lock so the WindowManager calls run outside it. A view is dropped
     * from the list only if removal succeeds or it is no longer attached, so a view that is still
     * attached stays tracked for the next call.
     */
    public void removeViews() {
        SpLog.debug("A11yWindowManagerHelper: removeViews");
        ArrayList removed = new ArrayList<>();
        ArrayList snapshot;
        synchronized ((ArrayList) this.second) {
            snapshot = new ArrayList<>((ArrayList) this.second);
        }
        for (View view : (ArrayList<View>) snapshot) {
            Throwable error;
            // Null entries are counted as removed so they are cleared from the list.
            if (view == null) {
                try {
                    removed.add(null);
                    continue;
                } catch (Throwable th) {
                    error = th;
                }
            } else {
                try {
                    // A failure to clear focus is ignored so that removal is still attempted.
                    view.clearFocus();
                } catch (Throwable th) {
                }
                try {
                    ((WindowManager) this.first).removeViewImmediate(view);
                    removed.add(view);
                    continue;
                } catch (Throwable th2) {
                    try {
                        if (!view.isAttachedToWindow()) {
                            removed.add(view);
                        }
                        SpLog.logException(th2);
                        continue;
                    } catch (Throwable th3) {
                        error = th3;
                    }
                }
            }
            SpLog.logException(error);
        }
        // Uses removeAll instead of clear so that views added by addOrUpdateViewInScreen during
        // the loop stay tracked.
        synchronized ((ArrayList) this.second) {
            ((ArrayList) this.second).removeAll(removed);
        }
    }

    /**
     * Asks the database for matching web account ids, passing a fixed numeric argument with the
     * url, then resolves them through the cache.
     */
    public ArrayList findWebAccounts(String url) {
        return webAccountsForIds(((SPDBManager) this.first).findAccountWebIds(7340032L, url));
    }

    /**
     * Resolves ids in order. If any id is missing from the cache, it logs an error and returns
     * null instead of a partial list. An empty id list gives an empty result.
     */
    public ArrayList webAccountsForIds(ArrayList ids) {
        ArrayList accounts = new ArrayList<>();
        for (Long id : (ArrayList<Long>) ids) {
            AccountWeb webAccountById = ((SpItemManager) this.second).getAccountWebById(id);
            if (webAccountById != null) {
                accounts.add(webAccountById);
                continue;
            }
            ErrorLog.illegalState("Matched web account is missing from cache");
            return null;
        }
        return accounts;
    }

    /**
     * Shows the view as an accessibility overlay at (x, y) with size ww × hh, nudged to stay
     * inside targetRect; a null view is ignored. FLAG_NOT_FOCUSABLE with FLAG_NOT_TOUCH_MODAL
     * keeps input focus on the underlying app and passes outside touches through.
     */
    public void addOrUpdateViewInScreen(View view, Rect targetRect, int x, int y, int ww, int hh) {
        if (view != null) {
            try {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
                Rect viewRect = new Rect(x, y, x + ww, y + hh);
                StringBuilder sb = new StringBuilder();
                sb.append("A11yWindowManagerHelper: addOrUpdateViewInScreen - ");
                sb.append(targetRect);
                sb.append("  and ");
                sb.append(viewRect);
                SpLog.debug(sb.toString());
                layoutParams.x = x;
                layoutParams.y = y;
                // Keep the view inside the target area when it would overflow.
                if (!targetRect.contains(viewRect)) {
                    // A right overflow is corrected only if it is at least a quarter of the width.
                    // Example: targetRect (0,0,1000,2000), x=900, ww=200 gives right=1100, and an
                    // overflow of 100 ≥ 50 moves x to 800.
                    if (viewRect.right - targetRect.right >= ww / 4) {
                        layoutParams.x = targetRect.right - ww;
                    }
                    // The view is pinned to screen x 0, not to targetRect.left.
                    if (layoutParams.x <= targetRect.left) {
                        layoutParams.x = 0;
                    }
                    // On bottom overflow the view flips to sit just above y; for example, y=1950
                    // and hh=100 gives y=1850.
                    if (viewRect.bottom >= targetRect.bottom) {
                        layoutParams.y = y - hh;
                    }
                    if (layoutParams.y <= targetRect.top) {
                        layoutParams.y = 0;
                    }
                }
                StringBuilder sb2 = new StringBuilder();
                sb2.append("A11yWindowManagerHelper: addOrUpdateViewInScreen - ");
                sb2.append(layoutParams.x);
                sb2.append("x");
                sb2.append(layoutParams.y);
                SpLog.debug(sb2.toString());
                layoutParams.format = PixelFormat.TRANSLUCENT;
                // TOP|LEFT gravity makes x and y offsets from the top-left corner.
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                // This window type is accepted only from an accessibility service's window
                // manager.
                layoutParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
                try {
                    ((WindowManager) this.first).addView(view, layoutParams);
                    // The contains check keeps each view listed once, so removeViews detaches it
                    // once.
                    synchronized ((ArrayList) this.second) {
                        if (!((ArrayList) this.second).contains(view)) {
                            ((ArrayList) this.second).add(view);
                        }
                    }
                } catch (Throwable th) {
                    // The view is already attached, so update its layout instead.
                    ((WindowManager) this.first).updateViewLayout(view, layoutParams);
                    synchronized ((ArrayList) this.second) {
                        if (!((ArrayList) this.second).contains(view)) {
                            ((ArrayList) this.second).add(view);
                        }
                    }
                }
            } catch (Throwable th2) {
                // Also catches failures from updateViewLayout, for example when the view was never
                // attached, and only logs them.
                SpLog.logException(th2);
            }
        }
    }

    /**
     * Same all-or-nothing lookup as webAccountsForIds: one id missing from the cache makes the
     * whole result null.
     */
    public ArrayList findAppAccounts(String url) {
        ArrayList accounts = new ArrayList<>();
        for (Long id : ((SPDBManager) this.first).findAppAccountIds(url)) {
            AccountApp accountAppById = ((SpItemManager) this.second).getAccountAppById(id);
            if (accountAppById != null) {
                accounts.add(accountAppById);
                continue;
            }
            ErrorLog.illegalState("Matched app account is missing from cache");
            return null;
        }
        return accounts;
    }

}
