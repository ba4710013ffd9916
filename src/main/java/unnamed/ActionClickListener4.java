/*
 * Handles a click for one of three actions on an account-link bottom sheet, chosen by the kind
 * given at construction: kind 0 saves, kind 1 starts an account operation behind a wait screen,
 * and any other kind opens password help. Kinds 0 and 1 both check the sheet's operationRunning
 * flag first, and kind 1 sets that flag before it starts, so a second tap while an operation is
 * running does nothing.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener4 implements View.OnClickListener {

   /**
    * Selects the branch in onClick; any value other than 0 or 1 falls through to the help action.
    */
   public final int kind;
   public final BaseAccountLinkBottomSheet fragment;

    public ActionClickListener4(BaseAccountLinkBottomSheet fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
   @Override
   public final void onClick(View v) {
      switch (this.kind) {
      case 0:
         if (!this.fragment.operationRunning) {
            this.fragment.save();
         }
         return;
         case 1:
            BaseAccountLinkBottomSheet sheet = this.fragment;
            // Returns silently unless no operation is running and the sheet allows proceeding; the
            // next checks also require a live host activity, a built content view and an attached
            // sheet.
            if (!sheet.operationRunning && !sheet.operationState.isRunning() && sheet.canProceed()) {
               FragmentActivity activity = sheet.getHostActivity();
               if (activity != null) {
                  View contentView = sheet.contentView;
                  if (contentView != null && sheet.isAttached() && !activity.isFinishing() && !activity.isDestroyed()) {
                     Object parent = sheet.currentFragment;
                     AccountFragment accountFragment = parent instanceof AccountFragment ? (AccountFragment)parent : null;
                     long[] accountIds = sheet.getArguments().getLongArray("account_ids");
                     if (accountIds == null) {
                        accountIds = new long[0];
                     }

                     // Only the first id is used, and a missing or empty array gives 0; the
                     // operation starts only if findAccountById finds an account for that id.
                     Long firstId = accountIds.length == 0 ? null : accountIds[0];
                     long accountId = firstId != null ? firstId : 0L;
                     if (sheet.findAccountById(accountId) != null) {
                        OperationCallbacks callbacks = sheet.getViewModel();
                        // The result key and the close flag are read now and passed to the
                        // callbacks below.
                        String resultKey = sheet.resultBundle != null ? sheet.resultBundle.getString("success_result_key") : null;
                        boolean closeOnSuccess = sheet.closeOnSuccess;
                        // The flag is set before the async call so the guards above ignore repeat
                        // clicks; then the button state is refreshed and the lock list and clear
                        // button are disabled.
                        sheet.operationRunning = true;
                        sheet.setLoading(false);
                        sheet.updateButtonState();
                        AppPickerController binding = sheet.binding;
                        if (binding != null) {
                           ((RecyclerView) binding.lock).setEnabled(false);
                        }

                        AppPickerController binding2 = sheet.binding;
                        if (binding2 != null) {
                           ((AppCompatImageView) binding2.clearButton).setEnabled(false);
                        }

                        SpAppManager appManager = sheet.spAppManager;
                        // If spAppManager was never set, this throws an uninitialized-property
                        // error and the operation is not started.
                        if (appManager == null) {
                           Intrinsics.throwUninitializedProperty("spAppManager");
                           throw null;
                        }
                        VaultOperationWithWaitScreen.run(activity, appManager, sheet.operationState, new ProgressCallback(sheet, contentView, 0), new SwitchCallback(callbacks, 1), new BackgroundTask(0, resultKey, sheet, accountFragment, closeOnSuccess), new FailureCallback(activity, sheet, closeOnSuccess), new ErrorHandler(1, sheet, activity));
                     }
                  }
               }
            }

            return;
         default:
            SecurityDashboardManager dashboardManager = this.fragment.accountSyncService;
            if (dashboardManager == null) {
               Intrinsics.throwUninitializedProperty("securityDashboardManager");
               throw null;
            }
            dashboardManager.openPasswordsHelp(this.fragment.requireActivity());
            return;
      }
   }
}
