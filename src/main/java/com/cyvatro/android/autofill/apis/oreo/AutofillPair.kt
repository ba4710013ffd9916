/*
 * Mutable pairing of an AutofillValue with an ElementFillValue; as a plain class, equality is by
 * reference.
 */
package com.cyvatro.android.autofill.apis.oreo

import android.view.autofill.AutofillValue

import com.cyvatro.android.autofill.fillData.ElementFillValue

class AutofillPair(var autofillValue: AutofillValue, var elementFillValue: ElementFillValue)
