/*
 * Unlocks with a drawn pattern: PasswordGrid reports the finished pattern, which is hashed with
 * SHA-256 on the main thread and compared with the hash stored in SettingsPref. A match sends the
 * stored encrypted credentials to the injected UnlockEventListener, while a mismatch counts toward
 * a shared limit of failed attempts. A "use master" link clears that count and asks the listener
 * for master-password entry instead.
 */
package com.cyvatro.android.activity.unlock.protectionfragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.unlock.UnlockActivity;
import com.cyvatro.android.activity.unlock.callback.UnlockEventListener;
import com.cyvatro.android.core.data.UnlockEncryptedValueManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.AsyncUtils;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.lockpattern.OnPasswordCompleteListener;
import com.cyvatro.android.misc.lockpattern.PasswordGrid;

import javax.inject.Inject;

public class LockPatternFragment extends Fragment implements OnPasswordCompleteListener, UnlockActivity.BackgroundColorOverride {

    /**
     * With five wrong patterns, the fifth failure reports the limit to the listener instead of
     * showing a toast. The counter is kept across fragments and cleared on a right pattern, on
     * reaching the limit and when the user is sent to the master password.
     */
    public final int INVALID_ATTEMPT_THRESHOLD = 5;
    public PasswordGrid grid;
    // Static, because UnlockActivity.onStart shows a new LockPatternFragment each time; a
    // per-fragment count would restart there.
    public static int invalidAttemptCounter;
    public View view = null;

    @Inject
    UnlockEventListener unlockEventListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_lockpattern, container, false);
        SpLog.log("LockPatternFragment oncreate");
        grid = view.findViewById(R.id.password_grid);
        // The grid calls back into onPasswordComplete once a pattern is drawn.
        grid.setListener(this);

        TextView useMaster = view.findViewById(R.id.unlockUseMaster);
        useMaster.setPaintFlags(useMaster.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); // Underline use master
        useMaster.setOnClickListener(v -> {
            invalidAttemptCounter = 0;
            unlockEventListener.onUnlockWannaInputMasterPassword();
        });

        Toolbar toolbar = view.findViewById(R.id.toolbar_actionbar);
        // The toolbar from the shared layout is hidden on this screen.
        toolbar.setVisibility(View.GONE);

        initUnlockReason(view);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        InjectorKt.getAppInjector(context).inject(this);
    }

    @Override
    public void onPasswordComplete(final String password) {
        SpLog.medium(getClass().getName() + " onPasswordComplete");
        AsyncUtils.startOnMain(() -> {
            // The raw pattern string is hashed before comparing, so only hashes are ever checked
            // against the stored value.
            processLockPattern(MiscMethods.getSHA256Hash(password));
        });
    }

    public final void processLockPattern(String enteredLockPatternSHA) {
        String savedLockPatternSHAHex = SettingsPref.getInstance().getLockpattern();
        // The grid is cleared before comparing, on both success and failure.
        grid.reset();

        // A saved value of null never equals the entered hash, so it counts as a wrong attempt.
        if (enteredLockPatternSHA.equals(savedLockPatternSHAHex)) {
            invalidAttemptCounter = 0;
            UnlockEncryptedValueManager unlockEncryptedValueManager = CyvaTroApp.getAppContext().getSpAppManager().getUnlockEncryptedValueManager();
            unlockEventListener.onUnlockStoredCredentials(
                    unlockEncryptedValueManager.getXMasterPassword(),
                    unlockEncryptedValueManager.getXTfaKey());
        } else {
            invalidAttemptCounter++;

            // Attempts 1 to 4 show a toast, and attempt 5 calls onUnlockLimitExceed.
            if (invalidAttemptCounter < INVALID_ATTEMPT_THRESHOLD) {
                SpDialogs.showToast(getActivity(), getResources().getString(R.string.invalid_lockpattern), true, SpDialogs.ToastStyle.ERROR);
            } else {
                // The counter is cleared before the limit is reported, so the next round again
                // allows four toasts and then one limit report.
                invalidAttemptCounter = 0;
                unlockEventListener.onUnlockLimitExceed(getResources().getString(R.string.invalid_pattern_quota));
            }
        }
    }

    @Override
    public int getBgColor() {
        // The background color is the same main background that the biometric screen uses.
        return getResources().getColor(R.color.background_main);
    }

    private void initUnlockReason(View rootView) {
        BaseUnlockFragment.initUnlockReasonStatic(rootView, getActivity());
    }
}
