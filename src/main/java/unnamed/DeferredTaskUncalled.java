/*
 * Bundles a kind code with a target, a long and an extra object, and on run() casts target and
 * extra to the types that kind expects and performs one deferred step. The contactless kinds call
 * the SPC manager with the long and report failures to a two-argument action. The login kinds
 * query the SPPH wrapper with the vault handle and the long, then deliver the result, or an empty
 * result on failure, to a view or an activity. Nothing is checked when the object is built, so a
 * kind paired with the wrong argument types fails only when run() casts them.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountLogin;
import android.util.Log;

import com.cyvatro.android.autofill.ContactlessAutofillManager;
import kotlin.jvm.functions.Function2;
import android.widget.Button;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spph.api.ifc.LoginDates;
import com.cyvatro.android.spph.api.ifc.SpphException;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

/**
 * The kinds of DeferredTask that only left-out second copies create: the contactless agent
 * approval and response (0, 1; ContactlessAutofillHelper), the discovered export/import items (2;
 * DiscoverItemsTask), a login's dates and password-change URL (4, 5; the AccountFragment and
 * SecurityDashboardManager copies) and the wait screen's delayed step (the default, which nothing
 * creates), with the constructor that creates them. They stand aside from DeferredTask here.
 */
public final class DeferredTaskUncalled implements Runnable {
    /**
     * Selects the branch of run(); kinds 0, 1, 2, 4 and 5 have their own cases, and every other
     * value, 3 included, takes the default.
     */
    public final int kind;
    /**
     * Cast in run() to the type the kind needs, for example a ContactlessAutofillManager for kinds
     * 0 and 1 and a VaultOperationWithWaitScreen.Sequence for the default.
     */
    public final Object target;
    /**
     * Passed unchanged as the long argument of the one call each kind makes: the contactless call,
     * runWithMinDelay, getLoginDates, getPasswordChangeUrl or delayAfterInternal.
     */
    public final long value;
    /**
     * For kinds 0 and 1 a Function2 that receives the failure codes, for kind 2 a List, for kind 4
     * a SharedUsersCallback, for kind 5 an ActionCallbackHolder, and otherwise a Runnable.
     */
    public final Object extra;

    public DeferredTaskUncalled(Object target, long value, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // A failure is logged and its return codes are handed to the action; nothing is
            // rethrown.
            case 0: {
                ContactlessAutofillManager contactlessAutofillHelper = (ContactlessAutofillManager) this.target;
                Function2 action = (Function2) this.extra;
                try {
                    // The unreachable throw lets the catch clause name the checked SpcException,
                    // which the next call may raise without declaring it.
                    if (false) {
                        throw (SpcException) null;
                    }
                    // On success the action is never invoked; only a failure reaches it.
                    contactlessAutofillHelper.getSpAppManager().getSpcManager().contactlessAgentAuthApprove(this.value);
                } catch (SpcException e) {
                    Log.e("SpLog", "contactlessAgentAuthApprove. " + e.getMessage());
                    action.invoke(e.getSpcRet(), e.getLastSpcCode());
                }
                return;
            }
            case 1: {
                ContactlessAutofillManager contactlessAutofillHelper = (ContactlessAutofillManager) this.target;
                Function2 action = (Function2) this.extra;
                try {
                    if (false) {
                        throw (SpcException) null;
                    }
                    contactlessAutofillHelper.getSpAppManager().getSpcManager().contactlessSendResponse(this.value);
                } catch (SpcException e) {
                    Log.e("SpLog", "contactlessSendResponse. " + e.getMessage());
                    action.invoke(e.getSpcRet(), e.getLastSpcCode());
                }
                return;
            }
            case 2: {
                EximItemsBaseFragment eximItemsBaseFragment = (EximItemsBaseFragment) this.target;
                List list = (List) this.extra;
                // Does nothing unless the fragment is ready and still has a pending task.
                if (eximItemsBaseFragment.isReady() && eximItemsBaseFragment.pendingTask != null) {
                    // The list is wrapped with the fragment in a DispatchedCall of kind 17 and
                    // handed to runWithMinDelay together with value.
                    eximItemsBaseFragment.runWithMinDelay(this.value, new DispatchedCall(17, eximItemsBaseFragment, list));
                }
                return;
            }
            case 4: {
                SecurityDashboardManager manager = (SecurityDashboardManager) this.target;
                SharedUsersCallback callback = (SharedUsersCallback) this.extra;
                int position = callback.position;
                AccountLogin item = (AccountLogin) callback.item;
                // The view is held only weakly. If it has been collected, the result is dropped
                // without error.
                Reference viewRef = (WeakReference) callback.viewRef;
                try {
                    // As in the contactless cases, this dead throw only lets the checked
                    // SpphException be caught below.
                    if (false) {
                        throw (SpphException) null;
                    }
                    LoginDates loginDates = manager.getSpphWrapper().getLoginDates(manager.getVaultHandle(), this.value);
                    // A null result gives null for both dates instead of failing.
                    Date created = loginDates != null ? loginDates.getCreated() : null;
                    Date modified = loginDates != null ? loginDates.getModified() : null;
                    // The weak reference is read separately on each path, so the view can already
                    // be gone when either callback would be posted.
                    LoginDetailsView loginDetailsView = (LoginDetailsView) viewRef.get();
                    if (loginDetailsView != null) {
                        // Both dates go into a ResultConsumer2 of kind 2, posted together with the
                        // row's item and position taken from the callback.
                        loginDetailsView.postToUiThread(item, position, new ResultConsumer2(2, created, modified));
                    }
                } catch (SpphException e) {
                    SpLog.logException(e);
                    LoginDetailsView loginDetailsView = (LoginDetailsView) viewRef.get();
                    if (loginDetailsView != null) {
                        // On failure the view still gets a callback, with both dates null.
                        loginDetailsView.postToUiThread(item, position, new ResultConsumer2(2, null, null));
                    }
                }
                return;
            }
            case 5: {
                SecurityDashboardManager manager = (SecurityDashboardManager) this.target;
                ActionCallbackHolder holder = (ActionCallbackHolder) this.extra;
                try {
                    if (false) {
                        throw (SpphException) null;
                    }
                    // The URL reaches the activity only through the AuthRunnable of kind 8, which
                    // also carries the holder, the entry and the button.
                    String passwordChangeUrl = manager.getSpphWrapper().getPasswordChangeUrl(manager.getVaultHandle(), this.value);
                    MyDataActivity myDataActivity = (MyDataActivity) holder.callback;
                    AccountBase secureEntry = (AccountBase) holder.context;
                    Button button = (Button) holder.items;
                    // The UI work is posted to the activity's UI thread, not run on this thread.
                    myDataActivity.runOnUiThread(new AuthRunnable(holder, passwordChangeUrl, myDataActivity, secureEntry, button, 8));
                } catch (SpphException e) {
                    SpLog.logException(e);
                    MyDataActivity myDataActivity = (MyDataActivity) holder.callback;
                    Button button = (Button) holder.items;
                    // A failure posts a PostTaskRunnable of kind 29 with only the button; no URL
                    // or entry is passed.
                    myDataActivity.runOnUiThread(new PostTaskRunnable(button, 29));
                }
                return;
            }
            // Every kind outside 0 to 5 ends up here.
            default:
                ((VaultOperationWithWaitScreen.Sequence) this.target).delayAfterInternal(this.value, (Runnable) this.extra);
                return;
        }
    }
}
