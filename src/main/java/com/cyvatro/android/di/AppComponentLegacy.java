/*
 * Lists provision methods that give out shared objects from the component graph to code that does
 * not receive them by injection. AppComponent inherits these methods, so the generated component
 * implements them.
 */
package com.cyvatro.android.di;

import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.autofill.apptools.AppsList;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.misc.NagScreenManager;
import com.cyvatro.android.notifications.SpNotificationManager;
import com.cyvatro.android.permissions.PermissionRequestController;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.localsync.discovery.Discovery;

public interface AppComponentLegacy {
    /**
     * Whether repeated calls return the same object depends on that type's binding scope, which is
     * not set here.
     */
    SpcManager getSpcManager();
    SettingsPref getSettingsPref();
    DefaultPref getDefaultPref();
    SpAppManager getSpAppManager();
    SpNotificationManager getSpNotificationManager();
    NagScreenManager getNagScreenManager();
    PackageManagerHelper getPackageManagerHelper();
    AppsList getAppsList();
    AndroidAppUtils getAndroidAppUtils();
    Discovery getDiscovery();
    PermissionRequestController getPermissionRequestController();
}
