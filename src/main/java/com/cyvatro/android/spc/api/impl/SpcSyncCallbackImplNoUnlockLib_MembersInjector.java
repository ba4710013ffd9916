/*
 * Fills the six dependency fields of a SpcSyncCallbackImplNoUnlockLib under the
 * dagger.MembersInjector contract. create captures one Provider per dependency, and injectMembers
 * then calls get() on each provider in a fixed order and assigns the result straight into the
 * target's fields. Because the assignment is direct, those fields must stay non-private and the
 * target must remain in this package. The static inject methods can also set a single field
 * without building an injector.
 */
package com.cyvatro.android.spc.api.impl;

import android.app.Application;

import com.cyvatro.android.core.SpAppManager;

import com.cyvatro.android.sync.BrandSyncDetails;
import dagger.internal.Provider;
import com.cyvatro.android.sync.SyncManager;
import dagger.MembersInjector;
import com.cyvatro.android.dialogs.DatabaseDamageDialog;
import com.cyvatro.android.unlockdatabasehelper.UnlockDatabaseDialogsNoUnlocklib;

// Injects the members of SpcSyncCallbackImplNoUnlockLib.
public final class SpcSyncCallbackImplNoUnlockLib_MembersInjector implements MembersInjector<SpcSyncCallbackImplNoUnlockLib> {
    /**
     * Every injectMembers call queries each provider again, so whether targets share instances
     * depends on how each provider's binding is scoped.
     */
    private final Provider<Application> contextProvider;
    private final Provider<BrandSyncDetails> brandSyncDetailsProvider;
    private final Provider<SpAppManager> spAppManagerProvider;
    private final Provider<UnlockDatabaseDialogsNoUnlocklib> unlockDatabaseDialogsProvider;
    private final Provider<DatabaseDamageDialog> databaseDamageDialogProvider;
    private final Provider<SyncManager> syncManagerProvider;

    /**
     * Private, so instances come only from create.
     */
    private SpcSyncCallbackImplNoUnlockLib_MembersInjector(Provider<Application> contextProvider, Provider<BrandSyncDetails> brandSyncDetailsProvider, Provider<SpAppManager> spAppManagerProvider, Provider<UnlockDatabaseDialogsNoUnlocklib> unlockDatabaseDialogsProvider, Provider<DatabaseDamageDialog> databaseDamageDialogProvider, Provider<SyncManager> syncManagerProvider) {
        this.contextProvider = contextProvider;
        this.brandSyncDetailsProvider = brandSyncDetailsProvider;
        this.spAppManagerProvider = spAppManagerProvider;
        this.unlockDatabaseDialogsProvider = unlockDatabaseDialogsProvider;
        this.databaseDamageDialogProvider = databaseDamageDialogProvider;
        this.syncManagerProvider = syncManagerProvider;
    }

    /**
     * The arguments are stored in the order given and are not checked, so a null provider fails
     * only when injectMembers calls get() on it.
     */
    public static MembersInjector<SpcSyncCallbackImplNoUnlockLib> create(Provider<Application> contextProvider, Provider<BrandSyncDetails> brandSyncDetailsProvider, Provider<SpAppManager> spAppManagerProvider, Provider<UnlockDatabaseDialogsNoUnlocklib> unlockDatabaseDialogsProvider, Provider<DatabaseDamageDialog> databaseDamageDialogProvider, Provider<SyncManager> syncManagerProvider) {
        return new SpcSyncCallbackImplNoUnlockLib_MembersInjector(contextProvider, brandSyncDetailsProvider, spAppManagerProvider, unlockDatabaseDialogsProvider, databaseDamageDialogProvider, syncManagerProvider);
    }

    /**
     * The fields are set only after the target already exists, so the target's constructor cannot
     * rely on them; calling this twice reads every provider again and overwrites the fields.
     */
    public void injectMembers(SpcSyncCallbackImplNoUnlockLib instance) {
        injectContext(instance, contextProvider.get());
        injectBrandSyncDetails(instance, brandSyncDetailsProvider.get());
        injectSpAppManager(instance, spAppManagerProvider.get());
        injectUnlockDatabaseDialogs(instance, unlockDatabaseDialogsProvider.get());
        injectDatabaseDamageDialog(instance, databaseDamageDialogProvider.get());
        injectSyncManager(instance, syncManagerProvider.get());
    }

    /**
     * Each static setter writes one field with no null check, so a null argument is stored as it
     * is.
     */
    public static void injectContext(SpcSyncCallbackImplNoUnlockLib instance, Application context) {
        instance.context = context;
    }

    public static void injectBrandSyncDetails(SpcSyncCallbackImplNoUnlockLib instance, BrandSyncDetails brandSyncDetails) {
        instance.brandSyncDetails = brandSyncDetails;
    }

    public static void injectSpAppManager(SpcSyncCallbackImplNoUnlockLib instance, SpAppManager spAppManager) {
        instance.spAppManager = spAppManager;
    }

    public static void injectUnlockDatabaseDialogs(SpcSyncCallbackImplNoUnlockLib instance, UnlockDatabaseDialogsNoUnlocklib unlockDatabaseDialogs) {
        instance.unlockDatabaseDialogs = unlockDatabaseDialogs;
    }

    public static void injectDatabaseDamageDialog(SpcSyncCallbackImplNoUnlockLib instance, DatabaseDamageDialog databaseDamageDialog) {
        instance.databaseDamageDialog = databaseDamageDialog;
    }

    public static void injectSyncManager(SpcSyncCallbackImplNoUnlockLib instance, SyncManager syncManager) {
        instance.syncManager = syncManager;
    }
}
