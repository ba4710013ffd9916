/* Stand-in for the AppKillerManager library (not served by any registry), written from
 * KeepAliveDialog: the help page for a manufacturer. */
package com.cyvatro.android.misc.appkillermanager.utils;

import java.util.Locale;

public final class AppKillerUtils {
    private AppKillerUtils() {
    }

    /**
     * The manufacturer's page on the same help site KeepAliveDialog opens by default; the site's
     * start page for a device it does not tell apart.
     */
    public static String getManufacturerLink(Manufacturer manufacturer) {
        String site = "https://dontkillmyapp.com/";
        return manufacturer == null || manufacturer == Manufacturer.GENERIC
                ? site : site + manufacturer.name().toLowerCase(Locale.ROOT);
    }
}
