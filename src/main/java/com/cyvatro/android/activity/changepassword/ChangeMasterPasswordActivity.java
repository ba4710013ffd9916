/*
 * Walks the user through entering a new master password twice and then changes it. Each entry
 * arrives through onMasterPasswordEntered, which stores the first entry in pendingPassword and
 * shows the confirmation step, or, on the confirmation step, checks the match and starts a vault
 * operation. That operation first synchronizes with the cloud, then runs changeMasterPassword,
 * whose unlock-library callbacks either store the new credentials, synchronize again and close the
 * screen, or go back to the first step. currentStep and operationState are shared by these
 * methods: they block input while no step is shown or an operation runs.
 */
package com.cyvatro.android.activity.changepassword;

import com.cyvatro.android.misc.SpDialogs;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.cyvatro.android.activity.base.SettingsPrefBinder;
import com.cyvatro.android.activity.base.SpProtectedActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.creds.SpCredentials;
import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.fontviews.AssetsFontSpan;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.securitydashboard.SecurityDashboardDataRefresher;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spunlock.SpUnlockCredentials;
import com.cyvatro.android.sync.CloudSync;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;
import com.cyvatro.android.unlocklibhelper.PasswordChangeDialogs;

import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import com.cyvatro.android.misc.WindowInsetsHelper;
import unnamed.ColorResources;
import unnamed.CompatUtils;
import unnamed.DrawableResources;
import unnamed.DrawableUtils;
import unnamed.LayoutIds2;
import unnamed.MenuRes;
import unnamed.StringResourceIds;
import unnamed.StringUtils5;
import unnamed.ViewIds;
import unnamed.VisibilityPropagation;

public class ChangeMasterPasswordActivity extends SpProtectedActivity implements MasterPasswordEnteredListener {

    public static final int UNSET = 0;

    /**
     * Tracks whether a vault operation is running; passed to startSequence and checked before any
     * input is handled.
     */
    public final VaultOperationWithWaitScreen.State operationState;
    public int currentStep;
    /**
     * Holds the first entry until the confirmation step compares against it and
     * changeMasterPassword sets it as the new password.
     */
    public XString pendingPassword;
    /**
     * Set in changeMasterPassword to the database password from before the change, then passed to
     * syncAfterMpChange.
     */
    public XString confirmedPassword;
    public Toolbar toolbar;
    public SpAppManager spAppManager;
    public SpcManager spcManager;
    public SyncManager syncManager;
    public SecurityDashboardDataRefresher securityDashboardDataRefresher;

    public ChangeMasterPasswordActivity() {
        // Step 0 means no step is shown. onMasterPasswordEntered ignores input until showStep sets a
        // real step.
        currentStep = 0;
        pendingPassword = new XString(null);
        confirmedPassword = null;
        operationState = new VaultOperationWithWaitScreen.State();
    }

    // -- Public or interface methods: ---------------------------------------------------------------------------------

    @Override
    public final void onMasterPasswordEntered(final String password) {
        final int n = this.currentStep;
        final VaultOperationWithWaitScreen.State operationState = this.operationState;
        // Input is dropped while an operation runs, so a second submit cannot start a parallel
        // change.
        if (operationState.isRunning() || n == 0) {
            return;
        }

        // kind follows the switch in showStep: 0 is the first-entry fragment, 1 the confirmation
        // fragment.
        final int kind = StringUtils5.ordinal(n);
        if (kind == 0) {
            this.pendingPassword = new XString(password);
            this.showStep(2);
        } else if (kind != 1) {
            return;
        } else {
            // Example: first entry "abc" then "abd" shows the mismatch alert and stays on the
            // confirmation step; entering "abc" again goes on.
            if (!password.equals(this.pendingPassword.toString())) {
                SpDialogs.showAlert(2, this.getResources().getString(StringResourceIds.error), this.getResources().getString(StringResourceIds.passwords_not_matching), ChangeMasterPasswordActivity.this, false);
                return;
            }

            final SpCredentials spCredentials = this.spAppManager.getSpCredentials();
            // Without stored credentials there is nothing to change, so the screen closes.
            if (spCredentials == null) {
                this.finish();
                return;
            }

            // A new password equal to the current one closes the screen without starting a change.
            if (password.equals(spCredentials.getMasterPassword())) {
                this.finish();
                return;
            }

            final ChangeMasterPasswordActivity thiz = ChangeMasterPasswordActivity.this;
            // onChangeFailed is passed as the sequence's failure handler.
            final VaultOperationWithWaitScreen.Sequence sequence =
                VaultOperationWithWaitScreen.startSequence(thiz, this.spAppManager, operationState, this::onChangeFailed);
            // startSequence may return null, in which case no change is made. A cloud vault is
            // synchronized first, so the change starts from its newest state.
            if (sequence != null) {
                syncManager.syncBeforeMpChange(thiz, new CloudSync.CloudSyncResult() {
                    @Override
                    public void onSuccess() {
                        // The change runs inside the sequence only after the synchronization
                        // succeeded.
                        sequence.run(spdbManager -> changeMasterPassword(sequence));
                    }

                    @Override
                    public void onFail() {
                        sequence.fail(new SpUnexpectedStateException("Synchronization before the master password change failed"));
                    }
                });
            }
        }
    }

    /**
     * Runs the unlock library's password change on the vault with the stored credentials as the
     * old ones and pendingPassword as the new one. Its dialogs report errors themselves; success
     * stores the new credentials, synchronizes with the old database password kept in
     * confirmedPassword and closes the screen; failure returns to the first step.
     */
    public final void changeMasterPassword(final VaultOperationWithWaitScreen.Sequence sequence) {
        final PasswordChangeDialogs passwordChange = new PasswordChangeDialogs(this, spAppManager, spcManager, new SPDBManager(this),
                new PasswordChangeDialogs.UnlockResultCallback() {
                    @Override
                    public void onSuccess(SpUnlockCredentials spUnlockCredentials) {
                        // The new credentials are stored before the sequence finishes, so the sync
                        // that follows works with them.
                        spAppManager.updateSpCredentials(spUnlockCredentials);
                        sequence.finish(() -> syncManager.syncAfterMpChange(ChangeMasterPasswordActivity.this,
                                confirmedPassword, ChangeMasterPasswordActivity.this::finish));
                    }

                    @Override
                    public void onFailed(SpUnlockCredentials spUnlockCredentials) {
                        // Returns to the first step so both entries must be typed again.
                        sequence.finish(() -> showStep(1));
                    }
                });
        // The unlock credentials start from the stored ones without the TFA key; the old master
        // password is the stored one and the new one pendingPassword.
        SpCredentials spCredentials = spAppManager.getSpCredentials();
        // Captured before passwordChange runs, while the stored credentials still hold the old
        // database password.
        confirmedPassword = new XString(spCredentials.getSpdbPassword());
        SpUnlockCredentials unlockCredentials = passwordChange.spUnlockManager.getSpUnlockCredentials();
        unlockCredentials.setFromSpCredentials(spCredentials);
        unlockCredentials.setTfaKey(null);
        unlockCredentials.setOldMasterPassword(spCredentials.getMasterPassword());
        unlockCredentials.setNewMasterPassword(pendingPassword.toString());
        try {
            // Errors thrown here go to the sequence; errors the library reports later come through
            // the callbacks above.
            passwordChange.spUnlockManager.passwordChange();
        } catch (SpUnlockException e) {
            sequence.fail(e);
        }
    }

    public final void onChangeFailed(Exception e) {
        SpLog.logException(e);
        // No alert once the activity is finishing or destroyed, since its window is going away.
        if (!isFinishing() && !isDestroyed()) {
            SpDialogs.showAlert(2, getString(StringResourceIds.error), getString(StringResourceIds.unexpected_error_try_again), this, false);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the toolbar lookup below, and showStep comes last so the
        // toolbar exists when it sets the title.
        setContentView(LayoutIds2.activity_change_master_password);

        WindowInsetsHelper.setupSystemBarAndKeyboardInsets(this);

        final AppComponentImpl appComponent = VisibilityPropagation.getAppComponent(this);
        SettingsPrefBinder.bindSettingsPref(this, appComponent.settingsPrefProvider.get());
        this.spAppManager = appComponent.spAppManagerProvider.get();
        this.spcManager = appComponent.spcManagerProvider.get();
        this.syncManager = appComponent.syncManagerProvider.get();
        this.toolbar = findViewById(ViewIds.toolbar_actionbar);
        CompatUtils.setupToolbarNavigation(this.toolbar, this);
        this.toolbar.inflateMenu(MenuRes.activity_frw);
        // The help item's icon is replaced by a tinted copy of the help drawable.
        this.toolbar.getMenu().findItem(ViewIds.menu_help).setIcon(DrawableUtils.loadTintedDrawable(this, DrawableResources.icon_help, ColorResources.icon_tint_black));
        this.showStep(1);
    }

    public final void showStep(int step) {
        // Reshowing the current step does nothing, so its fragment is not rebuilt.
        if (this.currentStep == step)
            return;

        final Fragment fragment;
        String title;
        switch(StringUtils5.ordinal(step)) {
            default:
                // Any step whose kind is neither 0 nor 1 throws.
                throw new IncompatibleClassChangeError();
            case 0:
                fragment = new EnterMasterPasswordStep1Fragment();
                title = this.getResources().getString(StringResourceIds.change_master_password);
                break;
            case 1:
                fragment = new EnterMasterPasswordStep2Fragment();
                title = this.getResources().getString(StringResourceIds.confirm_master_password);
                break;
        }

        final SpannableString spannableString = new SpannableString(title);
        // The span covers the whole title.
        spannableString.setSpan(new AssetsFontSpan(this, "fonts/Roboto-Regular.ttf"), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (this.toolbar != null) {
            Log.e("SpLog", "setTitle " + spannableString);
            this.toolbar.setTitle(spannableString);
        }

        // Set before the commit, so input reaching onMasterPasswordEntered is judged by the new
        // step at once.
        this.currentStep = step;

        // Not added to the back stack, so Back leaves the screen instead of returning to the
        // previous step.
        this.getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.content, fragment)
                .disallowAddToBackStack()
                .commit();
    }
}
