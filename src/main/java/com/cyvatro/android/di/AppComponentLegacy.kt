/*
 * Lists objects that callers read from the graph directly instead of receiving them by injection.
 * Dagger turns each abstract property into a provision getter on the generated component, so code
 * holding the component reads them as plain properties. Each read returns the shared instance if
 * that type's binding is @Singleton-scoped, otherwise whatever its binding produces on that call.
 */
package com.cyvatro.android.di

import com.cyvatro.android.apps.AndroidAppUtils
import com.cyvatro.android.apps.PackageManagerHelper
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.preferences.DefaultPref
import com.cyvatro.android.core.preferences.SettingsPref
import com.cyvatro.android.misc.Connection
import com.cyvatro.android.misc.NagScreenManager
import com.cyvatro.android.notifications.NotificationPermissionRequestManager
import com.cyvatro.android.notifications.SpNotificationManager
import com.cyvatro.android.permissions.PermissionRequestController
import com.cyvatro.android.permissions.PermissionUtils
import com.cyvatro.android.spc.SpcManager
import com.cyvatro.localsync.discovery.Discovery

/**
 * Through AppComponent's inheritance these getters share its singleton instances. Every type
 * listed must be bound in that graph or the build fails.
 */
interface AppComponentLegacy {
    val androidAppUtils: AndroidAppUtils
    val connection: Connection
    val defaultPref: DefaultPref
    val discovery: Discovery
    val nagScreenManager: NagScreenManager
    val notificationPermissionRequestManager: NotificationPermissionRequestManager
    val packageManagerHelper: PackageManagerHelper
    val permissionRequestController: PermissionRequestController
    val permissionUtils: PermissionUtils
    val settingsPref: SettingsPref
    val spAppManager: SpAppManager
    val spNotificationManager: SpNotificationManager
    val spcManager: SpcManager
}
