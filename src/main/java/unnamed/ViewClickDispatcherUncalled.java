/*
 * Runs one click listener over many unrelated targets. The kind fixed at construction picks a
 * switch branch, and that branch casts the target, and in some cases the view, to the type it
 * needs, so kind and target must match or the cast throws ClassCastException. The branches finish
 * an action mode, run navigation and bottom-navigation menu items, work a drawer, forward alert
 * dialog button messages, cancel a dialog on an outside touch, pass on an entered password or
 * unlock code, post identity messages, toggle a section, collapse a toolbar action view, show a
 * truncated comment and start one local-sync interaction. Each branch reads and writes only its
 * own target's state.
 */
package unnamed;

import com.cyvatro.android.R;

import com.cyvatro.android.misc.SpDialogs;

import com.cyvatro.android.misc.SPDialog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Message;
import android.text.Layout;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;
import com.cyvatro.android.activity.changepassword.ChangeMasterPasswordActivity;
import com.cyvatro.android.activity.frw.FrwActivity_6;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.appprotection.AppProtectionPreferenceFragment;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.sync.CloudSync;
import com.cyvatro.android.logging.SpLog;

/**
 * Cases of ViewClickDispatcher.onClick() that the shrinker merged in and that nothing in the tree
 * creates: AppCompat's action-mode close button (kind 1) and Material's navigation-menu item click
 * (kind 14). They need renamed library copies that are not in the tree and stand aside from
 * ViewClickDispatcher here. So do the cases whose kinds only second copies or library copies left
 * out of the build create (3: appcompat's alert controller; 7 and 15: the unnamed change-password
 * and 2FA bypass screens) or nothing creates at all (2, 4, 5, 9, 10, 11, 13 and the default).
 */
public class ViewClickDispatcherUncalled implements View.OnClickListener {
    /**
     * Fixed at construction; selects the branch of onClick for every click.
     */
    public final int kind;
    /**
     * Its required type depends on kind, and a mismatch fails at that branch's cast.
     */
    public final Object target;

    public ViewClickDispatcherUncalled(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Cases 1 and 14 of ViewClickDispatcher.onClick(): AppCompat's action-mode close button and
     * Material's navigation-menu item click.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Copied into locals once, so the whole switch works on the values read at the start of
        // the click.
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1: {
                ((ActionModeBase) target).finish();
                break;
            }

            case 14: {
                // The clicked view itself must be a NavigationMenuItemView, because the item data
                // is read from it rather than from the target.
                NavigationMenuItemView navMenuView = (NavigationMenuItemView) view;
                NavigationMenuPresenter menuExt = (NavigationMenuPresenter) target;
                NavigationMenuAdapter menuAdapter = menuExt.adapter;
                if (menuAdapter != null) {
                    // updating stays true only across the item action and the checked-item update;
                    // a null adapter is skipped here.
                    menuAdapter.updating = true;
                }
                ActionViewHolder itemData = navMenuView.getItemData();
                // The item action runs while updating is true. Its result counts only when the
                // item is also checkable; otherwise updateNeeded is forced to false below.
                boolean updateNeeded = menuExt.menu.performItemAction(itemData, menuExt, 0);
                if (itemData != null && itemData.isCheckable() && updateNeeded) {
                    menuExt.adapter.setCheckedItem(itemData);
                } else {
                    updateNeeded = false;
                }

                NavigationMenuAdapter navMenuAdapter = menuExt.adapter;
                if (navMenuAdapter != null) {
                    navMenuAdapter.updating = false;
                }

                // Updates resume only when a checkable item was checked after the action.
                if (updateNeeded) {
                    menuExt.setUpdateSuspended(false);
                }
                break;
            }
            case 2: {
                // The target's drawer is reached through members named by letters, which are used
                // here as they stand.
                DrawerHolder holder = (DrawerHolder) target;
                // 8388611 is Gravity.START; every drawer lookup in this case uses that gravity.
                // Mode 2 blocks the first branch and mode 1 blocks the second.
                int drawerLockMode = holder.drawer.h(8388611);
                View drawer = holder.drawer.f(8388611);
                // Example: with lock mode 0 either branch may run, and the first check alone
                // decides which; with mode 2 only the second branch can run.
                if ((drawer != null ? DrawerLayout.o(drawer) : false) && drawerLockMode != 2) {
                    holder.drawer.d();
                } else if (drawerLockMode != 1) {
                    View drawerView = holder.drawer.f(8388611);
                    if (drawerView != null) {
                        holder.drawer.p(drawerView);
                    } else {
                        // Having no drawer with that gravity is reported as an illegal argument.
                        Preconditions.failIllegalArgumentMessage(DrawerLayout.k(8388611), "No drawer view found with gravity ");
                    }
                }
                break;
            }
            case 3: {
                // Buttons are matched by identity, and a button without a stored message sends
                // only the dialog message below.
                AlertDialogController controller = (AlertDialogController) target;
                Message m = null;
                // Message.obtain copies the stored message, so the template stays usable for later
                // clicks.
                if (view == controller.positiveButton && controller.positiveButtonMessage != null) {
                    m = Message.obtain(controller.positiveButtonMessage);
                } else if (view == controller.negativeButton && controller.negativeButtonMessage != null) {
                    m = Message.obtain(controller.negativeButtonMessage);
                } else if (view == controller.neutralButton && controller.neutralButtonMessage != null) {
                    m = Message.obtain(controller.neutralButtonMessage);
                }
                if (m != null) {
                    m.sendToTarget();
                }
                // Message 1 with the dialog is sent on every click, after any button message, even
                // when the view matches no button.
                controller.dialogHandler.obtainMessage(1, controller.dialog).sendToTarget();
                break;
            }
            case 4: {
                AppProtectionPreferenceFragment appProtectionPreferenceFragment = (AppProtectionPreferenceFragment) target;
                // The activity comes from a reference held by the fragment; the flag is set and
                // snackbars are dismissed right after the launch call, within the same click.
                BiometricPromptHelper.launchSecuritySettings((Activity) appProtectionPreferenceFragment.activityRef.get());
                appProtectionPreferenceFragment.pendingBiometrics = true;
                SpDialogs.dismissSnackbars();
                break;
            }
            case 5: {
                TouchOutsideDialog dialog = (TouchOutsideDialog) target;
                // Clicks are ignored unless the dialog is enabled and showing, so the theme is
                // read on the first click that passes this check.
                if (dialog.enabled && dialog.isShowing()) {
                    // windowCloseOnTouchOutside is read from the theme once and cached; it
                    // defaults to true when unset. The TypedArray must be recycled after the read.
                    if (!dialog.attributesLoaded) {
                        TypedArray a = dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        dialog.cancelable = a.getBoolean(0, true);
                        a.recycle();
                        dialog.attributesLoaded = true;
                    }
                    if (dialog.cancelable) {
                        dialog.cancel();
                    }
                }
                break;
            }
            case 7: {
                PasswordDialogHolder holder = (PasswordDialogHolder) target;
                PasswordListener listener = holder.listener;
                // The field's text is read at click time as a plain String; an empty field passes
                // an empty string. The listener must be a ChangeMasterPasswordActivity or the cast
                // fails.
                String password = holder.passwordField.getText().toString();
                ((ChangeMasterPasswordActivity) listener).onPasswordEntered(password);
                break;
            }
            case 9: {
                IdentitySection identitySection = (IdentitySection) target;
                int threadedMessage = 5;
                // Message 5 is posted to the section's host, so DispatchRunnable runs later on
                // that host's queue, not inside this click.
                DispatchRunnable identityDispatchExt5toMP = new DispatchRunnable(identitySection, threadedMessage);
                identitySection.host.post(identityDispatchExt5toMP);
                break;
            }
            case 10: {
                IdentitySection indSectionExt = (IdentitySection) target;
                int threadedMessageExt = 6;
                // Same as case 9, with message 6.
                DispatchRunnable identityDispatchExt6toME = new DispatchRunnable(indSectionExt, threadedMessageExt);
                indSectionExt.host.post(identityDispatchExt6toME);
                break;
            }
            case 11: {
                ExpandableSection expandableSection = (ExpandableSection) target;
                int state = expandableSection.state;
                // Toggles between states 1 and 2. Any other state is left as is but still
                // refreshed.
                if (state == 2) {
                    expandableSection.setState(1);
                } else if (state == 1) {
                    expandableSection.setState(2);
                }
                // refresh runs after any state change and receives the section's pendingValue.
                expandableSection.refresh(expandableSection.pendingValue);
                break;
            }
            case 13: {
                ActionViewHolder itemData = ((NavigationBarItemView) view).getItemData();
                NavigationBarMenuView menuView = (NavigationBarMenuView) target;
                // The action runs through the builder of menuView.U, with menuView.T passed as the
                // presenter.
                ItemActionHelper actionHelper = menuView.U;
                NavigationBarPresenter presenter = menuView.T;
                boolean handled = actionHelper.builder.performItemAction(itemData, presenter, 0);
                // A checkable item is marked checked when the action was not handled or the item
                // is already checked.
                if (itemData != null && itemData.isCheckable() && (!handled || itemData.isChecked())) {
                    // Example: a checkable, unchecked item whose action was handled is not marked;
                    // the same item with an unhandled action is.
                    menuView.setCheckedItem(itemData);
                }
                break;
            }
            case 15: {
                UnlockScreen screen = (UnlockScreen) target;
                UnlockController controller = screen.unlockController;
                // The code is stored on the controller before commit is called; an empty field
                // stores an empty string.
                String text = screen.codeEditText.getText().toString();
                controller.pendingValue = text;
                controller.commit();
                break;
            }
            default: {
                // Every kind not listed above lands here and needs a Toolbar target. An expanded
                // action view, if any, is collapsed.
                androidx.appcompat.widget.g toolbarPresenter = ((Toolbar) target).U;
                // When the toolbar's U, or its b, is null, nothing is collapsed and the click has
                // no effect.
                ActionViewHolder actionViewHolder = toolbarPresenter == null ? null : toolbarPresenter.b;
                if (actionViewHolder != null) {
                    actionViewHolder.collapseActionView();
                }
                break;
            }
            case 0: {
                AccountFragment fragment = (AccountFragment) target;
                Layout layout = fragment.commentView.getLayout();
                // A TextView's layout is null before it has been laid out, and the click then does
                // nothing.
                if (layout != null) {
                    // The counts are logged at error level on every click with a layout, whether
                    // or not the dialog opens.
                    int linesCount = layout.getLineCount();
                    String linesString = "CommentView linesCount ";
                    StringBuilder sb = StringUtils3.formatCounts(linesCount, linesString, " ellipsisCount");
                    sb.append(layout.getEllipsisCount(linesCount - 1));
                    Log.e("SpLog", sb.toString());
                    // The full comment is shown in a dialog only when the text spans at least two
                    // lines and the last line is ellipsized.
                    if (linesCount >= 2 && layout.getEllipsisCount(linesCount - 1) > 0) {
                        // Example: three lines with characters cut from the third line open the
                        // dialog; one line, or three lines with nothing cut, do not.
                        SPDialog dialog = new SPDialog(fragment.requireActivity());
                        dialog.setTitle(fragment.getString(StringResourceIds.comment));
                        dialog.setMessage(fragment.commentView.getText().toString());
                        String okButtonText = fragment.requireContext().getString(StringResourceIds.ok);
                        dialog.positiveButtonText = okButtonText;
                        // The OK button gets no listener of its own here.
                        dialog.positiveButtonOnClickListener = null;
                        dialog.show();
                    }
                }

                break;
            }
            // Kind 6 is created only by DispatchRunnable6Uncalled (the local-sync search refresh).
            case 6: {
                SyncSession session = (SyncSession) target;
                // The compare-and-set lets only one click start the interaction. Later clicks do
                // nothing until started is true again.
                if (session.started.compareAndSet(true, false)) {
                    // The session's checker, activity, sequence and callback are read only after
                    // the flag flips, and are passed with kind 8 to the DispatchRunnable6 handed
                    // to sequence.interact.
                    LocalSyncChecker localSyncChecker = session.checker;
                    Activity activity = session.activity;
                    VaultOperationWithWaitScreen.Sequence sequence = session.sequence;
                    CloudSync.CloudSyncResult callback = session.callback;
                    sequence.interact(new DispatchRunnable6(localSyncChecker, activity, sequence, callback, 8));
                }
                break;
            }
        }
    }
}
