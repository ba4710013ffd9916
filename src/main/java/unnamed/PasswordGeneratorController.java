/*
 * Binds the password generator screen's views to a PasswordGenerator. The constructor looks up
 * each view, fills the length controls and character switches from the generator's stored
 * preferences, and attaches listeners. The history button stays hidden until updateHistory reports
 * a non-empty list. generatePassword asks for the generator history only when history is enabled,
 * the controller is active and not paused, no load is running, and the cached history is missing
 * or tied to an older lock generation. reset drops the cached history and bumps requestId.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.widget.SpTextInputEditText;

import java.util.List;

public final class PasswordGeneratorController {
    public final Activity activity;

    public final SpAppManager appManager;

    public final PasswordGenerator generatorCallback;

    public final boolean historyEnabled;
    public final Button generateAnotherButton;

    public final SpTextInputEditText passwordField;

    public final Button generateButton;

    public final View historyButton;

    public final Button usePasswordButton;

    public final TextView lengthField;

    public final SeekBar lengthSlider;

    public final TextView historyCountField;

    public final SwitchCompat lowerCaseSwitch;
    public final SwitchCompat upperCaseSwitch;
    public final SwitchCompat numbersSwitch;
    public final SwitchCompat specialCharsSwitch;

    /**
     * Passed to each history load and checked by generatePassword so a second load does not start
     * while one is running; reset swaps in a fresh State.
     */
    public VaultOperationWithWaitScreen.State generatorState = new VaultOperationWithWaitScreen.State();

    public final VaultOperationWithWaitScreen.State pendingState = new VaultOperationWithWaitScreen.State();

    public List passwordHistory;

    /**
     * Captured by each RequestCheck when a load starts; reset increments it, so the value held by
     * an earlier load no longer matches the current one.
     */
    public int requestId;

    public boolean isActive;

    public boolean isPaused;

    /**
     * Lock generation that the cached passwordHistory belongs to; -1 means nothing is cached.
     * generatePassword reloads when the app manager no longer reports this generation as the
     * current unlock.
     */
    public long historyLockGeneration = -1;

    public PasswordGeneratorController(View view, PasswordGenerator generatorCallback, FragmentActivity activity, boolean historyEnabled, SpAppManager appManager) {
        this.generatorCallback = generatorCallback;
        this.activity = activity;
        this.appManager = appManager;
        this.historyEnabled = historyEnabled;

        this.passwordField = (SpTextInputEditText) view.findViewById(ViewIds.passwordField);
        // Set non-editable, so the field only displays output and typing cannot change it.
        this.passwordField.setEditable(false);
        this.generateButton = (Button) view.findViewById(ViewIds.btnGeneratePassword);
        this.generateAnotherButton = (Button) view.findViewById(ViewIds.btnGenerateAnotherPassword);
        this.usePasswordButton = (Button) view.findViewById(ViewIds.btnUsePassword);
        // One listener class serves all four buttons, told apart only by this integer: 1, 2 and 3
        // here and 0 for the history button below.
        this.generateButton.setOnClickListener(new PasswordGeneratorClickListener(this, 1));
        this.generateAnotherButton.setOnClickListener(new PasswordGeneratorClickListener(this, 2));
        this.usePasswordButton.setOnClickListener(new PasswordGeneratorClickListener(this, 3));

        this.lengthSlider = (SeekBar) view.findViewById(ViewIds.passwordLengthSlider);
        this.lengthField = (TextView) view.findViewById(ViewIds.passwordLengthField);

        this.lowerCaseSwitch = (SwitchCompat) view.findViewById(ViewIds.isLowerCase);
        this.upperCaseSwitch = (SwitchCompat) view.findViewById(ViewIds.isUpperCase);
        this.numbersSwitch = (SwitchCompat) view.findViewById(ViewIds.isNumbers);
        this.specialCharsSwitch = (SwitchCompat) view.findViewById(ViewIds.isSpecChars);

        SwitchCompat excludeSimilarSwitch = (SwitchCompat) view.findViewById(ViewIds.excludeSimilarCheck);

        // The length text and the slider both start from the same stored preference value, so they
        // agree when the screen opens.
        this.lengthField.setText(String.valueOf(this.generatorCallback.preferences.getPasswordLength().intValue()));
        this.lengthSlider.setProgress(this.generatorCallback.preferences.getPasswordLength().intValue());
        this.lengthSlider.setOnSeekBarChangeListener(new PasswordLengthListener(this, this.generatorCallback));

        this.lowerCaseSwitch.setChecked(this.generatorCallback.preferences.isEnabledLowerCase());
        // Switch indices 0 to 3 cover lower case, upper case, numbers and special characters; the
        // exclude-similar switch uses a CheckedChangeDispatcher with code 7 instead.
        this.lowerCaseSwitch.setOnCheckedChangeListener(new SwitchListener(this, generatorCallback, 0));

        this.upperCaseSwitch.setChecked(this.generatorCallback.preferences.isEnabledUpperCase());
        this.upperCaseSwitch.setOnCheckedChangeListener(new SwitchListener(this, generatorCallback, 1));

        excludeSimilarSwitch.setChecked(this.generatorCallback.preferences.isEnabledExcludeSimilarSymbols());
        excludeSimilarSwitch.setOnCheckedChangeListener(new CheckedChangeDispatcher(this.generatorCallback, 7));

        this.numbersSwitch.setChecked(this.generatorCallback.preferences.isEnabledNumbers());
        this.numbersSwitch.setOnCheckedChangeListener(new SwitchListener(this, generatorCallback, 2));

        this.specialCharsSwitch.setChecked(this.generatorCallback.preferences.isEnabledSpecialSymbols());
        this.specialCharsSwitch.setOnCheckedChangeListener(new SwitchListener(this, generatorCallback, 3));

        this.historyButton = view.findViewById(ViewIds.passwordHistoryButton);
        this.historyCountField = (TextView) view.findViewById(ViewIds.passwordHistoryCount);

        // Hidden and disabled until updateHistory supplies a list; the click listener is attached
        // only when history is enabled.
        this.historyButton.setVisibility(View.GONE);
        this.historyButton.setEnabled(false);
        if (historyEnabled) {
            this.historyButton.setOnClickListener(new PasswordGeneratorClickListener(this, 0));
        }

        ((Button) view.findViewById(ViewIds.btnLoadDefaultSettings)).setOnClickListener(new DefaultsClickListener(this, this.generatorCallback, excludeSimilarSwitch, 9));
    }

    public void updateHistory(List history, long lockGeneration) {
        this.passwordHistory = history;
        this.historyLockGeneration = lockGeneration;

        String countText;
        // An empty list enables the button but keeps it hidden with a blank count; with 3 entries
        // the button shows and the count reads "3".
        int historySize = this.passwordHistory.size();

        this.historyButton.setEnabled(true);
        if (historySize > 0) {
            countText = String.valueOf(historySize);
            this.historyButton.setVisibility(View.VISIBLE);
        } else {
            countText = "";
            this.historyButton.setVisibility(View.GONE);
        }

        this.historyCountField.setText(countText);
    }

    public void reset() {
        this.requestId++;

        this.generatorState = new VaultOperationWithWaitScreen.State();
        this.passwordHistory = null;
        this.historyLockGeneration = -1;
        this.historyButton.setEnabled(false);
        this.historyButton.setVisibility(View.GONE);
        this.historyCountField.setText("");
    }

    public void generatePassword() {
        if (this.historyEnabled && this.isActive && !this.isPaused &&
                !this.generatorState.isRunning() &&
                (this.passwordHistory == null || !this.appManager.isCurrentUnlock(this.historyLockGeneration))) {
            // Both callbacks capture values from the moment of the request: the current requestId,
            // and the app manager's current lock generation.
            PasswordHistoryMode.GENERATOR.loadHistory(this.activity, this.appManager, this.generatorState, new RequestCheck(this, this.requestId, 0), -1, new LockListener(this, this.appManager.getLockGeneration(), 2));
        }
    }
}
