/*
 * Static setters that write each injected dependency directly into the matching package-visible
 * field of FrwConnectController. The constructor takes no arguments, so the factory for
 * FrwConnectWithUpgradeController calls all four setters after construction to fill these fields.
 */
package com.cyvatro.android.activity.frw;

import com.cyvatro.android.misc.Connection;
import com.cyvatro.android.spc.SpcManager;

import dagger.MembersInjector;

public abstract class FrwConnectController_MembersInjector implements MembersInjector<FrwConnectController> {
    public static void injectConnection(FrwConnectController instance, Connection connection) {
        instance.connection = connection;
    }

    public static void injectFrwInvoker(FrwConnectController instance, FrwInvoker frwInvoker) {
        instance.frwInvoker = frwInvoker;
    }

    public static void injectSpcManager(FrwConnectController instance, SpcManager spcManager) {
        instance.spcManager = spcManager;
    }

    public static void injectFrwSyncController(FrwConnectController instance, FrwSyncController frwSyncController) {
        instance.frwSyncController = frwSyncController;
    }
}
