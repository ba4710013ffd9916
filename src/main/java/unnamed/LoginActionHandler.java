/*
 * Routes callbacks from the account editor. One object serves as string listener, Rx consumer,
 * menu item action, click handler and Kotlin function. The integer kind chosen at construction
 * picks which branch of accept, invoke, onAction and isVisible runs. Every branch works on the
 * shared AccountFragment: it reads the fragment's selection map, login lists and current item, and
 * calls back into it to redraw toolbars, switch items or open dialogs. onStringReceived and
 * onMenuItemClick ignore kind.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.dialogs.listdialog.SpListDialogKeyValueItem;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountWeb;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoginActionHandler implements StringListener, io.reactivex.functions.Consumer, ResultConsumer3, Function0, MenuItemAction {
    /**
     * Selects behaviour in accept, invoke, onAction and isVisible; values not matched by a case
     * fall to each switch's default branch.
     */
    public final int kind;
    public final AccountFragment editor;

    public LoginActionHandler(AccountFragment editor, int kind) {
        this.kind = kind;
        this.editor = editor;
    }

    @Override
    public void onStringReceived(String str) {
        AccountFragment accountEditorBase = this.editor;
        accountEditorBase.clearFocusFromActivity();
        ArrayList accountItems = accountEditorBase.accountItems;
        if (accountItems.isEmpty()) {
            return;
        }
        Context appContext = accountEditorBase.getAppContext();
        // The dialog and the holder work on a fresh ArrayList, so later changes to accountItems do
        // not alter the list shown.
        ArrayList list = new ArrayList(accountItems);
        DataSourceHolder dataSourceHolder = new DataSourceHolder(appContext, list, str, new DispatchingCallback(accountEditorBase, 1));
        if (list.isEmpty()) {
            return;
        }
        // Preselect the item whose key matches the holder's key
        Iterator it = list.iterator();
        Object obj;
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (StringSearch.matchesKey(((SpListDialogKeyValueItem) obj).getKey(), (String) dataSourceHolder.selectedKey)) {
                break;
            }
        }
        // accountItem is null when no item's key matches the holder's selected key, and it is
        // passed to the builder as such.
        SpListDialogKeyValueItem accountItem = (SpListDialogKeyValueItem) obj;
        DialogBuilder dialogBuilder = new DialogBuilder(appContext);
        dialogBuilder.title = appContext.getString(StringResourceIds.tie_account_to);
        dialogBuilder.setItems(list);
        dialogBuilder.neutralButton = new ValueMapper(3);
        dialogBuilder.customView = accountItem;
        dialogBuilder.animationConfig = new MultiActionHandler(dataSourceHolder, 14);
        dialogBuilder.build().show();
    }

    @Override
    public void accept(Object obj) {
        int i = this.kind;
        AccountFragment accountEditorBase = this.editor;
        switch (i) {
            case 1: {
                SecurityDashboardManager securityDashboardManager = accountEditorBase.dashboardManager;
                Context hostContext = accountEditorBase.getHostContext();
                securityDashboardManager.getClass();
                SecurityDashboardManager.showBusyDialog(hostContext);
                return;
            }
            case 2: {
                // Only a verification result for a login of the account currently shown triggers
                // the refresh; results for other accounts are ignored.
                if (((PasswordVerificationItem) obj).accountLogin.accountID == ((AccountBase) accountEditorBase.account).id) {
                    Iterator it = accountEditorBase.getVisibleLogins().iterator();
                    while (it.hasNext()) {
                        ((LoginDetailsView) it.next()).refreshCredential();
                    }
                }
                return;
            }
            case 4: {
                Iterator it3 = accountEditorBase.getVisibleLogins().iterator();
                while (it3.hasNext()) {
                    LoginDetailsView loginDetailsView = (LoginDetailsView) it3.next();
                    ListItem listItem = loginDetailsView.loginItem;
                    loginDetailsView.runVaultOperation(listItem);
                    String password = listItem.getPassword();
                    // New logins and missing or empty passwords are skipped, so only saved logins
                    // with a password get a task. Each task carries the view's current load
                    // generation and holds the view only through a weak reference.
                    if (!listItem.isNew() && password != null && !password.isEmpty()) {
                        SecurityDashboardManager securityDashboardManager2 = loginDetailsView.host.dashboardManager;
                        UUID uuid = loginDetailsView.instanceId;
                        int i2 = loginDetailsView.loadGeneration.get();
                        WeakReference weakReference = new WeakReference<>(loginDetailsView);
                        securityDashboardManager2.registerPendingAction(uuid, password, new PasswordVerifyTask(i2, listItem, password, weakReference, true));
                    }
                }
                return;
            }
            default: {
                // Outside edit mode, a new current item is reloaded as is, and an item with an
                // entry in replacements is swapped for that entry before reloading. Each of these
                // paths leaves edit mode and redraws the toolbar.
                if (accountEditorBase.rootView != null && !accountEditorBase.editMode) {
                    SPItem rq = accountEditorBase.getCurrentItem();
                    if (rq.isNew()) {
                        accountEditorBase.onAccountLoaded((AccountBase) accountEditorBase.getCurrentItem());
                        accountEditorBase.updateToolbar();
                        accountEditorBase.onEditModeChanged(false);
                        return;
                    }
                    SPItem rq2 = accountEditorBase.replacements.get(rq);
                    if (rq2 != null) {
                        accountEditorBase.switchToItem(rq2);
                        accountEditorBase.onAccountLoaded((AccountBase) accountEditorBase.getCurrentItem());
                        accountEditorBase.updateToolbar();
                        accountEditorBase.onEditModeChanged(false);
                        return;
                    }
                }
                // Reached in edit mode, or when neither reload path applied; only in edit mode are
                // the selection visuals redrawn.
                if (accountEditorBase.rootView != null && accountEditorBase.editMode) {
                    accountEditorBase.updateSelectionVisuals(true);
                }
                return;
            }
        }
    }

    /** Kinds 6, 14 and 15 are a bottom-menu entry's visibility; the others are its action. */
    @Override
    public Object invoke() {
        if (kind == 6 || kind == 14 || kind == 15) {
            return Boolean.valueOf(isVisible());
        }
        // Action kinds run for their side effect and return Unit, the no-result value Function0
        // callers receive.
        onAction();
        return Unit.INSTANCE;
    }

    /**
     * Kind 5 opens the current web account in a browser, 7 copies the detail text, 8 runs the
     * secondary action, and any other kind runs the primary action.
     */
    public void onAction() {
        int i = this.kind;
        AccountFragment accountEditorBase = this.editor;
        switch (i) {
            case 5:
                if (accountEditorBase.getActivity() != null) {
                    SPItem rq = accountEditorBase.getCurrentItem();
                    // Non-web items are ignored. The browser chooser runs on the UI thread with
                    // the remembered-choice preference and a callback wrapping the open-in-browser
                    // task.
                    if (rq instanceof AccountWeb) {
                        AccountWeb webAccount = (AccountWeb) rq;
                        BrowserLauncher browserLauncher = accountEditorBase.browserLauncher;
                        Activity activity = accountEditorBase.getActivity();
                        BrowserChooser chooser = browserLauncher.chooser;
                        OpenInBrowserTask openInBrowserTask = new OpenInBrowserTask(browserLauncher, activity, webAccount, 3);
                        chooser.getClass();
                        DispatchingCallback dispatchingCallback = new DispatchingCallback(openInBrowserTask, 6);
                        ChoicePreference rememberChoiceBrowserPreference = chooser.settings.getRememberChoiceBrowserPreference();
                        activity.runOnUiThread(new BrowserChoiceRunnable(1, activity, rememberChoiceBrowserPreference, dispatchingCallback, true));
                    }
                }
                return;
            case 7:
                if (accountEditorBase.getActivity() != null) {
                    TextView detailText = accountEditorBase.detailText;
                    if (detailText != null && detailText.getText() != null) {
                        String text = accountEditorBase.detailText.getText().toString();
                        // Missing or empty detail text is not copied, so the clipboard is left
                        // untouched.
                        if (!TextUtils.isEmpty(text)) {
                            ParcelWriter.copyToClipboard(accountEditorBase.getActivity(), text);
                        }
                    }
                }
                return;
            case 8:
                accountEditorBase.onSecondaryAction();
                return;
            default:
                accountEditorBase.onPrimaryAction();
                return;
        }
    }

    /**
     * Kind 6 needs a web account with more than one login in the login list, kind 14 needs more
     * than one login item, and any other kind, such as 15, needs exactly one. With two login
     * items, kind 14 shows and kind 15 hides.
     */
    public boolean isVisible() {
        int i = this.kind;
        AccountFragment accountEditorBase = this.editor;
        switch (i) {
            case 6:
                return accountEditorBase.getCurrentItem() instanceof AccountWeb && accountEditorBase.loginList.getItems().size() > 1;
            case 14:
                return accountEditorBase.loginItems.size() > 1;
            default:
                return accountEditorBase.loginItems.size() == 1;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        AccountFragment accountEditorBase = this.editor;
        LinkedHashMap linkedHashMap = accountEditorBase.selectedMap;
        int itemId = menuItem.getItemId();
        int i = ViewIds.menu_delete;
        if (itemId == i) {
            if (!linkedHashMap.isEmpty()) {
                FragmentActivity activity = accountEditorBase.getActivity();
                if (activity != null) {
                    ArrayList arrayList = new ArrayList(linkedHashMap.values());
                    // True when the selection covers every login, for example 3 selected of 3
                    // login items. The confirmation also gets the selected count and how many of
                    // those logins are shared.
                    boolean z = arrayList.size() >= accountEditorBase.loginItems.size();
                    DeleteDialogHelper deleteDialogHelper = accountEditorBase.deleteDialogHelper;
                    int size2 = arrayList.size();
                    Iterator it = arrayList.iterator();
                    int i2 = 0;
                    while (it.hasNext()) {
                        SPItem rq = (ListItem) it.next();
                        if (accountEditorBase.sharedItemManager.isSharedLogin(rq.id)) {
                            i2++;
                        }
                    }
                    // The copied list of selected logins goes to the click action handed to the
                    // confirmation dialog.
                    ClickAction2 clickAction2 = new ClickAction2(1, accountEditorBase, arrayList);
                    deleteDialogHelper.getClass();
                    DeleteDialogHelper.showDeleteConfirmation(activity, size2, i2, z, clickAction2);
                    return true;
                }
            }
            return true;
        }
        if (itemId == ViewIds.menu_select_all) {
            Iterator it2 = accountEditorBase.getSelectedLogins().iterator();
            while (it2.hasNext()) {
                SPItem rq = (ListItem) it2.next();
                // New logins are never added to the selection. Others are keyed by id, so a login
                // that is already selected is simply put again.
                if (!rq.isNew()) {
                    linkedHashMap.put(rq.id, rq);
                }
            }
            // Contextual mode starts only if the selection ends up non-empty; when every listed
            // login is new, it stays off.
            if (!linkedHashMap.isEmpty()) {
                accountEditorBase.enterContextualMode();
                accountEditorBase.updateToolbar2();
            }
            return true;
        }
        if (itemId == ViewIds.menu_deselect_all) {
            accountEditorBase.clearSelection();
            return true;
        }
        return false;
    }
}
