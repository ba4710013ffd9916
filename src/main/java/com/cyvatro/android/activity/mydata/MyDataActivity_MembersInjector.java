/*
 * Holds static setters that Dagger members injection uses to fill MyDataActivity's injected
 * fields, one per dependency. Each setter assigns the given object straight to the matching field,
 * with no check and no copy, so a null argument leaves the field null. Each setter touches only
 * its own field, so the calls may come in any order. The fields must be reachable from this
 * package.
 */
package com.cyvatro.android.activity.mydata;

import com.cyvatro.android.activity.unlock.AfterUnlockActions;
import com.cyvatro.android.autofill.ContactlessAutofillManager;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.securitydashboard.SecurityDashboardDataRefresher;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.localsync.discovery.Discovery;

import dagger.MembersInjector;

public abstract class MyDataActivity_MembersInjector
implements MembersInjector<MyDataActivity> {
    public static void injectAfterUnlockActions(MyDataActivity instance, AfterUnlockActions afterUnlockActions) {
        instance.afterUnlockActions = afterUnlockActions;
    }

    public static void injectDiscovery(MyDataActivity instance, Discovery discovery) {
        instance.discovery = discovery;
    }

    public static void injectDeepLinkParser(MyDataActivity instance, DeepLinkParser deepLinkParser) {
        instance.deepLinkParser = deepLinkParser;
    }

    public static void injectSettingsPref(MyDataActivity instance, SettingsPref settingsPref) {
        instance.settingsPref = settingsPref;
    }

    /**
     * setSyncFabVisibility in FabHelper reads spAppManager through getStickyAccountInfo, so it
     * must be set before a FabHelper is built.
     */
    public static void injectSpAppManager(MyDataActivity instance, SpAppManager spAppManager) {
        instance.spAppManager = spAppManager;
    }

    public static void injectSpItemManager(MyDataActivity instance, SpItemManager spItemManager) {
        instance.spItemManager = spItemManager;
    }

    /**
     * FabHelper reads syncManager.isSyncEnabled when it sets the sync button's visibility, so this
     * injection must come before the helper's constructor runs.
     */
    public static void injectSyncManager(MyDataActivity instance, SyncManager syncManager) {
        instance.syncManager = syncManager;
    }

    public static void injectSecurityDashboardManager(MyDataActivity instance, SecurityDashboardManager securityDashboardManager) {
        instance.securityDashboardManager = securityDashboardManager;
    }

    public static void injectSecurityDashboardDataRefresher(MyDataActivity instance, SecurityDashboardDataRefresher securityDashboardDataRefresher) {
        instance.securityDashboardDataRefresher = securityDashboardDataRefresher;
    }

    public static void injectContactlessAutofillManager(MyDataActivity instance, ContactlessAutofillManager contactlessAutofillManager) {
        instance.contactlessAutofillManager = contactlessAutofillManager;
    }
}
