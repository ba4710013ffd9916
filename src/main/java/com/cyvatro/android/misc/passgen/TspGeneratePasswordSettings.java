/*
 * Joins the password generator settings, which are read from and written to GenPassPref, with a
 * password history store and the SPDB generator. The history is always the INTERNAL provider,
 * PassHistory. openStorage must be called before clearHistory, savePassword and getHistory do
 * anything, because each checks isOpened and otherwise returns false, does nothing or returns an
 * empty list. genPassPref is field-injected after the constructor runs, so the settings methods
 * cannot be used from the constructor.
 */
package com.cyvatro.android.misc.passgen;

import android.content.Context;

import com.f2prateek.rx.preferences2.Preference;
import com.selvalix.spdb.iface.SPDBInterfaceImpl;
import com.selvalix.spdb.iface.data.WBoolean;
import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WString;
import com.cyvatro.android.core.preferences.GenPassPref;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TspGeneratePasswordSettings {

    @Inject
    GenPassPref genPassPref;

    public final PasswordHistoryInterface history;

    @Inject
    public TspGeneratePasswordSettings() {
        // getProvider returns a new instance for INTERNAL, so history is never null.
        history = PassHistoryProvider.getProvider("INTERNAL");
    }

    public boolean openStorage(Context ctx) {
        return history.openStorage(ctx);
    }

    public boolean clearHistory() {
        if (history.isOpened()) {
            return history.clearStorage();
        }
        return false;

    }

    public void savePassword(String password, String url) {

        if (history.isOpened()) {
            // The result of createEntry is not reported, so a failed write is only logged by
            // PassHistory.
            history.createEntry(password, url);
        }

    }

    public Collection getHistory() {

        ArrayList<PassHistoryItem> retval = new ArrayList<PassHistoryItem>();

        if (history.isOpened()) {
            long size = history.getEntryCount();

            // Each index is read with three separate calls. With PassHistory the items come oldest
            // first. An entry whose read fails still gets an item, with null for the password and
            // URL and -1 for the timestamp, instead of being skipped.
            for (long y = 0; y < size; y++) {

                PassHistoryItem phi = new PassHistoryItem();
                phi.setPassword(history.getPasswordHistoryEntry(y));
                phi.setUrl(history.getUrlHistoryEntry(y));
                phi.setTimestamp(history.getPasswordHistoryEntryTimestamp(y));
                retval.add(phi);

            }
        }

        return retval;

    }



    public int getPasswordLength() {
        return genPassPref.getPasswordLength();
    }

    public void setPasswordLength(final int length) {
        genPassPref.setPasswordLength(length);
    }

    public Preference<Integer> getPasswordLengthPreference() {
        return genPassPref.getPasswordLengthPreference();
    }

    public String getSpecialSymbols() {
        return genPassPref.getSpecialSymbols();
    }

    public boolean isEnabledUpperCase() {
        return genPassPref.isEnabledUpperCase();
    }

    public void setEnabledUpperCase(boolean val) {
        genPassPref.setEnabledUpperCase(val);
    }

    public boolean isEnabledLowerCase() {
        return genPassPref.isEnabledLowerCase();
    }

    public void setEnabledLowerCase(boolean val) {
        genPassPref.setEnabledLowerCase(val);
    }

    public void setEnableNumbers(boolean val) {
        genPassPref.setEnabledNumbers(val);
    }

    public boolean isEnabledNumbers() {
        return genPassPref.isEnabledNumbers();
    }

    public void setEnableSpecialSymbols(boolean val) {
        genPassPref.setEnabledSpecialSymbols(val);
    }

    public boolean isEnabledSpecialSymbols() {
        return genPassPref.isEnabledSpecialSymbols();
    }

    public boolean isEnabledExcludeSimilarSymbols() {
        return genPassPref.isEnabledExcludeSimilarSymbols();
    }

    public void setEnabledExcludeSimilarSymbols(boolean val) {
        genPassPref.setEnabledExcludeSimilarSymbols(val);
    }

    public String generatePassword() {
        WString resultPassword = new WString();

        SPDBInterfaceImpl spdb = new SPDBInterfaceImpl();
        // Every current setting is passed to the SPDB generator on each call, so changes made
        // through the setters apply to the next password.
        int result = spdb.Pass_GeneratePassword(resultPassword,
                new WLong(getPasswordLength()),
                new WString(getSpecialSymbols()),
                new WBoolean(isEnabledUpperCase()),
                new WBoolean(isEnabledLowerCase()),
                new WBoolean(isEnabledNumbers()),
                new WBoolean(isEnabledSpecialSymbols()),
                new WBoolean(isEnabledExcludeSimilarSymbols()));

        // Any non-zero result code yields an empty string instead of a password.
        if (result == 0) {
            return resultPassword.getValue();
        }
        return "";

    }

    public void resetToDefaultSettings() {
        genPassPref.resetToDefaultSettings();
    }
}
