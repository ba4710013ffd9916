/* Stand-in for the AppKillerManager library (not served by any registry), written from
 * KeepAliveDialog: the detected device. */
package com.cyvatro.android.misc.appkillermanager.devices;

import com.cyvatro.android.misc.appkillermanager.utils.Manufacturer;

public interface DeviceBase {
    Manufacturer getDeviceManufacturer();
}
