/*
 * Runnable that carries one of two jobs, chosen by mode. One job finishes an account-link bottom
 * sheet. The other stores the password-health state and reports the outcome through the manager's
 * main handler. The three Object fields hold untyped arguments that each mode casts back to its
 * own types, and flag carries the success or enable switch. The single constructor sets mode 2, so
 * run() takes the password-health path for objects built through it.
 */
package unnamed;
import com.cyvatro.android.fragment.AndroidAppInfo;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.apps.RememberChoicePreference;
import com.cyvatro.android.dialogs.listdialog.BrowserSelectionDialog;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.model.SpphState;
import com.cyvatro.android.spph.api.ifc.SpphException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.functions.Function1;
import kotlin.collections.EmptyList;

/**
 * The modes of BackgroundTask that nothing in the build creates: 0, the account-link sheet's
 * finish (created only by ActionClickListener4, which nothing names), and 2, the password-health
 * state store (created only by the second copy unnamed.SecurityDashboardManager; the named manager
 * runs the same thread itself). Moved here verbatim from BackgroundTask; left out with that reason.
 */
public final class BackgroundTaskUncalled implements Runnable {
    /**
     * Selects the branch in run(). Any value other than 0 or 2 makes run() return without doing
     * anything.
     */
    public final int mode;
    /**
     * In mode 2 arg1 is the manager, arg2 the success runnable and arg3 the failure runnable. Mode
     * 0 reads them as the result string, the sheet and the fragment.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    /**
     * In mode 2, true stores Automatic and false stores Disabled. In mode 0 it is the success flag
     * given to the sheet.
     */
    public final boolean flag;

    /**
     * Packs the arguments for mode 2. The runnables are not run here; run() later posts one of
     * them to the manager's main handler.
     */
    public BackgroundTaskUncalled(boolean z, SecurityDashboardManager securityDashboardManager, Runnable runnable, Runnable runnable2) {
        this.mode = 2;
        this.flag = z;
        this.arg1 = securityDashboardManager;
        this.arg2 = runnable;
        this.arg3 = runnable2;
    }

    @Override
    public final void run() {
        switch (mode){
            case 0: {
                // str may be null and accountFragment may be null. The sheet in arg2 must be
                // non-null, because it is used unconditionally.
                String str = (String) arg1;
                BaseAccountLinkBottomSheet baseAccountLinkBottomSheet = (BaseAccountLinkBottomSheet) arg2;
                AccountFragment accountFragment = (AccountFragment) arg3;
                boolean isSuccess = flag;
                // The sheet is restored with the success flag before any result is forwarded or
                // the sheet is dismissed.
                BaseAccountLinkBottomSheet.restoreAfterOperation(baseAccountLinkBottomSheet, isSuccess);
                // A result is forwarded only when str is non-null, and always with an empty
                // Bundle.
                if (str != null) {
                    Bundle bundle = new Bundle();
                    baseAccountLinkBottomSheet.resultHandler().handleResult(bundle, str);
                }

                // The item data is refreshed before the sheet closes, so the screen below already
                // shows the changed data.
                baseAccountLinkBottomSheet.getSpItemManager().notifyDataChanges();

                baseAccountLinkBottomSheet.dismissSheet();
                // The fragment is refreshed only while it exists and still has its root view.
                if (accountFragment != null && accountFragment.rootView != null) {
                    accountFragment.getEntry();
                    // After the sheet is gone, the fragment shows its current entry again and
                    // reapplies autosave with its own submitter.
                    accountFragment.showEntry((AccountBase) accountFragment.getEntry());
                    accountFragment.applyAutosave(accountFragment.autosaveFormSubmitter);
                }
                return;
            }
            case 2: {
                boolean z = flag;
                SecurityDashboardManager securityDashboardManager = (SecurityDashboardManager) arg1;
                // The handler is read once, so whichever outcome occurs is posted to the same main
                // handler.
                Handler handler = securityDashboardManager.mainHandler;
                Runnable runnable = (Runnable) arg2;
                Runnable runnable2 = (Runnable) arg3;
                try {
                    if (false) {
                        throw (SpphException) null;
                    }
                    // The state is stored as the enum ordinal, so reordering the SpphState
                    // constants changes the stored values.
                    int ordinal = (z ? SpphState.Automatic : SpphState.Disabled).ordinal();
                    // The write goes through the manager's database handle. If it throws
                    // SpphException, the failure branch below runs instead of the success post.
                    securityDashboardManager.spphManager.setPasswordHealthState(securityDashboardManager.getDbHandle(), ordinal);
                    // Both outcomes are posted to the main handler, so they run on its looper
                    // rather than on this thread. Only SpphException reaches the failure runnable.
                    // Any other exception skips both runnables.
                    handler.post(new TaggedRunnable(runnable, 3));
                } catch (SpphException e) {
                    SpLog.logException(e);
                    // The exception is logged before the failure runnable is posted. The failure
                    // is wrapped with tag 1, unlike the 3 used for success.
                    handler.post(new TaggedRunnable(runnable2, 1));
                }
                return;
            }
        }
    }
}
