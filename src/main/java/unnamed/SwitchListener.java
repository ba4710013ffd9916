/*
 * Saves each character-set switch's new state to the password generator preferences, but refuses
 * to turn off the last enabled set. In that case it turns the switch back on instead of saving.
 * Each listener instance serves one switch, chosen by its index.
 */
package unnamed;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * One character-set switch of the generator (0 lower case, 1 upper case, 2 numbers, 3 special
 * symbols). The last enabled set cannot be switched off: the switch is turned back on.
 */
public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final PasswordGeneratorController controller;
    public final PasswordGenerator generator;
    /**
     * Indexes the switches array in onCheckedChanged. Any value other than 0, 1 or 2 writes the
     * special symbols preference.
     */
    public final int which;

    public SwitchListener(PasswordGeneratorController controller, PasswordGenerator generator, int which) {
        this.controller = controller;
        this.generator = generator;
        this.which = which;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The array order must match the meaning of which, because the same index picks both the
        // switch and the preference.
        SwitchCompat[] switches = {controller.lowerCaseSwitch, controller.upperCaseSwitch,
                controller.numbersSwitch, controller.specialCharsSwitch};
        if (!isChecked) {
            boolean otherOn = false;
            for (int i = 0; i < switches.length; i++) {
                otherOn |= i != which && switches[i].isChecked();
            }
            if (!otherOn) {
                // setChecked(true) changes the state and so calls this listener again with
                // isChecked true. That second call is the one that saves true. The return stops
                // false from being saved.
                switches[which].setChecked(true);
                return;
            }
        }
        switch (which) {
            case 0:
                generator.preferences.setEnabledLowerCase(isChecked);
                return;
            case 1:
                generator.preferences.setEnabledUpperCase(isChecked);
                return;
            case 2:
                generator.preferences.setEnabledNumbers(isChecked);
                return;
            default:
                generator.preferences.setEnabledSpecialSymbols(isChecked);
        }
    }
}
