/*
 * Puts the manifest's content providers in place and attaches them to this application, then hands
 * over to CyvaTroApp's own start-up unchanged.
 */
package com.cyvatro.android;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * The host's join, not a stand-in: Robolectric creates Test + the manifest's application class
 * when the test class path has one. Android creates the manifest's content providers before
 * Application.onCreate (androidx.startup's InitializationProvider among them, which CyvaTroApp's
 * AppInitializer call needs); Robolectric creates them only later, so this does that first and
 * then runs CyvaTroApp as it is. Each test is a new process to Android, while Robolectric keeps
 * the statics between tests: CyvaTroApp.instance is cleared so every test's application sets up.
 */
public class TestCyvaTroApp extends CyvaTroApp {

    @Override
    public void onCreate() {
        instance = null;
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            // getPackageInfo gives null providers for a package that declares none, and that case
            // is treated as an empty list.
            for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                ((ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance()).attachInfo(this, info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // A provider class that cannot be made, or an unknown package, stops the application's
            // creation, so the test fails at start-up rather than later at a missing provider.
            throw new IllegalStateException(e);
        }
        // This runs only after every provider is attached, the order Android itself keeps.
        super.onCreate();
    }
}
