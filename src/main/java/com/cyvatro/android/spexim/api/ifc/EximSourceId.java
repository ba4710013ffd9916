/*
 * Identifies a source or target format by int code, mirroring the native codes 0 to 16 as shared
 * constants. It is a class rather than an enum, so fromValue can return a new instance for a code
 * with no constant instead of failing. This lets EximSourceInfo accept any code the native list
 * reports, and equality and hashing use only the code.
 */
package com.cyvatro.android.spexim.api.ifc;

import unnamed.TextUtil;

public final class EximSourceId {
    public static final EximSourceId Unknown = new EximSourceId(0);
    public static final EximSourceId Chrome = new EximSourceId(1);
    public static final EximSourceId LastPass = new EximSourceId(2);
    public static final EximSourceId OnePassword = new EximSourceId(3);
    public static final EximSourceId Bitwarden = new EximSourceId(4);
    public static final EximSourceId Dashlane = new EximSourceId(5);
    public static final EximSourceId KeePass = new EximSourceId(6);
    public static final EximSourceId RoboForm = new EximSourceId(7);
    public static final EximSourceId Firefox = new EximSourceId(8);
    public static final EximSourceId AppleMacos = new EximSourceId(9);
    public static final EximSourceId Kaspersky = new EximSourceId(10);
    public static final EximSourceId BitDefender = new EximSourceId(11);
    public static final EximSourceId CyvaTro6Xml = new EximSourceId(12);
    public static final EximSourceId Spdb = new EximSourceId(13);
    public static final EximSourceId Cxf = new EximSourceId(14);
    public static final EximSourceId CyvaTro6Html = new EximSourceId(15);
    public static final EximSourceId EsetPasswordManager = new EximSourceId(16);

    private final int value;

    /**
     * Private, so outside code obtains instances only through the constants or fromValue.
     */
    private EximSourceId(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Known codes return the shared constant, e.g. 5 returns the same object each time; an
     * unmatched code such as 99 builds a fresh instance on every call, so two results for 99 are
     * equal but not ==.
     */
    public static EximSourceId fromValue(int value) {
        switch (value) {
            case 0:
                return Unknown;
            case 1:
                return Chrome;
            case 2:
                return LastPass;
            case 3:
                return OnePassword;
            case 4:
                return Bitwarden;
            case 5:
                return Dashlane;
            case 6:
                return KeePass;
            case 7:
                return RoboForm;
            case 8:
                return Firefox;
            case 9:
                return AppleMacos;
            case 10:
                return Kaspersky;
            case 11:
                return BitDefender;
            case 12:
                return CyvaTro6Xml;
            case 13:
                return Spdb;
            case 14:
                return Cxf;
            case 15:
                return CyvaTro6Html;
            case 16:
                return EsetPasswordManager;
            default:
                return new EximSourceId(value);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Exact class check; because the class is final, only EximSourceId instances can match.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        EximSourceId eximSourceId = (EximSourceId)other;
        return value == eximSourceId.value;
    }

    @Override
    public int hashCode() {
        // The code itself is the hash, consistent with equals comparing only value.
        return value;
    }

    @Override
    public String toString() {
        return TextUtil.appendLength(new StringBuilder("EximSourceId{value="), "}", value);
    }
}
