package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.cyvatro.android.widget.CopyIconButton;

import java.lang.ref.WeakReference;

public abstract class CopyTooltipManager {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static Runnable pendingDismiss;
    public static WeakReference pendingButton;

    public static void clearPending() {
        if (pendingDismiss != null) handler.removeCallbacks(pendingDismiss);
        CopyTooltipManager.pendingDismiss = null;

        if (pendingButton != null) {
            CopyIconButton copyIconButton = (CopyIconButton) pendingButton.get();
            if (copyIconButton != null) copyIconButton.reset();
        }

        CopyTooltipManager.pendingButton = null;
    }

    /**
     * Shows the copied state on the button and resets it 2000 ms later. An earlier pending button
     * is reset first; the same button again is ignored. Held weakly, so the button is not kept alive.
     */
    public static void show(CopyIconButton button) {
        CopyIconButton current = pendingButton != null ? (CopyIconButton) pendingButton.get() : null;
        if (current == button) return;
        clearPending();
        pendingButton = new WeakReference<>(button);
        button.showCopiedState();
        pendingDismiss = CopyTooltipManager::clearPending;
        handler.postDelayed(pendingDismiss, 2000L);
    }
}
