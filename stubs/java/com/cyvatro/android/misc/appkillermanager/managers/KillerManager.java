/* Stand-in for the AppKillerManager library (OEM auto-start and power-saving settings screens; not
 * served by any registry), written from KeepAliveDialog. The device is told apart by
 * Build.MANUFACTURER; its settings are reached only through the platform's public settings actions,
 * so auto-start (which only vendor screens offer) is never available here. */
package com.cyvatro.android.misc.appkillermanager.managers;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.cyvatro.android.misc.appkillermanager.devices.DeviceBase;
import com.cyvatro.android.misc.appkillermanager.utils.Manufacturer;

import java.util.Locale;

public final class KillerManager {
    public enum Actions {
        ACTION_AUTOSTART, ACTION_POWERSAVING, ACTION_DOZE_MODE
    }

    private KillerManager() {
    }

    public static DeviceBase getDevice(Context context) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        final Manufacturer manufacturer;
        if (maker.contains("oppo") || maker.contains("realme")) manufacturer = Manufacturer.OPPO;
        else if (maker.contains("vivo")) manufacturer = Manufacturer.VIVO;
        else if (maker.contains("smartisan")) manufacturer = Manufacturer.SMARTISAN_OS;
        else if (maker.contains("samsung")) manufacturer = Manufacturer.SAMSUNG;
        else if (maker.contains("xiaomi") || maker.contains("redmi")) manufacturer = Manufacturer.XIAOMI;
        else if (maker.contains("huawei") || maker.contains("honor")) manufacturer = Manufacturer.HUAWEI;
        else if (maker.contains("letv") || maker.contains("leeco")) manufacturer = Manufacturer.LETV;
        else if (maker.contains("meizu")) manufacturer = Manufacturer.MEIZU;
        else manufacturer = Manufacturer.GENERIC;
        return () -> manufacturer;
    }

    public static boolean isActionAvailable(Context context, Actions action) {
        Intent intent = intentFor(context, action);
        return intent != null && intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static void doAction(Context context, Actions action) {
        if (!isActionAvailable(context, action)) return;
        Intent intent = intentFor(context, action);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static Intent intentFor(Context context, Actions action) {
        switch (action) {
            case ACTION_POWERSAVING:
                return new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
            case ACTION_DOZE_MODE:
                return new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            default:
                return null;
        }
    }
}
