/*
 * Wraps one of several small actions as a no-argument Function0, picked by an integer type fixed
 * at construction together with the target it acts on. Callers run it through invoke, which calls
 * dispatch and passes any throwable on unchanged through rethrow, so checked exceptions escape
 * without being declared. Type 0 refreshes a bottom sheet's button state and type 11 excludes a
 * view's whole area from system gestures. Every other type maps a flag holder to a sync target.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.core.view.ViewCompat;
import kotlin.jvm.internal.Intrinsics;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.core.view.ViewCompat;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.WeakHashMap;

import javax.net.ssl.SSLPeerUnverifiedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.EmptyList;

public final class DispatchCallable implements Function0 {

    public final int type;

    public final Object target;

    public DispatchCallable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public final Object dispatch() throws Throwable {
        Object entries;
        // Any type other than 0 or 11 falls to default, so the target must then be a
        // SyncFlagHolder or the cast throws ClassCastException.
        switch (this.type) {
            case 0:
                ((BaseAccountLinkBottomSheet) this.target).updateButtonState();
                return Unit.INSTANCE;
            case 11:
                View view = (View) this.target;
                // Skipped while detached or zero-sized, because the rectangle would cover nothing;
                // a view 0 pixels wide, for example, gets no exclusion and only Unit is returned.
                if (view.isAttachedToWindow() && view.getWidth() > 0 && view.getHeight() > 0) {
                    List rects = CloseUtils.listOf(new Rect(0, 0, view.getWidth(), view.getHeight()));
                    // System gesture exclusion rectangles exist only from Android Q (API 29); on
                    // older releases the call is skipped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ViewCompat.setSystemGestureExclusionRects(view, rects);
                    }
                }
                return Unit.INSTANCE;
            default:
                return ((SyncFlagHolder) this.target).enabled ? SyncTarget.CLOUD : SyncTarget.SHARED_ONLY;
        }
    }

    @Override
    public final Object invoke() {
        try {
            return dispatch();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged and
        // the declared RuntimeException return is never actually produced.
        throw (T) thrown;
    }
}
