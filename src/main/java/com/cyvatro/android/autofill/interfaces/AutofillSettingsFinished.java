/*
 * Empty marker interface; it declares no methods, so implementing it adds no behaviour.
 */
package com.cyvatro.android.autofill.interfaces;

public interface AutofillSettingsFinished {
}
