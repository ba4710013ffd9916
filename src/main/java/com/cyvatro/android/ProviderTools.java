/*
 * Puts the Conscrypt security provider first in the JCA provider list, unless an installed
 * provider with the same name has a higher version, and logs what ends up registered.
 */
package com.cyvatro.android;

import com.cyvatro.android.logging.SpLog;

import java.security.Provider;
import java.security.Security;

import org.conscrypt.Conscrypt;

class ProviderTools {

    public static void initProviders() {
        try {
            // Any Throwable is logged and not rethrown, so startup continues with the providers
            // already installed.
            updateProviderIfNeed(Conscrypt.newProvider());
        } catch (Throwable e) {
            SpLog.logException(e);
        }
    }

    public static void updateProviderIfNeed(Provider provider) {
        final String providerName = provider.getName();
        Provider installedProvider = Security.getProvider(providerName);
        // Equal versions are replaced too: if 2.5 is installed and 2.5 is offered, the new one is
        // inserted at position 1.
        if (installedProvider == null || provider.getVersion() >= installedProvider.getVersion()) {
            if (installedProvider == null) {
                SpLog.log("Installed provider: " + provider.getName() + "/" + provider.getVersion() + "/" + provider.getInfo());
            } else {
                SpLog.log("Update provider: " + provider.getName() + "/" + provider.getVersion() + "/" + provider.getInfo()
                        + " (old version " + installedProvider.getName() + "/" + installedProvider.getVersion() + "/" + installedProvider.getInfo() + ")");
            }
            // Removing first is needed because insertProviderAt does nothing and returns -1 when a
            // provider with that name is already installed.
            Security.removeProvider(provider.getName());
            Security.insertProviderAt(provider, 1);
        } else {
            SpLog.log("Do not need to update the provider: " + provider.getName() + "/" + provider.getVersion() + "/" + provider.getInfo());
        }
        // Queries the registry again, so the log shows whichever provider now holds the name.
        SpLog.log("Registered provider: " + Security.getProvider(providerName).getName() + "/" + Security.getProvider(providerName).getVersion()  + "/" + Security.getProvider(providerName).getInfo());
    }
}
