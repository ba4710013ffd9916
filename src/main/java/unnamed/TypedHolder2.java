/*
 * Bundles several small adapters. One turns a two-element array into a call to a two-argument
 * function, one reads a preference, one mixes an integer into a digest, and three forward to an
 * ActivityLauncher2's dispatcher. Only apply switches on kind; every other method casts target the
 * same way each time.
 */
package unnamed;

import com.cyvatro.android.exim.EximManager;
import com.cyvatro.android.activity.unlock.ProtectionMethod;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Parcel;
import android.os.StatFs;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.providerevents.exception.ImportCredentialsException;
import androidx.credentials.providerevents.exception.ImportCredentialsNoExportOptionException;
import androidx.credentials.providerevents.transfer.ProviderImportCredentialsResponse;

import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.navigationrail.NavigationRailView;
import com.cyvatro.android.activity.exim.ImportActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.logging.SpLog;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import kotlin.jvm.internal.Intrinsics;
import com.f2prateek.rx.preferences2.Preference;

/**
 * One holder serves many callback interfaces. The constructor picks kind and target, and each
 * method casts target to the type it expects. Calling a method that does not match the constructor
 * used throws ClassCastException. Members that only code left out of the build creates or calls
 * stand in TypedHolder2Uncalled.
 */
public final class TypedHolder2 implements Transformer, ClientCall, TextCallback, DigestUpdater {
    public final int kind;
    public Object target;

    public TypedHolder2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public TypedHolder2(int kind) {
        this.kind = kind;
        switch (kind) {
            case 28:
                // Four bytes hold exactly one int, and update reuses this buffer for every digest.
                this.target = ByteBuffer.allocate(4);
                return;
            default:
                // Every other kind starts with an empty, insertion-ordered set.
                this.target = new LinkedHashSet<>();
                return;
        }
    }

    /**
     * Leaves target null, so any method that dereferences target throws NullPointerException.
     */
    public TypedHolder2(int kind, boolean flag) {
        this.kind = kind;
    }

    public TypedHolder2(VaultManager manager, ActionListener item) {
        this.kind = 7;
        this.target = item;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0: {
                Object[] values = (Object[]) obj;
                Object result;
                // The array must hold exactly two elements, which become the function's two
                // arguments: {a, b} yields apply(a, b).
                if (values.length == 2) {
                    result = ((BinaryFunction) this.target).apply(values[0], values[1]);
                } else {
                    // If sizeMismatch returns, apply yields null.
                    Errors.sizeMismatch("Array of size 2 expected but got ", values.length);
                    result = null;
                }
                return result;
            }
            default:
                // Every other kind returns the current value of the rx preference held in target.
                return ((Preference) this.target).get();
        }
    }

    /**
     * Posts PresenterAction(this, 1) to the launcher's dispatcher; start differs only in passing
     * 0.
     */
    @Override
    public final void cancel() {
        ((ActivityLauncher2) this.target).dispatcher.post(new PresenterAction(this, 1));
    }

    /**
     * Feeds the given bytes and then the integer as four big-endian bytes; for example, 1 adds 00
     * 00 00 01.
     */
    @Override
    public final void update(byte[] bArr, Object obj, MessageDigest messageDigest) {
        Integer num = (Integer) obj;
        // A null integer adds nothing, not even the bytes.
        if (num == null) {
            return;
        }
        messageDigest.update(bArr);
        // The shared buffer is locked so that concurrent callers cannot interleave the reset with
        // putInt. Resetting is needed because putInt advances the position by four, and a second
        // put at position 4 would overflow.
        synchronized (((ByteBuffer) this.target)) {
            ((Buffer) (ByteBuffer) this.target).position(0);
            messageDigest.update(((ByteBuffer) this.target).putInt(num.intValue()).array());
        }
    }

    /**
     * Hands the text to the dispatcher's postTask inside a TaskRunnable instead of handling it on
     * the calling thread.
     */
    @Override
    public final void onText(String str) {
        ((ActivityLauncher2) this.target).dispatcher.postTask(new TaskRunnable(10, this, str));
    }

    @Override
    public final void start() {
        ((ActivityLauncher2) this.target).dispatcher.post(new PresenterAction(this, 0));
    }

}
