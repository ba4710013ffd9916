/* Stand-in for the AppKillerManager library (OEM background-restriction settings; not served by any
 * registry), written from KeepAliveDialog: the manufacturers it tells apart. */
package com.cyvatro.android.misc.appkillermanager.utils;

public enum Manufacturer {
    GENERIC, OPPO, VIVO, SMARTISAN_OS, SAMSUNG, XIAOMI, HUAWEI, LETV, MEIZU
}
