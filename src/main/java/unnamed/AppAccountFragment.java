/*
 * Edits an account that is linked to an installed app. B fills the inherited collaborator fields
 * from the context's component. onAccountLoaded fills the views and starts an async app-info
 * lookup, and startEditing decides whether to offer the app chooser or prepare a draft login.
 * setAppInfo and loadAccountLogins apply a picked app, and createAccountDraft and
 * createAccountModel build and validate the model. createSaveHelper and createAccountHelper then
 * persist it, turning a duplicate link into a DuplicateAccountException that names the stored
 * account. The subscription field holds the one pending lookup, and it is disposed before each new
 * lookup, in F and in setAppInfo.
 */
package unnamed;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountWeb;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.selvalix.spdb.iface.SpdbRetValException;
import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.disposables.DisposableHelper;

public class AppAccountFragment extends AccountFragment<AccountApp> {

    /**
     * Built in B, then given a favicon loader and an item icon provider taken from the component.
     */
    public AppDataSource appDataSource;
    /**
     * Looks up installed-app details for the loaded account in onAccountLoaded.
     */
    public VaultService vaultService;

    /**
     * App picked by the user or resolved by lookup. When set, createAccountDraft writes its
     * package name into the account's link data. It is reset to null on each account load.
     */
    public AppInfo appInfo;

    // Load current item state
    public LambdaObserver subscription;

    /**
     * Pulls the collaborators from the context's component right after the superclass attach step.
     * The other methods read these fields, so they work only once this has run.
     */
    @Override
    public final void B(Context context) {
        super.B(context);
        AppComponentImpl component = AppComponents.from(context);

        deleteDialogHelper = component.confirmDeleteDialogHelperProvider.get();
        vault = component.menuIconsHelperProvider.get();
        spAppManager = component.spAppManagerProvider.get();
        spItemManager = component.spItemManagerProvider.get();
        itemDeleter = component.spItemDeleter.get();
        syncManager = component.syncManagerProvider.get();
        sharedItemManager = component.sharedItemManagerProvider.get();
        itemIconProvider = component.sPItemsDrawablesProvider.get();
        contactlessHelper = component.contactlessAutofillManagerProvider.get();
        autofillWorkflow = component.autofillEnableWorkflowProvider.get();
        appSettings = component.androidAppLauncherProvider.get();
        settingsPref = component.settingsPrefProvider.get();
        loginSaver = component.accountsControllerProvider.get();
        faviconLoader = component.iconToViewLoaderProvider.get();
        securityDashboardManager = component.securityDashboardManagerProvider.get();
        vaultStatusSync = component.securityDashboardPasswordVerifierProvider.get();
        credentialManager = component.credentialManagerProvider.get();

        vaultService = component.androidAppUtilsProvider.get();

        appDataSource = new AppDataSource(12, false);
        appDataSource.faviconLoader = component.iconToViewLoaderProvider.get();
        appDataSource.itemIconProvider = component.sPItemsDrawablesProvider.get();
    }

    @Override
    public final String getSubtitle() {
        return k().getString(StringResourceIds.security_dashboard_change_password_app_account_confirmation);
    }

    /**
     * Locks the URL field, since it is filled from the chosen app's package rather than typed. It
     * then decides whether to offer the app chooser before handing over to the superclass.
     */
    @Override
    public final void startEditing() {
        urlEditText.setEditable(false);

        if (getAccount().isNew() || getAccount().isAppEditable()) {
            chooserButton.setVisibility(View.VISIBLE);
            // A new account without a package opens the picker at once. A new account that has a
            // package but no logins yet gets a draft login instead.
            if (getAccount().isNew() && getAccount().getPackageName() == null) {
                showAppPicker();
            } else if (getAccount().isNew()) {
                if (draftLogin == null && logins.isEmpty()) {
                    createDraftLogin();
                    boolean focus = shouldFocusLogin();
                    AccountLogin login = draftLogin;
                    View loginsView = this.loginsView;
                    if (login != null && loginsView != null) {
                        loginToFocus = focus ? login : null;
                        // Focus is applied through a runnable posted to the logins view, so it
                        // happens after this call returns. loginToFocus stays null when
                        // shouldFocusLogin returns false.
                        loginsView.post(new DispatchRunnable2(this, loginsView, login, 0));
                    }
                }
            }
        }

        // Shared-limited items hide the chooser even if the branch above showed it, which is why
        // this check comes after it.
        if (isSharedLimited()) {
            chooserButton.setVisibility(View.GONE);
        }

        super.startEditing();
    }

    @Override
    public final void onAccountLoaded(AccountApp account) {
        headerImage.setImageDrawable(itemIconProvider.getItemIcon(k(), account));
        urlEditTextTitle.setHint(p(StringResourceIds.app_placeholder));

        nameEditText.setText(account.getName());
        nameView.setText(account.getName());

        // Load current item state
        if (subscription != null) {
            // Drops the previous lookup so a late result for an earlier account cannot reach this
            // fragment.
            DisposableHelper.dispose(subscription);
            subscription = null;
        }
        // Cleared so that an app chosen for an earlier account is not written into this account's
        // link data.
        appInfo = null;
        AsyncResult appInfoResult = vaultService.findAppInfo(account);
        LambdaObserver newSubscription = new LambdaObserver(new SwitchCallback(this, 7), new DispatchHandler(18),
                Functions.EMPTY_ACTION, Functions.emptyConsumer());
        appInfoResult.subscribe(newSubscription);
        // Kept so that F and setAppInfo can dispose it.
        subscription = newSubscription;

        urlEditText.setText(account.getDisplayUrl());
        urlView.setText(account.getDisplayUrl());
        urlLayout.setVisibility(View.VISIBLE);
        commentEditText.setText(account.getComment());
        commentView.setText(account.getComment());
        // The read-only comment view is hidden when the comment is null or empty.
        if (!TextUtils.isEmpty(account.getComment())) {
            commentView.setVisibility(View.VISIBLE);
        } else {
            commentView.setVisibility(View.GONE);
        }
        chooserButton.setOnClickListener(new ClickHandler4(this, 3));

        // The superclass runs last, after every view here has been given its value.
        super.onAccountLoaded(account);
    }

    /**
     * Disposes the pending app-info lookup before the superclass teardown, so no result is
     * delivered afterward.
     */
    @Override
    public final void F() {
        // Cleanup state
        if (subscription != null) {
            DisposableHelper.dispose(subscription);
            subscription = null;
        }

        super.F();
    }

    /**
     * Applies a picked app. Any running lookup is disposed first so that its result cannot
     * overwrite the user's choice.
     */
    public final void setAppInfo(AppInfo appInfo) {
        if (subscription != null) {
            DisposableHelper.dispose(subscription);
            subscription = null;
        }

        // For a label Mail, the name becomes "Mail - " followed by AppLabelSuffix.value.
        nameEditText.setText(appInfo.label + " - " + AppLabelSuffix.value);

        urlEditText.setText(appInfo.packageName);

        // Stored last, and read by createAccountDraft when saving.
        this.appInfo = appInfo;
    }

    /**
     * Builds the model from the live form fields on top of getAccount().copy(), and stamps the
     * current account id.
     */
    @Override
    public final AccountApp createAccountDraft() {
        AccountApp account = (AccountApp) getAccount().copy();
        account.setName(nameEditText.getText().toString());

        if (account.isAppEditable() || account.isNew()) {
            if (appInfo != null) {
                // For the package com.example.mail, the bytes come from XHelper.getXoredBytes
                // applied to "3,com.example.mail". Without a chosen app, the existing link data is
                // kept.
                account.linkData = XHelper.getXoredBytes("3,".concat(appInfo.packageName));
            }
        }
        account.setComment(commentEditText.getText().toString());
        account.accountId = getAccountId();
        return account;
    }

    /**
     * Checks the name first, then the link. A value that is null, empty or whitespace only is
     * reported through InputValidation.fail against its prompt.
     */
    @Override
    public final AccountBase createAccountModel() {
        AccountApp account = createAccountDraft();

        if ((account.getName() == null) || (TextUtils.isEmpty(account.getName().trim()))) {
            InputValidation.fail(namePrompt);
        }

        if ((account.getLink() == null) || (TextUtils.isEmpty(account.getLink().trim()))) {
            InputValidation.fail(urlPrompt);
        }

        return account;
    }

    /**
     * Saves a new app account. The AlreadyExists catch must come before the general
     * SpdbRetValException catch, because Java rejects a subclass catch placed after its
     * superclass.
     */
    @Override
    public final AccountBase createSaveHelper(SPDBManager spdbHandle, AccountBase model, ArrayList frequencyList, Context context) {
        try {
            AccountApp account = (AccountApp) model;
            try {
                return loginSaver.saveAccountApp(spdbHandle, account, frequencyList);
            } catch (SpdbRetValException.SpdbRetValAlreadyExists ignored) {
                // A duplicate link is reported with the name of the stored account that owns it.
                // If no account is found by link, a plain SaveAccountException is thrown.
                final String name = findExistingName(account);
                if (!TextUtils.isEmpty(name)) {
                    throw new DuplicateAccountException(context, name);
                }
                throw new SaveAccountException(context);
            } catch (SpdbRetValException e) {
                throw new SaveAccountException(context);
            }
        } catch (Throwable error) {
            // Any throwable, including the exceptions created above, leaves unchanged through
            // rethrow, which lets checked exceptions pass without a throws clause.
            throw rethrow(error);
        }
    }

    /**
     * Updates an existing account, then reloads it by id and hands the stored result to
     * spItemManager so the in-memory list matches what was written. Failures map to exceptions as
     * in createSaveHelper.
     */
    @Override
    public final AccountBase createAccountHelper(SPDBManager spdbHandle, AccountBase model, Context context) throws SaveAccountException {
        AccountApp account = (AccountApp) model;
        try {
            spdbHandle.updateAppAccount(account);
            account = spdbHandle.loadAppAccountById(account.id);
            spItemManager.updateAccountApp(account);
            return account;
        } catch (SpdbRetValException.SpdbRetValAlreadyExists ignored) {
            final String name = findExistingName(account);
            if (!TextUtils.isEmpty(name)) {
                throw new DuplicateAccountException(context, name);
            }
            throw new SaveAccountException(context);
        } catch (SpdbRetValException e) {
            throw new SaveAccountException(context);
        }
    }

    public final void showAppPicker() {
        // Nothing is shown while g() returns null.
        if (g() == null) {
            return;
        }

        // Try to resolve current app
        AppInfo currentInfo = appInfo;
        final String packageName = getAccount().getPackageName();
        // If no app was chosen but the account already has a package, a placeholder AppInfo
        // carrying only that package lets the picker preselect it.
        if (currentInfo == null && packageName != null) {
            currentInfo = new AppInfo("", null, null, packageName);
        }

        FragmentActivity activity = g();
        AppPickerController appPickerController =
                new AppPickerController(activity, currentInfo, new DispatchingCallback(this, 7));
        DisposableSlot disposables = (DisposableSlot) appPickerController.disposables;
        // The slot is emptied before the picker's change subscription is stored in it below.
        disposables.set(null);
        DispatchHandler iconProvider = new DispatchHandler(21);
        DispatchHandler subtitleProvider = new DispatchHandler(22);
        AppPickerDialogBuilder builder = new AppPickerDialogBuilder(activity);
        builder.title = activity.getString(StringResourceIds.choose_your_app);
        List apps = appPickerController.getRepository().state.apps.items;
        // A null app list falls back to EmptyItems.INSTANCE, so the dialog always receives a list.
        builder.setItems(apps == null ? EmptyItems.INSTANCE : apps);
        builder.keyProvider = new DispatchHandler(23);
        builder.titleProvider = new DispatchHandler(24);
        builder.iconProvider = iconProvider;
        builder.subtitleProvider = subtitleProvider;
        builder.selectedItem = currentInfo;
        builder.filter = new DispatchHandler(25);
        builder.searchEnabled = true;
        builder.onItemSelected = new SwitchCallback(appPickerController, 9);
        builder.onCancel = new DispatchTask(appPickerController, 3);
        AppPickerDialog dialog = builder.build();
        // The controller keeps the dialog so its selection, cancel and change callbacks can act on
        // it. The dismiss listener is attached after show().
        appPickerController.dialog = dialog;
        dialog.show();
        dialog.onDismissListener = new PickerDialogCallback(0, appPickerController, dialog);

        // Reload the installed apps and refresh the picker when they change
        AppListRepository repository = appPickerController.getRepository();
        // Starts a reload of the app list and sets the loading flag to false. Changes then arrive
        // through the stream below.
        repository.refresh();
        repository.state.setLoading(false);
        ChangeSource changes = appPickerController.getRepository().state.changes;
        // Change events are delivered on the main thread. Errors go to Functions.ON_ERROR_MISSING,
        // which RxJava reports as unhandled. The observer is stored in the controller's slot so it
        // can be disposed there.
        EventStream stream = new ChangeObservable(changes, 0).observeOn(UiSchedulers.mainThread());
        LambdaObserver observer = new LambdaObserver(
                new SwitchCallback(new CallbackDispatcher(2, appPickerController, dialog), 10),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        stream.subscribe(observer);
        disposables.set(observer);
    }

    /**
     * Scans all app accounts in order, comparing links with equals. It returns the first match's
     * name, or null when none matches.
     */
    public final String findExistingName(AccountApp account) {
        for (AccountApp appAccount : spItemManager.getAppAccounts()) {
            if (appAccount.getLink().equals(account.getLink())) {
                return appAccount.getName();
            }
        }
        return null;
    }

    /**
     * Applies the chosen app, then replaces the login list with the web account's logins that are
     * not shared. With a null account the list stays empty, so a draft login is created and
     * nothing is saved.
     */
    public final void loadAccountLogins(final AccountWeb account, final AppInfo currentAppInfo) {
        setAppInfo(currentAppInfo);
        final List<VaultItem> list = new ArrayList<>();
        if (account != null) {
            // Shared logins are left out
            Iterator<AccountLogin> iterator = spItemManager.getAccountLogins(account).iterator();
            while (iterator.hasNext()) {
                VaultItem login = iterator.next();
                if (!sharedItemManager.isSharedLogin(login.id)) {
                    list.add(login);
                }
            }
        }

        logins = new ArrayList<>(list);
        if (draftLogin == null && logins.isEmpty()) {
            createDraftLogin();
            boolean focus = shouldFocusLogin();
            AccountLogin login = draftLogin;
            View loginsView = this.loginsView;
            if (login != null && loginsView != null) {
                loginToFocus = focus ? login : null;
                loginsView.post(new DispatchRunnable2(this, loginsView, login, 0));
            }
        }

        if (account != null) {
            // The result is saved and the follow-up task run only when a web account supplied the
            // logins.
            saveAndRun(new DispatchTask(this, 2));
        }
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the compiler accepts it. The RuntimeException
        // return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
