/*
 * Declares the Dagger component that builds the app-wide object graph from AndroidModule and
 * BrandModule, and fills the @Inject fields and methods of objects handed to it. Because the
 * interface extends AppComponentLegacy, BrandComponent and SharingComponent, the generated
 * implementation also provides their getters and inject methods. Callers first build one component
 * instance, then pass each object to the inject overload that matches its declared type, before
 * that object reads any injected member.
 */
package com.cyvatro.android.di;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.PermissionRequestActivity;
import com.cyvatro.android.activity.WebActivity;
import com.cyvatro.android.activity.base.SpActivity;
import com.cyvatro.android.activity.changepassword.ChangeMasterPasswordActivity;
import com.cyvatro.android.activity.frw.FrwAbstractActivity;
import com.cyvatro.android.activity.frw.FrwAbstractConnectActivity;
import com.cyvatro.android.activity.frw.FrwActivity_2;
import com.cyvatro.android.activity.frw.FrwActivity_3_1;
import com.cyvatro.android.activity.frw.FrwCheckDelegate;
import com.cyvatro.android.activity.frw.SplashActivity;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.AboutFragment;
import com.cyvatro.android.activity.preferences.AccountPreferencesFragment;
import com.cyvatro.android.activity.preferences.ExternalAutofillPreferenceFragment;
import com.cyvatro.android.activity.preferences.ImportExportFragmentNew;
import com.cyvatro.android.activity.preferences.SettingsActivity;
import com.cyvatro.android.activity.preferences.SyncPreferenceFragment;
import com.cyvatro.android.activity.preferences.appprotection.AppProtectionPreferenceFragment;
import com.cyvatro.android.activity.unlock.UnlockActivity;
import com.cyvatro.android.activity.unlock.protectionfragment.FingerprintFragment;
import com.cyvatro.android.activity.unlock.protectionfragment.MasterPasswordFragment;
import com.cyvatro.android.apps.OpenAppForItemAsyncTask;
import com.cyvatro.android.autofill.AutofillPkgInfo;
import com.cyvatro.android.autofill.apis.a11y.AutofillServicePreO;
import com.cyvatro.android.autofill.apis.a11y.AutofillWorkflow;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceOPlus;
import com.cyvatro.android.autofill.apis.oreo.OreoUnlockActivity;
import com.cyvatro.android.autofill.legacy.LegacyAutofillEngine;
import com.cyvatro.android.callbacks.JSInterface;
import com.cyvatro.android.callbacks.LoginSelectHelper;
import com.cyvatro.android.config.BrandModule;
import com.cyvatro.android.extensions.ff.FFServerService;
import com.cyvatro.android.extensions.ff.WSServer;
import com.cyvatro.android.fragment.AppAccountFragment;
import com.cyvatro.android.fragment.BookmarkFragment;
import com.cyvatro.android.fragment.MemoFragment;
import com.cyvatro.android.fragment.WebAccountFragment;
import com.cyvatro.android.fragment.WebFragment;
import com.cyvatro.android.fragment.identity.BankAccountFragment;
import com.cyvatro.android.fragment.identity.CreditCardFragment;
import com.cyvatro.android.fragment.identity.IdentityFragment;
import com.cyvatro.android.fragment.sharing.SharingCenterListByStickyIdListAdapter;
import com.cyvatro.android.fragment.sharing.SharingCenterPendingListAdapter;
import com.cyvatro.android.fragment.sharing.SharingCenterTabByItemListAdapter;
import com.cyvatro.android.fragment.sharing.SharingComponent;
import com.cyvatro.android.lists.LoginSearchAdapter;
import com.cyvatro.android.lists.SPItemsAdapter;
import com.cyvatro.android.lists.SPItemsListFragment;
import com.cyvatro.android.lists.SPItemsMainListFragment;
import com.cyvatro.android.lists.SPItemsSearchListFragment;
import com.cyvatro.android.lists.SearchSPItemAdapter;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.favicons.FaviconLoader;
import com.cyvatro.android.spc.api.impl.SpcSyncCallbackImplNoUnlockLib;
import com.cyvatro.android.sync.CloudSync;
import com.cyvatro.localsync.discovery.devicesdialog.DiscoveredDeviceListAdapter;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AndroidModule.class,
        BrandModule.class
})
public interface AppComponent extends AppComponentLegacy, BrandComponent, SharingComponent {
    // A void method with one parameter is a members-injection method. Dagger generates code that
    // sets the @Inject fields and calls the @Inject methods of the given object. If a binding for
    // any of those members is missing, the build fails rather than the app at runtime.
    void inject(CyvaTroApp cyvaTroApp);

    // Activities
    void inject(PermissionRequestActivity permissionRequestActivity);
    void inject(WebActivity webActivity);
    // The declared parameter type decides which members are set. A subclass instance passed here
    // receives only the members of SpActivity and its supertypes, so a subclass with its own
    // @Inject members needs its own overload.
    void inject(SpActivity spActivity);
    void inject(ChangeMasterPasswordActivity changeMasterPasswordActivity);
    // Java picks the overload at compile time from the static type of the argument. A caller that
    // holds a reference typed as a more general class gets only that class's members injected,
    // even if the object is a more specific listed type.
    void inject(FrwAbstractActivity frwAbstractActivity);
    void inject(FrwAbstractConnectActivity frwAbstractConnectActivity);
    void inject(FrwActivity_2 frwActivity_2);
    void inject(FrwActivity_3_1 frwActivity_3_1);
    void inject(FrwCheckDelegate frwCheckDelegate);
    void inject(SplashActivity splashActivity);
    void inject(MyDataActivity myDataActivity);
    void inject(AboutFragment aboutFragment);
    void inject(AccountPreferencesFragment accountPreferencesFragment);
    void inject(ExternalAutofillPreferenceFragment externalAutofillPreferenceFragment);
    void inject(ImportExportFragmentNew importExportFragment);
    void inject(SettingsActivity settingsActivity);
    void inject(SyncPreferenceFragment syncPreferenceFragment);
    void inject(AppProtectionPreferenceFragment appProtectionPreferenceFragment);
    void inject(UnlockActivity unlockActivity);
    void inject(FingerprintFragment fingerprintFragment);
    void inject(MasterPasswordFragment masterPasswordFragment);

    // Apps
    void inject(OpenAppForItemAsyncTask openAppForItemAsyncTask);

    // Autofill
    void inject(AutofillPkgInfo autofillPkgInfo);
    // Injecting the same object twice sets its fields again. For unscoped bindings this yields
    // fresh instances, not the ones assigned before.
    void inject(AutofillServicePreO autofillServicePreO);
    void inject(AutofillWorkflow autofillWorkflow);
    void inject(AutofillServiceOPlus autofillService);
    void inject(OreoUnlockActivity oreoUnlockActivity);
    void inject(LegacyAutofillEngine legacyAutofillEngine);

    // Callbacks
    void inject(JSInterface jsInterface);
    void inject(LoginSelectHelper loginSelectHelper);

    // Extensions
    void inject(FFServerService ffServerService);
    void inject(WSServer wsServer);

    // Fragments
    void inject(AppAccountFragment appAccountFragment);
    void inject(BookmarkFragment bookmarkFragment);
    void inject(MemoFragment memoFragment);
    void inject(WebAccountFragment webAccountFragment);
    void inject(WebFragment webFragment);
    void inject(BankAccountFragment bankAccountFragment);
    void inject(CreditCardFragment creditCardFragment);
    void inject(IdentityFragment identityFragment);
    // Adapters are injected like any other object. The call must come before the adapter first
    // reads an injected field, since until then the field keeps its default null.
    void inject(SharingCenterListByStickyIdListAdapter sharingCenterListByStickyIdListAdapter);
    void inject(SharingCenterPendingListAdapter sharingCenterPendingListAdapter);
    void inject(SharingCenterTabByItemListAdapter sharingCenterTabByItemListAdapter);

    // List adapter
    void inject(LoginSearchAdapter loginSearchAdapter);
    void inject(SPItemsAdapter spItemsAdapter);
    void inject(SPItemsListFragment spItemsListFragment);
    void inject(SPItemsMainListFragment spItemsMainListFragment);
    void inject(SPItemsSearchListFragment spItemsSearchListFragment);
    void inject(SearchSPItemAdapter searchSPItemAdapter);

    // Misc
    void inject(SPDialog spDialog);
    // Each listed type needs its @Inject members to be resolvable from this component's modules or
    // from @Inject constructors. Adding a new injectable class means adding an overload here, or
    // the class's fields stay unset.
    void inject(FaviconLoader faviconLoader);

    // Spc
    void inject(SpcSyncCallbackImplNoUnlockLib spcSyncCallback);

    // Sync
    void inject(CloudSync cloudSync);

    // Local sync dialog
    void inject(DiscoveredDeviceListAdapter discoveredDeviceListAdapter);
}
