/*
 * Runs one callback chosen by an integer kind on a value and an input, both cast to the types that
 * kind expects, and returns either Unit or a computed result. The kinds cover printing collection
 * elements, filtering and selecting accounts, reporting a selected app for autofill, building a
 * dialog that links an app to web accounts, bottom menu actions, a choice that may launch an
 * activity, group icon updates, collator-based sorting, mapping and filtering of import items, and
 * forwarding credential exceptions. The static invoke takes all three parts as arguments. The
 * instance fields only record the kind and target that the constructor sets. A value or input of
 * the wrong type throws ClassCastException inside its case.
 */
package unnamed;

import com.cyvatro.android.fragment.AndroidAppInfo;
import com.cyvatro.android.autofill.urls.UrlInfo;
import com.cyvatro.android.misc.statusbar.StatusBarTools;
import com.cyvatro.android.fontviews.AssetsFontSpan;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.misc.SPDialog;
import android.app.Activity;
import android.preference.Preference;
import android.text.SpannableString;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.fragment.app.FragmentActivity;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.ActivityLogPreferenceFragment;
import com.cyvatro.android.activity.preferences.ExternalAutofillPreferenceFragment;
import com.cyvatro.android.fontviews.AssetsFontTextView;
import com.cyvatro.android.logging.LoggingType;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spexim.api.ifc.EximItemPreview;
import com.cyvatro.android.spexim.api.ifc.EximItemType;
import com.cyvatro.android.spexim.api.ifc.EximSourceInfo;
import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

/**
 * Cases moved aside from DispatchingCallback.invoke(): kinds 11 to 17, the credentials
 * play-services controllers' exception forwarding. Nothing in the tree creates these kinds and they
 * call the library's shrunk internals, which are not in it. Kind 2 is created only by
 * AccountSearchSheet (second copy of AccountSearchDialogFragment), kind 10 only through the
 * constructor below by ContactlessAutofillHelper (second copy of ContactlessAutofillManager).
 * Kinds 19 to 23, which nothing creates, are the compiled form of the exim screens' lambdas that
 * EximItemsBaseFragment, EximManager and EximSourceSelectBaseFragment hold in their Kotlin source.
 */
public final class DispatchingCallbackUncalled {
    /**
     * Always 10 for instances built by the constructor shown here.
     */
    public final int kind;
    /**
     * Holds the consumer passed to the constructor. This is the value that kind 10 casts and calls
     * accept on.
     */
    public final Object target;

    /**
     * The helper argument is not stored. This constructor always builds kind 10 around the
     * consumer.
     */
    public DispatchingCallbackUncalled(ContactlessAutofillHelper helper, NamedValueConsumer namedValueConsumer) {
        this.kind = 10;
        this.target = namedValueConsumer;
    }

    /**
     * Dispatches on kind, with value as the receiver and input as the argument. Most branches
     * return Unit.INSTANCE, while kinds 0, 19, 20, 21, 27 and the default return a computed object
     * that the caller uses.
     */
    public static Object invoke(int kind, Object value, Object input) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                // This is an identity check, not equals. An element that is the collection itself
                // prints as a placeholder, so its string form does not recurse into its own
                // toString.
                if (input != ((SelfCollection) value)) {
                    return String.valueOf(input);
                }
                return "(this Collection)";
            case 1:
                ((AccountFragment) value).tieAccountAdapter.setFilter((String) input);
                return unit;
            case 3:
                PackageSelection packageSelection = (PackageSelection) input;
                String packageName = packageSelection.packageName;
                // Throws NullPointerException on a null package name before any state of the
                // manager changes.
                packageName.getClass();
                UrlInfo selectedApp = packageSelection.app;
                ActiveAppManager activeAppManager = (ActiveAppManager) value;
                // While disabled, selections are ignored entirely, and currentPackage keeps its
                // old value.
                if (activeAppManager.enabled) {
                    activeAppManager.currentPackage = packageName;
                    PackageStatusCache packageStatusCache = activeAppManager.packageStatusCache;
                    if (packageStatusCache == null) {
                        // The status cache must be set before any selection arrives. Otherwise
                        // this raises an error naming the field.
                        Intrinsics.throwUninitializedPropertyAccessException("pkgInfoManager");
                        throw null;
                    }
                    // The status is looked up by the same name that was just stored as
                    // currentPackage.
                    ManifestRef packageStatus = packageStatusCache.getPackageStatus(packageName);
                    // An event is emitted for packages that are not installed, or installed with a
                    // manifest. An installed package without one is silently dropped.
                    if (!packageStatus.installed || packageStatus.hasManifest) {
                        // The event pairs the package's status with the app that was selected, and
                        // the listener receives it synchronously.
                        activeAppManager.listener.accept(new AppSelectedEvent(packageStatus, selectedApp));
                    }
                }
                return unit;
            case 7:
                // Accounts that cannot be linked skip the dialog and start a new account straight
                // away.
                if (((AccountApp) ((AppAccountFragment) value).requireAccount()).isLinkable()) {
                    AppEntry appEntry = (AppEntry) input;
                    AppAccountFragment appAccountFragment = (AppAccountFragment) value;
                    List<AccountWeb> webAccounts = appAccountFragment.accountRepository.getWebAccounts();
                    // Web accounts are first narrowed to those that match the app's domains, and
                    // the loop below then keeps only those with a login that is not shared.
                    ArrayList filter = AccountFilter.filter(webAccounts, appEntry.domains);
                    ArrayList linkableAccounts = new ArrayList();
                    Iterator accountIterator = filter.iterator();
                    while (accountIterator.hasNext()) {
                        AccountWeb account = (AccountWeb) accountIterator.next();
                        Iterator<AccountLogin> loginIterator = appAccountFragment.accountRepository.getAccountLogins(account).iterator();
                        while (loginIterator.hasNext()) {
                            // An account is linkable if at least one of its logins is not shared.
                            // The break keeps the account from being added once per such login.
                            if (!appAccountFragment.sharedItemManager.isSharedLogin(loginIterator.next().id)) {
                                linkableAccounts.add(account);
                                break;
                            }
                        }
                    }
                    if (linkableAccounts.isEmpty()) {
                        // With no linkable web account, linking proceeds with a null account
                        // instead of showing a dialog.
                        appAccountFragment.linkAccount(null, appEntry);
                    } else {
                        DataSourceHolder dataSourceHolder = appAccountFragment.dataSourceHolder;
                        FragmentActivity hostActivity = appAccountFragment.getHostActivity();
                        // Every outcome of the dialog is routed through this kind 1 dispatcher,
                        // which is bound to the fragment and the app entry.
                        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(1, appAccountFragment, appEntry);
                        // Throws NullPointerException when the fragment has no data source holder,
                        // before any view is built.
                        dataSourceHolder.getClass();
                        SPDialog messageDialog = new SPDialog(hostActivity);
                        messageDialog.useMaxWidth = true;
                        messageDialog.setTitle(StringResourceIds.add_new_linked_account);
                        LinearLayout linearLayout = new LinearLayout(hostActivity);
                        // Orientation 1 is vertical, so the message stacks above the list.
                        linearLayout.setOrientation(1);
                        // Several candidates get a pick list. Exactly one gets a confirm-style
                        // message with an OK button.
                        if (linkableAccounts.size() > 1) {
                            int itemLayout = LayoutIds2.simple_list_item_with_icon;
                            String listMessage = hostActivity.getString(StringResourceIds.appacc_can_be_created_from_list);
                            SpannableString spannableString = new SpannableString(listMessage);
                            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, and the span covers the whole
                            // message.
                            spannableString.setSpan(new AssetsFontSpan(hostActivity, "fonts/Roboto-Regular.ttf"), 0, listMessage.length(), 33);
                            AssetsFontTextView assetsFontTextView = new AssetsFontTextView(hostActivity);
                            // Unit 2 is scaled pixels, so the text is 18sp.
                            assetsFontTextView.setTextSize(2, 18.0f);
                            assetsFontTextView.setTextColor(hostActivity.getColor(ColorResources.dialog_text));
                            assetsFontTextView.setText(spannableString);
                            linearLayout.addView(assetsFontTextView);
                            // Each linkable account is shown with the icon item layout. The kind 2
                            // click handler receives the dialog, the adapter and the dispatcher,
                            // so it can handle a tapped row.
                            MixedItemAdapter mixedItemAdapter = new MixedItemAdapter(dataSourceHolder, hostActivity, itemLayout, linkableAccounts);
                            ListView listView = new ListView(hostActivity);
                            listView.setAdapter(mixedItemAdapter);
                            listView.setOnItemClickListener(new ItemClickHandler(messageDialog, mixedItemAdapter, callbackDispatcher, 2));
                            linearLayout.addView(listView);
                        } else {
                            // This branch always has exactly one candidate, because the list is
                            // non-empty and its size is not above one.
                            String name = ((AccountWeb) linkableAccounts.get(0)).getName();
                            String linkMessage = hostActivity.getString(StringResourceIds.appacc_will_be_linked_with_X, name);
                            SpannableString spannableString2 = new SpannableString(linkMessage);
                            int indexOf = linkMessage.indexOf(name);
                            // The end of the span is the start of the name plus its length. A name
                            // of length 3 found at index 10 gives the span 10 to 13.
                            int length = name.length() + indexOf;
                            spannableString2.setSpan(new AssetsFontSpan(hostActivity, "fonts/Roboto-Regular.ttf"), 0, linkMessage.length(), 33);
                            // The medium font is layered over the regular one so that only the
                            // account name stands out.
                            spannableString2.setSpan(new AssetsFontSpan(hostActivity, "fonts/Roboto-Medium.ttf"), indexOf, length, 33);
                            AssetsFontTextView assetsFontTextView2 = new AssetsFontTextView(hostActivity);
                            assetsFontTextView2.setTextSize(2, 18.0f);
                            assetsFontTextView2.setTextColor(hostActivity.getColor(ColorResources.dialog_text));
                            assetsFontTextView2.setText(spannableString2);
                            linearLayout.addView(assetsFontTextView2);
                            String okText = hostActivity.getString(StringResourceIds.ok);
                            // The OK action, of kind 2, holds the one-element list and the
                            // dispatcher, so confirming reports that single account.
                            ListCallback okAction = new ListCallback(2, linkableAccounts, callbackDispatcher);
                            messageDialog.positiveButtonText = okText;
                            messageDialog.positiveButtonOnClickListener = okAction;
                        }
                        // The neutral button and a dialog cancel both go back through the same
                        // dispatcher, so every way out is reported.
                        String cancelText = hostActivity.getString(StringResourceIds.cancel);
                        DismissAction cancelAction = new DismissAction(callbackDispatcher, 23);
                        messageDialog.neutralButtonText = cancelText;
                        messageDialog.neutralButtonOnClickListener = cancelAction;
                        messageDialog.setOnCancelListener(new CancelAction(callbackDispatcher, 7));
                        // The layout built above, with its message and an optional list, becomes
                        // the body of the dialog.
                        messageDialog.addWidgetView(linearLayout);
                        messageDialog.show();
                    }
                } else {
                    ((AppAccountFragment) value).startNewAccount((AndroidAppInfo) input);
                }
                return unit;
            case 8:
                ((ItemDetailView) value).field.setValue((String) input);
                return unit;
            case 9:
                ActionItem actionItem = (ActionItem) input;
                actionItem.getClass();
                BottomMenuDialogFragment bottomMenuDialogFragment = (BottomMenuDialogFragment) value;
                // The sheet is dismissed before the action runs, so the action never sees it still
                // open.
                bottomMenuDialogFragment.dismiss();
                // Runs the item's own onClick function and ignores its return value.
                actionItem.onClick.invoke();
                return unit;
            case 18:
                TaskState taskState = (TaskState) value;
                ((IOException) input).getClass();
                TimeZone timeZone = TimeZones.DEFAULT;
                // Case 18 marks the task as completed when an IOException is delivered. The
                // exception is only checked for null and is not otherwise read.
                taskState.completed = true;
                return unit;
            case 25:
                // In case 25 the value is a SwitchCallback whose target is the helper, and the
                // input is the option that was chosen.
                Integer choice = (Integer) input;
                SwitchCallback switchCallback = (SwitchCallback) value;
                ContactlessAutofillHelper contactlessAutofillHelper = (ContactlessAutofillHelper) switchCallback.target;
                // The choice is tracked before the range check, so values outside the range are
                // recorded too.
                contactlessAutofillHelper.trackIntValue(5111, choice.intValue());
                int choiceValue = choice.intValue();
                // Only choices 1, 2 and 3 open the activity. Any other value does nothing more.
                if (1 <= choiceValue && choiceValue < 4) {
                    MyDataActivity myDataActivity = contactlessAutofillHelper.activity;
                    if (myDataActivity == null) {
                        // The helper's activity must be set before a choice in range arrives.
                        // Otherwise this raises an error that names the field.
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    Object reportLock = CrashReportHandler.LOG_THREAD_LOCK;
                    AppLauncher appLauncher = AppComponents.get().getLauncher();
                    // The launcher is given the activity together with a kind 3 ActivityAction
                    // bound to it.
                    appLauncher.launch(myDataActivity, new ActivityAction(myDataActivity, 3));
                }
                return unit;
            case 26:
                GroupEditFragment groupEditFragment = (GroupEditFragment) value;
                // The icon type is stored before updateIcon runs, because that call reads the
                // field.
                groupEditFragment.iconType = ((Integer) input).intValue();
                groupEditFragment.updateIcon();
                return unit;
            case 27:
                List sortable = (List) input;
                sortable.getClass();
                // The list is sorted with a Collator, so order follows locale text rules rather
                // than raw character codes.
                Collator collator = Collators.getCollator();
                // Returns the result of sortedWith on the list, using an OrderComparator that
                // combines the given sort order with the collator.
                return CollectionUtils.sortedWith(sortable, new OrderComparator((SortOrder) value, collator));
            case 28:
                AccountLogin loginItem = (AccountLogin) input;
                loginItem.getClass();
                LoginSelectorSheet loginSelectorSheet = (LoginSelectorSheet) value;
                // userPrefs holds an optional dispatcher. When it is null the chosen login is not
                // reported, but the sheet is still refreshed.
                CallbackDispatcher callbackDispatcher2 = loginSelectorSheet.userPrefs;
                if (callbackDispatcher2 != null) {
                    callbackDispatcher2.invoke(loginItem);
                }
                loginSelectorSheet.refresh();
                return unit;
            default:
                // Every kind not listed above, 29 or more or negative, treats target as a
                // RegexMatch and the input as a group index.
                return ((RegexMatch) value).group((Integer) input);
            case 2:
                AccountWeb namedValue = (AccountWeb) input;
                // The getClass call only forces a NullPointerException on null input before any
                // state is touched.
                namedValue.getClass();
                AccountSearchSheet accountSearchSheet = (AccountSearchSheet) value;
                DispatchingCallback dispatchingCallback = accountSearchSheet.selectionCallback;
                // The selection callback is optional. The sheet is refreshed whether or not one is
                // set.
                if (dispatchingCallback != null) {
                    dispatchingCallback.invoke(namedValue);
                }
                accountSearchSheet.refresh();
                return unit;
            case 10:
                AccountWeb selectedValue = (AccountWeb) input;
                selectedValue.getClass();
                ((NamedValueConsumer) value).accept(selectedValue);
                return unit;
            case 19:
                ImportItem importItem = (ImportItem) input;
                importItem.getClass();
                long id = importItem.id;
                // An id with no entry is treated as an empty child list.
                List list = (List) ((LinkedHashMap) value).get(Long.valueOf(id));
                if (list == null) {
                    list = EmptyList.INSTANCE;
                }
                ArrayList logins = new ArrayList();
                // Only children of type Login are kept. For example, three children of which one
                // is a Login give a pair of the id and that login.
                for (Object item : list) {
                    if (((ImportItem) item).type == EximItemType.Login) {
                        logins.add(item);
                    }
                }
                // A pair of the id and the login is produced only when exactly one child is a
                // login. Zero or several logins give null.
                Pair result;
                if (logins.size() == 1) {
                    result = new Pair(Long.valueOf(id), CollectionUtils.getSingle(logins));
                } else {
                    result = null;
                }
                return result;
            case 20:
                ImportItem checkedItem = (ImportItem) input;
                checkedItem.getClass();
                // Membership is by item id, so distinct items with the same id count as the same.
                return Boolean.valueOf(((HashSet) value).contains(Long.valueOf(checkedItem.id)));
            case 21:
                ImportItem rowItem = (ImportItem) input;
                rowItem.getClass();
                Map map = (Map) value;
                String title = rowItem.title;
                // For the title, prefer the existing item's name, then its title, and only then
                // the row's own title. Blank values count as missing.
                ImportItem existingItem = (ImportItem) map.get(Long.valueOf(rowItem.id));
                if (existingItem != null) {
                    String existingTitle = existingItem.title;
                    String existingName = existingItem.name;
                    // Example: an existing item with a blank name and the title "Bank" makes the
                    // row show "Bank". If both are blank, the row keeps its own title.
                    if (!KotlinStringUtils.isNullOrBlank(existingName)) {
                        title = existingName;
                    } else if (!KotlinStringUtils.isNullOrBlank(existingTitle)) {
                        title = existingTitle;
                    }
                }
                long itemId = rowItem.id;
                Long parentId = rowItem.parentId;
                EximItemType eximItemType = rowItem.type;
                String itemName = rowItem.name;
                boolean selected = rowItem.selected;
                EximItemPreview eximItemPreview = rowItem.preview;
                // This is the same id lookup as above. The existing item's preview is carried next
                // to the row's own preview.
                ImportItem previewSource = (ImportItem) map.get(Long.valueOf(itemId));
                EximItemPreview existingPreview = null;
                if (previewSource != null) {
                    existingPreview = previewSource.preview;
                }
                // The row keeps its own id, parent, type, name, selection and preview. Only the
                // title and the second preview may come from the existing item.
                return new ImportRow(itemId, parentId, eximItemType, itemName, title, selected, eximItemPreview, existingPreview);
            case 22:
                EximManager eximManager = (EximManager) value;
                Unit signal = (Unit) input;
                // The input is only a signal. Its value is never read.
                TaskRunner.run(new DispatchingRunnable(eximManager, 5));
                return unit;
            case 23:
                EximSourceInfo eximSourceInfo = (EximSourceInfo) input;
                eximSourceInfo.getClass();
                ((BaseImportSourceFragment) value).onSourceSelected(eximSourceInfo);
                return unit;
            case 11:
                // Kinds 11 to 17 only forward the credential exception to the matching controller
                // and return its result.
                return CreateDigitalCredentialController.i((CreateDigitalCredentialController) value, (CreateCredentialException) input);
            case 12:
                return CreatePasswordCredentialController.i((CreatePasswordCredentialController) value, (CreateCredentialException) input);
            case 13:
                return CreatePublicKeyCredentialController.m((CreatePublicKeyCredentialController) value, (CreateCredentialException) input);
            case 14:
                return CredentialProviderBeginSignInController.q((CredentialProviderBeginSignInController) value, (GetCredentialException) input);
            case 15:
                return CredentialProviderCreatePasswordController.h((CredentialProviderCreatePasswordController) value, (CreateCredentialException) input);
            case 16:
                return CredentialProviderCreatePublicKeyCredentialController.o((CredentialProviderCreatePublicKeyCredentialController) value, (CreateCredentialException) input);
            case 17:
                return CredentialProviderGetSignInIntentController.r((CredentialProviderGetSignInIntentController) value, (GetCredentialException) input);
        }
    }
}
