/*
 * Callback that receives the AutofillRequest built by LegacyAutofillEngine.cleanup.
 */
package com.cyvatro.android.autofill.legacy;

import com.cyvatro.android.autofill.AutofillRequest;

public interface OnRequestFinished {
    void onFinished(AutofillRequest autofillRequest);
}
