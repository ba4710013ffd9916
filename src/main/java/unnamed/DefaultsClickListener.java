/*
 * On a click it first resets the generator's stored preferences, then reads each value back to
 * refresh the controls. The slider and the length field come from getPasswordLength, and there is
 * one switch per character-set flag. The reset must run first because every control is filled from
 * the preferences after it. The exclude-similar switch is passed in separately, while the other
 * controls come from the controller.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

/**
 * "Load default settings" on the generator: resets the preferences and shows them on the slider,
 * the length field and the switches.
 */
public final class DefaultsClickListener implements View.OnClickListener {
    public final PasswordGeneratorController controller;
    public final PasswordGenerator generator;
    public final SwitchCompat excludeSimilarSwitch;
    public final int kind;

    public DefaultsClickListener(PasswordGeneratorController controller, PasswordGenerator generator,
            SwitchCompat excludeSimilarSwitch, int kind) {
        this.controller = controller;
        this.generator = generator;
        this.excludeSimilarSwitch = excludeSimilarSwitch;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        generator.preferences.resetToDefaultSettings();
        // intValue unboxes the stored length, so a null length throws here. A length of 12, for
        // example, sets the slider progress to 12 and the field text to "12".
        int length = generator.preferences.getPasswordLength().intValue();
        controller.lengthSlider.setProgress(length);
        controller.lengthField.setText(String.valueOf(length));
        // Each switch shows the flag exactly as it is after the reset, one getter per switch.
        controller.lowerCaseSwitch.setChecked(generator.preferences.isEnabledLowerCase());
        controller.upperCaseSwitch.setChecked(generator.preferences.isEnabledUpperCase());
        controller.numbersSwitch.setChecked(generator.preferences.isEnabledNumbers());
        controller.specialCharsSwitch.setChecked(generator.preferences.isEnabledSpecialSymbols());
        excludeSimilarSwitch.setChecked(generator.preferences.isEnabledExcludeSimilarSymbols());
    }
}
