/*
 * Maps a provider name to a history implementation, SPDB or INTERNAL; any other name yields null.
 */
package com.cyvatro.android.misc.passgen;

public class PassHistoryProvider {


    public static PasswordHistoryInterface getProvider(String providerName) {

        switch (providerName) {
            case "SPDB":
                return new PassHistorySPDB();
            case "INTERNAL":
                return new PassHistory();
            default:
                return null;
        }

    }

}
