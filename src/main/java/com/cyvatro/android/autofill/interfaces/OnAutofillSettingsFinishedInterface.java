/*
 * Single-method callback that receives an Android Context when invoked.
 */
package com.cyvatro.android.autofill.interfaces;

import android.content.Context;

public interface OnAutofillSettingsFinishedInterface {

    void Invoke(Context context);

}
