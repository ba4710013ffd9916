/*
 * A Dagger factory for DatabaseDamageDialog. create wraps the SpAppManager provider, and each
 * get() builds a new dialog through newInstance and then sets the manager. Nothing is cached, so
 * two get() calls give two dialogs, each holding what the provider returned at that moment.
 */
package com.cyvatro.android.dialogs;

import com.cyvatro.android.core.SpAppManager;

import dagger.internal.Provider;

/**
 * Builds a new DatabaseDamageDialog on every get() and sets its injected SpAppManager.
 */
public final class DatabaseDamageDialog_Factory implements Provider<DatabaseDamageDialog> {
    private final Provider<SpAppManager> spAppManagerProvider;

    private DatabaseDamageDialog_Factory(Provider<SpAppManager> spAppManagerProvider) {
        this.spAppManagerProvider = spAppManagerProvider;
    }

    @Override
    public DatabaseDamageDialog get() {
        DatabaseDamageDialog instance = newInstance();
        // The manager is set only after construction, so the dialog's constructor cannot use it.
        instance.setSpAppManager(spAppManagerProvider.get());
        return instance;
    }

    public static DatabaseDamageDialog_Factory create(Provider<SpAppManager> spAppManagerProvider) {
        return new DatabaseDamageDialog_Factory(spAppManagerProvider);
    }

    public static DatabaseDamageDialog newInstance() {
        return new DatabaseDamageDialog();
    }
}
