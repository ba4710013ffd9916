/*
 * Handles clicks on a birthday field. Mode 0 clears the selected date and shows the "set birthday"
 * text; any other mode opens a date picker with an ActionCallback bound to the field.
 */
package unnamed;

import android.view.View;

/**
 * Сбрасывает (mode 0) или открывает выбор даты рождения.
 */
public final class BirthdayClickListener implements View.OnClickListener {

    public final int mode;
    public final BirthdayField owner;

    public BirthdayClickListener(BirthdayField owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int i = mode;

        BirthdayField field = owner;

        switch (i) {
            case 0:
                field.selectedDate = null;
                field.valueView.setText(field.host.requireContext().getString(StringResourceIds.set_birthday));

                return;
            default:
                // With no date selected yet, Config.createDefault supplies the picker's starting
                // value.
                Config config = field.selectedDate;
                if (config == null) {
                    config = Config.createDefault();
                }

                KeyParameters.showDatePicker(field.host.getActivity(), config, new ActionCallback(field, 0), null);
        }
    }
}
