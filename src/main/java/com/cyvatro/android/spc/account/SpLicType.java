/*
 * Maps license type constants to lowercase strings and back: toString yields each constant's
 * string and fromString inverts it, so every value round-trips.
 */
package com.cyvatro.android.spc.account;

/**
 * Typy licenci
 */
public enum SpLicType {
    TRIAL("trial"),
    FREE("free"),
    PRO("pro"),
    NFR("nfr"),
    OEM("oem"),
    PROMO("promo");

    private final String licType;

    SpLicType(String licType) {
        this.licType = licType;
    }

    /**
     * Matches case-sensitively; an unknown string returns null, and a null argument throws
     * NullPointerException from the string switch.
     */
    public static SpLicType fromString(String licType) {
        switch (licType) {
            case "trial":
                return TRIAL;
            case "free":
                return FREE;
            case "pro":
                return PRO;
            case "nfr":
                return NFR;
            case "oem":
                return OEM;
            case "promo":
                return PROMO;
        }
        return null;
    }

    @Override
    public String toString() {
        return licType;
    }

}
