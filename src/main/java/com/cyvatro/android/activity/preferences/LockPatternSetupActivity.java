/*
 * Lets the user choose an unlock pattern in two passes, both run by this same activity class. In
 * the set pass, a drawn pattern is hashed with SHA-256 and a second instance is started in confirm
 * mode with that hash. In the confirm pass, the new hash is compared with the one passed in. On a
 * match, alternative-unlock credentials and the pattern hash are stored and RESULT_OK is returned.
 * The set instance passes that OK on to its own caller and finishes, so the caller sees success
 * only after both passes agree.
 */
package com.cyvatro.android.activity.preferences;

import com.cyvatro.android.misc.SpDialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.base.SpProtectedActivity;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.lockpattern.OnPasswordCompleteListener;
import com.cyvatro.android.misc.lockpattern.PasswordGrid;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.WindowInsetsHelper;

import unnamed.CompatUtils;
import unnamed.LayoutIds2;
import unnamed.StringResourceIds;
import unnamed.ViewIds;

public class LockPatternSetupActivity extends SpProtectedActivity implements OnPasswordCompleteListener {
    public PasswordGrid passwordGrid;
    /**
     * Both flags come from the launching intent: a set-mode launch sends set_lockpattern and the
     * confirm launch sends confirm_lockpattern, so normally only one is true. If neither is true,
     * a completed pattern does nothing.
     */
    public boolean isSettingPattern=false, isConfirmingPattern=false;
    /**
     * SHA-256 hash of the first pass's pattern, sent by the set instance. It is null unless this
     * instance was started for confirmation.
     */
    public String patternToConfirm;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpLog.logInfo("LockPatternSetupActivity oncreate");

        this.isSettingPattern = getIntent().getBooleanExtra("set_lockpattern", isSettingPattern);
        this.isConfirmingPattern = getIntent().getBooleanExtra("confirm_lockpattern", isConfirmingPattern);
        this.patternToConfirm = getIntent().getStringExtra("lockpattern_to_confirm");

        // Default result, so backing out or finishing early reports cancellation. Only a confirmed
        // match replaces it.
        setResult(Activity.RESULT_CANCELED);

        setContentView(LayoutIds2.activity_lockpattern);

        WindowInsetsHelper.setupSystemBarAndKeyboardInsets(this);

        passwordGrid = findViewById(ViewIds.password_grid);
        // The grid reports each finished pattern through onPasswordComplete.
        passwordGrid.setListener(this);

        ((TextView)findViewById(ViewIds.unlockUseMaster)).setVisibility(View.GONE);

        // Only set mode gets the set title. Confirm mode, and the case where neither flag is set,
        // both get the confirm title.
        CompatUtils.setToolbarTitleFont((Toolbar) this.findViewById(ViewIds.toolbar_actionbar),
                (isSettingPattern
                        ? getResources().getString(StringResourceIds.set_lockpattern)
                        : getResources().getString(StringResourceIds.confirm_lockpattern)));

    }

    @Override
    public final void onPasswordComplete(String password) {
        // Only this hash is passed between instances and stored; the raw pattern string is not
        // kept in a field.
        String encodedPattern = MiscMethods.getSHA256Hash(password);

        if (isSettingPattern) {
            Intent intent = new Intent(this, LockPatternSetupActivity.class);
            intent.putExtra("confirm_lockpattern", true);
            intent.putExtra("lockpattern_to_confirm", encodedPattern);
            // Request code 32146 is matched in onActivityResult, which forwards only an OK result.
            startActivityForResult(intent, 32146);

        } else if (isConfirmingPattern) {

            // If patternToConfirm is null, equals returns false, so the mismatch branch runs.
            if(encodedPattern.equals(patternToConfirm )) {
                CyvaTroApp.getInstance().getSpAppManager().storeCredentialsForAlternativeUnlockMethod();
                SettingsPref.getInstance().setLockpattern(encodedPattern);
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                // On a mismatch the grid is cleared for another try on the same confirm screen,
                // and the result stays RESULT_CANCELED.
                passwordGrid.reset();
                SpDialogs.showToast(this, getResources().getString(StringResourceIds.lockpattern_confirm_unsuccessful), true, SpDialogs.ToastStyle.ERROR);
            }
        }
    }

    @Override
    public final void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
        case 32146:
            // Any other result, such as the user leaving the confirm screen, keeps this set screen
            // open for a new pattern.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
            break;
        }

    }


}
