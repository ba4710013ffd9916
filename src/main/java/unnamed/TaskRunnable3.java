/*
 * Implements a Runnable whose run method branches on kind, with two fields holding whatever the
 * chosen kind needs. Only kind 7 does anything: it passes a loaded Typeface to the target of a
 * TaggedDelegate when that target is non-null. Any other kind returns without effect.
 */
package unnamed;

import com.cyvatro.android.misc.SPDialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.ScrollingTabContainerView;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.webview.MyWebView;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class TaskRunnable3 implements Runnable {
    public final int kind;

    public final Object target;

    public Object payload;

    /**
     * Stores obj as target and obj2 as payload; the boolean is ignored.
     */
    public TaskRunnable3(int i, Object obj, Object obj2, boolean z) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    /**
     * Swaps the roles: obj becomes payload and obj2 becomes target, the layout that kind 7 reads.
     */
    public TaskRunnable3(int i, Object obj, Object obj2) {
        this.kind = i;
        this.payload = obj;
        this.target = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 7:
                // For kind 7, payload must be a TaggedDelegate whose target is a TypefaceTarget,
                // and target must be the Typeface.
                TaggedDelegate fTypefaceResultApplyCallback = (TaggedDelegate) this.payload;
                Typeface typeface = (Typeface) this.target;
                TypefaceTarget typefaceTarget = (TypefaceTarget) fTypefaceResultApplyCallback.target;
                // A null callback target is skipped silently, so the typeface is just dropped.
                if (typefaceTarget != null) {
                    typefaceTarget.onTypefaceLoaded(typeface);
                    return;
                }
                return;
        }
    }
}
