/*
 * Holds the password generator settings: length, the four character classes, similar-symbol
 * exclusion and the special symbol set. They live in the "TspPasswordGeneratorsSettings"
 * preference section. The constructor first reads the native password defaults, and each getter
 * falls back to the matching default when its key has never been written. Only the length goes
 * through an rx Preference, and it sits over the same SharedPreferences as the plain getters, so
 * both read one store. resetToDefaultSettings writes those captured defaults back.
 */
package com.cyvatro.android.core.preferences;

import android.content.SharedPreferences;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.selvalix.spdb.iface.SPDBInterfaceImpl;
import com.selvalix.spdb.iface.data.WBoolean;
import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WString;
import com.cyvatro.android.CyvaTroApp;

import unnamed.KeyParameters;
import unnamed.NullChecks;

public class GenPassPref {

    public static final String PREF_SECTION =
            "TspPasswordGeneratorsSettings";
    private static final String PASSWORD_LENGTH = "password_length";
    private static final String ENABLED_EXCLUDE_SIMILAR_SYMBOLS =
            "enabled_exclude_similar_symbols";
    private static final String ENABLED_LOWERCASE = "enabled_lowercase";
    private static final String ENABLED_NUMBERS = "enabled_numbers";
    private static final String ENABLED_SPECIAL_SYMBOLS = "enabled_special_symbols";
    private static final String ENABLED_UPPERCASE = "enabled_uppercase";
    private static final String SPECIAL_SYMBOLS = "special_symbols";

    private final SharedPreferences sharedPreferences;
    private final Preference<Integer> passwordLengthPreference;
    /**
     * Copies taken once in the constructor. Later getters and resetToDefaultSettings use these
     * copies and do not ask the native side again.
     */
    private int defaultPasswordLength;
    private String defaultSpecialSymbolsString;
    private boolean defaultLowerCase;
    private boolean defaultUpperCase;
    private boolean defaultNumbers;
    private boolean defaultSpecialSymbols;
    private boolean defaultExcludeSimilars;

    public GenPassPref() {
        // Output wrappers that Pass_PasswordDefaults fills. mmmm is created with 1024 and passed
        // in as well.
        WLong pl = new WLong();
        WString ss = new WString();
        WBoolean lc = new WBoolean();
        WBoolean uc = new WBoolean();
        WBoolean nn = new WBoolean();
        WBoolean mm = new WBoolean();
        WBoolean mmm = new WBoolean();
        WLong mmmm = new WLong(1024);
        // The argument order puts uc before lc, and the reads below map each wrapper to its own
        // field, so swapping them here would swap the upper- and lower-case defaults.
        new SPDBInterfaceImpl().Pass_PasswordDefaults(pl, ss, mmmm,
                uc, lc, nn, mm, mmm);
        // The length comes back as a long and is narrowed to int.
        defaultPasswordLength = (int) pl.getValue();
        defaultSpecialSymbolsString = ss.getValue();
        defaultLowerCase = lc.isValue();
        defaultUpperCase = uc.isValue();
        defaultNumbers = nn.isValue();
        defaultSpecialSymbols = mm.isValue();
        defaultExcludeSimilars = mmm.isValue();

        // CyvaTroApp.getInstance() must already be available when this object is built.
        sharedPreferences = KeyParameters.getSharedPreferences(CyvaTroApp.getInstance(), PREF_SECTION);
        NullChecks.checkNotNull(sharedPreferences, "preferences == null");

        // The rx default is the native default length, so getPasswordLength returns it until a
        // length is set.
        this.passwordLengthPreference = RxSharedPreferences.create(sharedPreferences).getInteger(PASSWORD_LENGTH, defaultPasswordLength);
    }

    public String getSpecialSymbols() {
        return sharedPreferences.getString(SPECIAL_SYMBOLS, defaultSpecialSymbolsString);
    }

    public void setSpecialSymbols(final String special) {
        sharedPreferences.edit().
                putString(SPECIAL_SYMBOLS, special).apply();
    }

    public boolean isEnabledExcludeSimilarSymbols() {
        return sharedPreferences.getBoolean(ENABLED_EXCLUDE_SIMILAR_SYMBOLS, defaultExcludeSimilars);
    }

    public void setEnabledExcludeSimilarSymbols(final boolean is) {
        sharedPreferences.edit().putBoolean(ENABLED_EXCLUDE_SIMILAR_SYMBOLS, is).apply();
    }

    public boolean isEnabledLowerCase() {
        return sharedPreferences.getBoolean(ENABLED_LOWERCASE, defaultLowerCase);
    }

    public void setEnabledLowerCase(final boolean is) {
        sharedPreferences.edit().putBoolean(ENABLED_LOWERCASE, is).apply();
    }

    public boolean isEnabledUpperCase() {
        return sharedPreferences.getBoolean(ENABLED_UPPERCASE, defaultUpperCase);
    }

    public void setEnabledUpperCase(final boolean is) {
        sharedPreferences.edit().putBoolean(ENABLED_UPPERCASE, is).apply();
    }

    public boolean isEnabledNumbers() {
        return sharedPreferences.getBoolean(ENABLED_NUMBERS, defaultNumbers);
    }

    public void setEnabledNumbers(final boolean is) {
        sharedPreferences.edit().putBoolean(ENABLED_NUMBERS, is).apply();
    }

    public boolean isEnabledSpecialSymbols() {
        return sharedPreferences.getBoolean(ENABLED_SPECIAL_SYMBOLS, defaultSpecialSymbols);
    }

    public void setEnabledSpecialSymbols(final boolean is) {
        sharedPreferences.edit().putBoolean(ENABLED_SPECIAL_SYMBOLS, is).apply();
    }

    /**
     * Writing through the rx Preference lets subscribers of getPasswordLengthPreference see the
     * new length.
     */
    public void setPasswordLength(int length) {
        passwordLengthPreference.set(length);
    }

    public Integer getPasswordLength() {
        return passwordLengthPreference.get();
    }

    /**
     * Writes every default explicitly instead of removing keys, in seven separate apply calls.
     * Afterwards each stored value equals this instance's captured default, so the length goes
     * back to the value read from pl.
     */
    public void resetToDefaultSettings() {
        setEnabledUpperCase(defaultUpperCase);
        setEnabledLowerCase(defaultLowerCase);
        setEnabledNumbers(defaultNumbers);
        setEnabledSpecialSymbols(defaultSpecialSymbols);
        setEnabledExcludeSimilarSymbols(defaultExcludeSimilars);
        setPasswordLength(defaultPasswordLength);
        setSpecialSymbols(defaultSpecialSymbolsString);
    }

    public Preference<Integer> getPasswordLengthPreference() {
        return passwordLengthPreference;
    }

}
