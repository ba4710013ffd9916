/*
 * Dispatches one click to the action chosen by type, with target cast to the class that type
 * expects, so a wrong pairing fails with a ClassCastException before anything runs. Most cases
 * dismiss, finish, refresh or save through a single call on the target. The longer cases guard
 * their own state: a compare-and-set latch for the search callback, a weakly held pending button
 * with a timed dismiss for the copy button, activity type checks for the export and import
 * screens, and a settings check before the import slate is hidden.
 */
package unnamed;

import com.cyvatro.android.R;
import com.cyvatro.android.misc.SpDialogs;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import androidx.fragment.app.FragmentActivity;
import com.cyvatro.android.activity.autofill.ContactlessAutofillActivity;
import com.cyvatro.android.activity.dwm.DwmNotEnabledActivity;
import com.cyvatro.android.activity.exim.ExportActivity;
import com.cyvatro.android.activity.exim.ImportActivity;
import com.cyvatro.android.activity.expiration.BuyLicenseActivity;
import com.cyvatro.android.activity.frw.FrwAbstractConnectActivity;
import com.cyvatro.android.activity.frw.FrwActivity_3_1_2;
import com.cyvatro.android.activity.frw.FrwActivity_3_4;
import com.cyvatro.android.activity.frw.FrwActivity_6;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.common.BaseSelectionActivity;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.widget.CopyIconButton;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Cases of ClickHandler4.onClick() that nothing in the tree creates (kinds 1, 3, 6, 12 and 14 only
 * the left-out second copies AccountSearchSheet, AppAccountFragment, ItemDetailFragment,
 * ContactlessAutofillHelper and PresenterFragment; 15 only the left-out local sync device search
 * in DispatchRunnable6Uncalled): refresh, bottom-sheet and search-bar actions, copy button, export and import
 * progress and slate buttons. They need classes that are not in the tree and stand aside from
 * ClickHandler4 here.
 */
public class ClickHandler4Uncalled {
    /**
     * Read afresh on every click together with target, so changing both later redirects the same
     * listener. Any type without its own case, such as 11, 17 or 22 to 25, falls to the default
     * import-slate path, and its target must then be an ImportSlateHolder.
     */
    public int type;
    public Object target;

    public final void onClick(View view) {
        // Used by cases 21, 26 and 28. It stays null unless the fragment's activity has the
        // expected type, so a missing or different activity makes the click do nothing.
        Object obj = null;
        switch (this.type) {
            case 1:
                ((AccountSearchSheet) this.target).dismiss();
                return;
            case 2:
                ((DispatchRunnable2) this.target).run();
                return;
            case 15:
                // started is updated atomically, so two fast clicks cannot both pass the check and
                // call onFail twice.
                SearchCallback searchCallback = (SearchCallback) this.target;
                // Only a click that flips started from true to false reaches onFail. Later clicks
                // do nothing until started is set true again.
                if (searchCallback.started.compareAndSet(true, false)) {
                    searchCallback.callback.onFail();
                    return;
                }
                return;
            case 3:
                ((AppAccountFragment) this.target).refreshAccount();
                return;
            case 4:
                ((AutofillEnableBottomSheet) this.target).dismiss();
                return;
            case 5:
                ((ChromeThirdPartyFragment) this.target).switchState.setValue(true);
                return;
            case 6:
                ((ItemDetailFragment) this.target).saveItem();
                return;
            case 7:
                BaseSelectionActivity baseSelectionActivity = (BaseSelectionActivity) this.target;
                baseSelectionActivity.finish();
                return;
            case 8:
                ((BottomMenuDialogFragment) this.target).dismiss();
                return;
            case 9:
                BuyLicenseActivity buyLicenseActivity = (BuyLicenseActivity) this.target;
                // Cases 9 and 17 record the same tracking value before finishing.
                buyLicenseActivity.trackingManager.trackIncTodayValue(613102);
                // finish runs after the tracking call, so the value is recorded before the
                // activity closes.
                buyLicenseActivity.finish();
                return;
            case 10:
                SearchBarDelegate searchBarDelegate = (SearchBarDelegate) this.target;
                // The field is read once for the null check, and the lines below read it again
                // from the delegate.
                EditText editText = searchBarDelegate.searchField;
                // Without a search field the click is ignored. Focus moves first, then the text is
                // cleared, and only then is clearSearch called.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (view.hasFocus()) {
                        searchBarDelegate.searchField.requestFocus();
                    }
                    if (text != null) {
                        // A null Editable is skipped, but clearSearch still runs.
                        text.clear();
                    }
                    searchBarDelegate.clearSearch();
                    return;
                }
                return;
            case 12:
                // popupWindow is used without a null check, so it must already be set when this
                // click arrives.
                PopupWindow popupWindow = ((ContactlessAutofillHelper) this.target).popupWindow;
                popupWindow.dismiss();
                return;
            case 13:
                CopyIconButton copyIconButton = (CopyIconButton) this.target;
                // Ignored when the button already shows its copied state, or is already the
                // pending button.
                if (!copyIconButton.isCopied) {
                    Reference reference = CopyTooltipManager.pendingButton;
                    // A reference whose button has been collected counts as no pending button, so
                    // this button is handled as new.
                    CopyIconButton copyIconButton2 = reference != null ? (CopyIconButton) reference.get() : null;
                    if (copyIconButton2 != copyIconButton) {
                        // Runs before the new reference and dismiss task are stored, so it acts on
                        // the previous button's pending state.
                        CopyTooltipManager.clearPending();
                        // Held weakly, so the manager does not keep the button alive.
                        CopyTooltipManager.pendingButton = new WeakReference<>(copyIconButton);
                        copyIconButton.showCopiedState();
                        // The task is kept in pendingDismiss as well as posted, so the manager
                        // holds the one that is in flight.
                        ErrorCallback2 errorCallback2 = new ErrorCallback2(4);
                        CopyTooltipManager.pendingDismiss = errorCallback2;
                        // The copied state is dismissed 2000 ms later. Any earlier pending button
                        // was cleared above.
                        CopyTooltipManager.handler.postDelayed(errorCallback2, 2000L);
                        View.OnClickListener onClickListener = copyIconButton.userClickListener;
                        // The user's own listener runs last, and only when one is set.
                        if (onClickListener != null) {
                            onClickListener.onClick(view);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 14:
                ((PresenterFragment) this.target).refresh();
                return;
            case 16:
                ((SearchFocusDelegate) this.target).clearFocus();
                return;
            case 18:
                // getActivity is passed on as it is, including null when the fragment is not
                // attached.
                ActivityHelper.closeActivity(((EximBaseFragment) this.target).getActivity());
                return;
            case 19:
                ((ItemDetailsBottomSheet) this.target).dismiss();
                return;
            case 20:
                ((EximItemsBaseFragment) this.target).loadItems();
                return;
            case 21:
                FragmentActivity activity = ((ExportProgressFragment) this.target).getActivity();
                if (activity instanceof ExportActivity) {
                    obj = (ExportActivity) activity;
                }
                if (obj != null) {
                    ((ExportActivity) obj).cancelExport();
                    return;
                }
                return;
            case 26:
                FragmentActivity activity2 = ((ImportSuccessFragment) this.target).getActivity();
                if (activity2 instanceof ImportActivity) {
                    obj = (ImportActivity) activity2;
                }
                if (obj != null) {
                    // The flag value is 67108864 plus 536870912, that is 0x04000000 | 0x20000000,
                    // with both bits set in one addFlags call.
                    Intent intent = new Intent((ImportActivity) obj, MyDataActivity.class);
                    // 603979776 is FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP. An existing
                    // MyDataActivity is reused, and activities above it are removed before the
                    // import activity finishes.
                    intent.addFlags(603979776);
                    ((ImportActivity) obj).startActivity(intent);
                    ((ImportActivity) obj).finish();
                    return;
                }
                return;
            case 27:
                ((InvokableAction) this.target).action.invoke();
                return;
            case 28:
                FragmentActivity activity3 = ((ImportProgressFragment) this.target).getActivity();
                if (activity3 instanceof ImportActivity) {
                    obj = (ImportActivity) activity3;
                }
                if (obj != null) {
                    ((ImportActivity) obj).cancelImport();
                    return;
                }
                return;
            default:
                // controller and its settingsPref are read at once, so the holder must already
                // carry a controller when the click arrives.
                ImportSlateController importSlateController = ((ImportSlateHolder) this.target).controller;
                SettingsPref settingsPref = importSlateController.settingsPref;
                if (settingsPref == null) {
                    // A null settingsPref ends the click with an exception, so the slate is
                    // neither marked dismissed nor hidden.
                    RuntimeChecks.throwUninitialized("settingsPref");
                    throw null;
                }
                // The dismissal is persisted before the hide event is sent.
                settingsPref.setImportSlateDismissed(true);
                importSlateController.events.accept(GoneVisibility.INSTANCE);
                return;
        }
    }
}
