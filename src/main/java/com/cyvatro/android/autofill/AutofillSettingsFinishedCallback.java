/*
 * Holds the AutofillManager and AutofillType that turnOffAutofill passes along when it opens
 * accessibility settings to switch the engine off.
 */
package com.cyvatro.android.autofill;

import com.cyvatro.android.autofill.interfaces.AutofillSettingsFinished;

public final class AutofillSettingsFinishedCallback implements AutofillSettingsFinished {
    public final AutofillManager manager;
    public final AutofillType type;

    public AutofillSettingsFinishedCallback(AutofillManager manager, AutofillType type) {
        this.manager = manager;
        this.type = type;
    }
}
