/*
 * Connects the length SeekBar to two places, the generator's stored preferences and the
 * controller's length field, and keeps them equal only on user drags.
 */
package unnamed;

import android.widget.SeekBar;

/**
 * The generator's length slider: a move by the user stores the new length and shows it.
 * Programmatic setProgress calls (fromUser false) change nothing.
 */
public final class PasswordLengthListener implements SeekBar.OnSeekBarChangeListener {
    public final PasswordGeneratorController controller;
    public final PasswordGenerator generator;

    public PasswordLengthListener(PasswordGeneratorController controller, PasswordGenerator generator) {
        this.controller = controller;
        this.generator = generator;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: dragging to 16 stores 16 and sets the field to "16". A setProgress(16) from
        // code updates neither, so the field and the preference keep their old values.
        if (fromUser) {
            generator.preferences.setPasswordLength(progress);
            controller.lengthField.setText(String.valueOf(progress));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
