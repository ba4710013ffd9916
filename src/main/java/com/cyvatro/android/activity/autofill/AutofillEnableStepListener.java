/*
 * Callback through which autofill setup screens report a step's outcome to their host.
 */
package com.cyvatro.android.activity.autofill;

public interface AutofillEnableStepListener {
    void onAutofillStepCompleted(boolean isActive);
}
