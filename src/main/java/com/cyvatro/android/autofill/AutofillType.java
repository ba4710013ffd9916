/*
 * Lists the autofill modes and, for the two service-backed ones, the component that implements
 * them. The Oreo entry has a null component below API 26, and the OTP and NONE entries always have
 * null, so callers must handle a null from getComponentName.
 */
package com.cyvatro.android.autofill;

import android.content.ComponentName;
import android.os.Build;

import com.cyvatro.android.autofill.apis.a11y.AutofillServiceA11y;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceOPlus;

public enum AutofillType {
    OREO_AUTOFILL(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
            new ComponentName("com.cyvatro.android", AutofillServiceOPlus.class.getName()) : null),
    LEGACY_AUTOFILL(new ComponentName("com.cyvatro.android", AutofillServiceA11y.class.getName())),
    OTP_AUTOFILL(null),
    NONE(null);

    public final ComponentName componentName;

    AutofillType(ComponentName componentName) {
        this.componentName = componentName;
    }

    public ComponentName getComponentName() {
        return componentName;
    }
}
