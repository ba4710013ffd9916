package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.cyvatro.android.widget.CopyIconButton;

import java.lang.ref.WeakReference;

public abstract class CopyTooltipManager {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static ErrorCallback2 pendingDismiss;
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
}
