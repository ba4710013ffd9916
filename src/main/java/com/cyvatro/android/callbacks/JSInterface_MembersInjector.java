/*
 * Static setters that assign each dependency directly to the matching field of a JSInterface
 * instance, in the form dagger's MembersInjector uses for field injection. Each method writes
 * exactly one field with no checks, so a null value is stored as given.
 */
package com.cyvatro.android.callbacks;

import com.cyvatro.android.accounts.AccountsController;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.misc.passgen.TspGeneratePasswordSettings;
import com.cyvatro.android.spsl.SharedItemManager;

import dagger.MembersInjector;

/**
 * Declared abstract with no instance methods, so only these static helpers are ever called.
 */
public abstract class JSInterface_MembersInjector implements MembersInjector<JSInterface> {

    public static void injectSharedItemManager(JSInterface jSInterface, SharedItemManager sharedItemManager) {
        jSInterface.sharedItemManager = sharedItemManager;
    }

    public static void injectSpAppManager(JSInterface jSInterface, SpAppManager spAppManager) {
        jSInterface.spAppManager = spAppManager;
    }

    public static void injectAccountsController(JSInterface jSInterface, AccountsController accountsController) {
        jSInterface.accountsController = accountsController;
    }

    public static void injectTspGeneratePasswordSettings(JSInterface jSInterface, TspGeneratePasswordSettings tspGeneratePasswordSettings) {
        jSInterface.tspGeneratePasswordSettings = tspGeneratePasswordSettings;
    }

    public static void injectSpItemManager(JSInterface jSInterface, SpItemManager spItemManager) {
        jSInterface.spItemManager = spItemManager;
    }
}
