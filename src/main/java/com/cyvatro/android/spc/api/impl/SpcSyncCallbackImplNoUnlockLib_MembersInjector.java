package com.cyvatro.android.spc.api.impl;

import android.app.Application;

import com.cyvatro.android.core.SpAppManager;

import unnamed.BrandSyncDetails;
import unnamed.Provider3;
import unnamed.SyncManager;
import unnamed.rl2;
import unnamed.DatabaseDamageDialog;
import unnamed.UnlockDatabaseDialogs;

// Injects the members of SpcSyncCallbackImplNoUnlockLib.
public final class SpcSyncCallbackImplNoUnlockLib_MembersInjector implements rl2<SpcSyncCallbackImplNoUnlockLib> {
    private final Provider3<Application> contextProvider;
    private final Provider3<BrandSyncDetails> brandSyncDetailsProvider;
    private final Provider3<SpAppManager> spAppManagerProvider;
    private final Provider3<UnlockDatabaseDialogs> unlockDatabaseDialogsProvider;
    private final Provider3<DatabaseDamageDialog> databaseDamageDialogProvider;
    private final Provider3<SyncManager> syncManagerProvider;

    private SpcSyncCallbackImplNoUnlockLib_MembersInjector(Provider3<Application> contextProvider, Provider3<BrandSyncDetails> brandSyncDetailsProvider, Provider3<SpAppManager> spAppManagerProvider, Provider3<UnlockDatabaseDialogs> unlockDatabaseDialogsProvider, Provider3<DatabaseDamageDialog> databaseDamageDialogProvider, Provider3<SyncManager> syncManagerProvider) {
        this.contextProvider = contextProvider;
        this.brandSyncDetailsProvider = brandSyncDetailsProvider;
        this.spAppManagerProvider = spAppManagerProvider;
        this.unlockDatabaseDialogsProvider = unlockDatabaseDialogsProvider;
        this.databaseDamageDialogProvider = databaseDamageDialogProvider;
        this.syncManagerProvider = syncManagerProvider;
    }

    public static rl2<SpcSyncCallbackImplNoUnlockLib> create(Provider3<Application> contextProvider, Provider3<BrandSyncDetails> brandSyncDetailsProvider, Provider3<SpAppManager> spAppManagerProvider, Provider3<UnlockDatabaseDialogs> unlockDatabaseDialogsProvider, Provider3<DatabaseDamageDialog> databaseDamageDialogProvider, Provider3<SyncManager> syncManagerProvider) {
        return new SpcSyncCallbackImplNoUnlockLib_MembersInjector(contextProvider, brandSyncDetailsProvider, spAppManagerProvider, unlockDatabaseDialogsProvider, databaseDamageDialogProvider, syncManagerProvider);
    }

    public void injectMembers(SpcSyncCallbackImplNoUnlockLib instance) {
        injectContext(instance, contextProvider.get());
        injectBrandSyncDetails(instance, brandSyncDetailsProvider.get());
        injectSpAppManager(instance, spAppManagerProvider.get());
        injectUnlockDatabaseDialogs(instance, unlockDatabaseDialogsProvider.get());
        injectDatabaseDamageDialog(instance, databaseDamageDialogProvider.get());
        injectSyncManager(instance, syncManagerProvider.get());
    }

    public static void injectContext(SpcSyncCallbackImplNoUnlockLib instance, Application context) {
        instance.context = context;
    }

    public static void injectBrandSyncDetails(SpcSyncCallbackImplNoUnlockLib instance, BrandSyncDetails brandSyncDetails) {
        instance.brandSyncDetails = brandSyncDetails;
    }

    public static void injectSpAppManager(SpcSyncCallbackImplNoUnlockLib instance, SpAppManager spAppManager) {
        instance.spAppManager = spAppManager;
    }

    public static void injectUnlockDatabaseDialogs(SpcSyncCallbackImplNoUnlockLib instance, UnlockDatabaseDialogs unlockDatabaseDialogs) {
        instance.unlockDatabaseDialogs = unlockDatabaseDialogs;
    }

    public static void injectDatabaseDamageDialog(SpcSyncCallbackImplNoUnlockLib instance, DatabaseDamageDialog databaseDamageDialog) {
        instance.databaseDamageDialog = databaseDamageDialog;
    }

    public static void injectSyncManager(SpcSyncCallbackImplNoUnlockLib instance, SyncManager syncManager) {
        instance.syncManager = syncManager;
    }
}
