/*
 * Reformats a phone number in place as the user types, using PhoneNumberUtils with the country of
 * the app locale.
 */
package com.cyvatro.android.misc;

import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.cyvatro.android.CyvaTroApp;

public class PhoneNumberFormatter implements TextWatcher {
    public boolean selfModified = false;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Replacing the text below fires this callback again; the flag makes that nested call
        // return at once and resets the flag.
        if (this.selfModified) {
            this.selfModified = false;
            return;
        }

        int position = s.length();
        String toFormat = s.toString();

        // Text shorter than two characters is left as typed.
        if (TextUtils.isEmpty(toFormat) || toFormat.length() < 2) {
            return;
        }

        String formattedNumber = PhoneNumberUtils.formatNumber(toFormat, CyvaTroApp.getLocale().getCountry());
        // A null or empty result leaves the text unchanged and the flag unset.
        if (TextUtils.isEmpty(formattedNumber)) {
            return;
        }

        this.selfModified = true;
        // Replaces the whole text, from 0 to the length read before formatting.
        s.replace(0, position, formattedNumber);
    }
}
