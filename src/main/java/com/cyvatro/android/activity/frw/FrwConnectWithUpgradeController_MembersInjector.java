/*
 * Sets the FrwSyncController field declared in FrwConnectWithUpgradeController, which is separate
 * from the base class's field of the same name.
 */
package com.cyvatro.android.activity.frw;

import dagger.MembersInjector;

public abstract class FrwConnectWithUpgradeController_MembersInjector implements MembersInjector<FrwConnectWithUpgradeController> {
    public static void injectFrwSyncController(FrwConnectWithUpgradeController instance, FrwSyncController frwSyncController) {
        instance.frwSyncController = frwSyncController;
    }
}
