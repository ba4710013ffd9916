/*
 * Supplies the application and its system services to Dagger, all from the Application given to
 * the constructor. Each service comes from getSystemService and is cast to its type, so a lookup
 * that returned null would throw at injection time instead of injecting null.
 */
package com.cyvatro.android.di

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.wifi.WifiManager
import android.os.PowerManager
import android.view.WindowManager

import dagger.Module
import dagger.Provides

/**
 * The Android system bindings of the graph. Every binding is unscoped: its factory asks this
 * module again on each get(), and each answer comes from the Application that CyvaTroApp hands in.
 */
@Module
class AndroidModule(@JvmField val context: Application) {

    /**
     * The same Application comes back on every call, so an unscoped binding here still yields one
     * instance.
     */
    @Provides
    fun getApplication(): Application = context

    @Provides
    fun getPackageManager(): PackageManager = context.packageManager

    @Provides
    fun getResources(): Resources = context.resources

    @Provides
    fun getActivityManager(): ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    @Provides
    fun getAlarmManager(): AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    @Provides
    fun getPowerManager(): PowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager

    /**
     * The WifiManager is taken from the Application itself, the context Android expects for this
     * service.
     */
    @Provides
    fun getWifiManager(): WifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

    @Provides
    fun getWindowManager(): WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
}
