/*
 * Handles clicks for MyDataSharingBottomSheet, and kind chooses the action. 0 only closes the
 * sheet. 1 runs the vault or share action and, for web accounts, starts the sharing flow in the
 * host activity. Any other value runs the sync action. Every branch ends by dismissing the sheet.
 */
package unnamed;

import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountWeb;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MyDataClickListener2 implements View.OnClickListener {
    public final MyDataSharingBottomSheet controller;
    public final int kind;

    public MyDataClickListener2(MyDataSharingBottomSheet controller, int kind) {
        super();
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        MyDataSharingBottomSheet controller = this.controller;
        switch(this.kind) {
            case 0: {
                controller.dismiss();
                return;
            }
            case 1: {
                // With no accounts the vaultSession action runs, otherwise shareAction runs;
                // either is skipped when unset.
                if (controller.accounts.isEmpty()) {
                    PendingAction action = controller.vaultSession;
                    if (action != null) {
                        action.invoke();
                    }
                } else {
                    PendingAction action = controller.shareAction;
                    if (action != null) {
                        action.invoke();
                    }
                }

                FragmentActivity activity = controller.getActivity();
                activity.getClass();
                // The host must be a MyDataActivity, or this cast throws ClassCastException; a
                // sheet with no activity fails the null check above.
                MyDataActivity myDataActivity = (MyDataActivity) activity;
                SPItem account = controller.account;
                // account is a late-initialized property, so reading it before it is assigned
                // throws UninitializedPropertyAccessException instead of continuing with null.
                if(account == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("account");
                    throw null;
                }

                if(account instanceof AccountWeb) {
                    String url = account.getUrl();
                    NamedEntry namedAccount = controller.account;
                    if(namedAccount == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("account");
                        throw null;
                    }

                    // Only web accounts start sharing, passing the account's URL and name with
                    // false as the third argument.
                    myDataActivity.startSharingFlow(url, namedAccount.getName(), false);
                }

                // The sheet is dismissed whether or not the account was a web account.
                controller.dismiss();
                return;
            }
            default: {
                SyncAction syncAction = controller.syncManager;
                if (syncAction != null) {
                    syncAction.invoke();
                }

                controller.dismiss();
                return;
            }
        }
    }
}
