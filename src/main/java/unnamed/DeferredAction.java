/*
 * Runs one of two deferred jobs chosen by mode, and casts its untyped fields differently for each.
 * Mode 0 finishes an import-password check: if the fragment is still attached and its view still
 * has a parent, it re-enables the input and then either hands the source to the hosting
 * ImportActivity or shows the password error. Every other mode schedules a BackgroundTask on a
 * wait-screen sequence, timed so that about one second has passed since a recorded start time.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.activity.exim.ImportActivity;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.fontviews.AssetsFontTextView;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.jvm.functions.Function1;

public final class DeferredAction implements Runnable {
    public final Serializable fromActivity;
    public final boolean kind;

    /**
     * The meaning and type of owner, view, inputView, fromActivity and errorView depend on this
     * mode; run shows the casts for each.
     */
    public final int mode;
    public final Object owner;
    public final Object view;
    public final Object inputView;
    public final Object errorView;

    public DeferredAction(Object owner, Object view, Object inputView, boolean kind, Serializable serializable, Object errorView, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.view = view;
        this.inputView = inputView;
        this.kind = kind;
        this.fromActivity = serializable;
        this.errorView = errorView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ImportPasswordFragment importPasswordFragment = (ImportPasswordFragment) this.owner;
                View view = (View) this.view;
                AssetsFontTextView assetsFontTextView = (AssetsFontTextView) this.inputView;
                boolean accepted = this.kind;
                String source = (String) this.fromActivity;
                TextView textView = (TextView) this.errorView;
                // A run that arrives after the fragment detached or the view lost its parent does
                // nothing, and the input then stays as it was.
                if (importPasswordFragment.isAttachedToHost() && view.getParent() != null) {
                    assetsFontTextView.setEnabled(true);
                    if (accepted) {
                        FragmentActivity hostActivity = importPasswordFragment.getHostActivity();
                        // If the host is not an ImportActivity, the accepted source is dropped
                        // without any message.
                        ImportActivity importActivity = hostActivity instanceof ImportActivity ? (ImportActivity) hostActivity : null;
                        if (importActivity != null) {
                            importActivity.selectSource(source);
                        }
                    } else {
                        String errorText = importPasswordFragment.resolveString(StringResourceIds.import_password_error);
                        // The getClass call throws NullPointerException if the resource lookup
                        // returned null, before setText is reached.
                        errorText.getClass();
                        textView.setText(errorText);
                        // 0 is View.VISIBLE, so the error label appears only on this path.
                        textView.setVisibility(0);
                    }
                }
                break;
            default:
                AtomicLong atomicLong = (AtomicLong) this.owner;
                VaultOperationWithWaitScreen.Sequence sequence = (VaultOperationWithWaitScreen.Sequence) this.view;
                Function1 callback3 = (Function1) this.inputView;
                boolean flag = this.kind;
                final AtomicBoolean atomicBoolean = (AtomicBoolean) this.fromActivity;
                final AtomicInteger atomicInteger = (AtomicInteger) this.errorView;
                // The delay is 1000 minus the milliseconds since the start time; for example, a
                // start recorded 300 ms ago gives 700. After more than one second the value is
                // negative and is passed on as is.
                sequence.afterDelay(1000 - ((System.nanoTime() - atomicLong.get()) / 1000000), new BackgroundTask(callback3, flag, atomicBoolean, atomicInteger));
                break;
        }
    }

}
