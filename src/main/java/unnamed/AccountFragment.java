package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.dialogs.listdialog.SpListDialogKeyValueItem;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.misc.SPDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.selvalix.spdb.iface.constants.LinkCompare;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.credentials.CredentialManager;
import com.cyvatro.android.spsl.model.SharedItem;
import com.cyvatro.android.spsl.model.SharedItemRole;
import com.cyvatro.android.widget.MoreOptionsLayout;
import com.cyvatro.android.widget.SearchInputView;
import com.cyvatro.android.widget.SpTextInputEditText;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.functions.Functions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.collections.EmptyList;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.disposables.DisposableHelper;
import kotlin.jvm.internal.Intrinsics;

public abstract class AccountFragment<T extends AccountBase> extends AbstractItemEditorFragment<T> {

    /**
     * Holds the progress of the inherited vault operation; deleteLogins uses the inherited
     * vaultOperationState, not this one.
     */
    public final VaultOperationWithWaitScreen.State operationState = new VaultOperationWithWaitScreen.State();
    /**
     * Holds every login shown for the account, both stored and not yet saved. Lookups go by object
     * identity through indexOfLogin, so the same login object must stay in the list while it is
     * edited.
     */
    public final ArrayList<AccountLogin> logins = new ArrayList<>();
    /**
     * Holds the password-change tracking for the login being edited. getLoginState replaces it
     * whenever the edited login changes, and resetEditState clears it.
     */
    public PromptState promptState;
    /**
     * Holds a snapshot of the login taken when editing begins. hasLoginChanges compares against
     * it, so it is only taken when it is null and is cleared by resetEditState.
     */
    public AccountLogin originalLogin;
    // 1 = preview, 2 = edit account, 3 = edit login, 4 = add login to existing account, 5 = new account
    public int mode = 1;
    /**
     * Holds a clone of the account item made by ensureAccountLoaded in modes 2 and 5.
     * hasAccountChanges compares a fresh draft against it.
     */
    public AccountBase account;
    /**
     * Holds the login that is open for editing in modes 3 and 4. Lookups match the same object, or
     * in mode 3 a stored login with the same id.
     */
    public AccountLogin selectedLogin;
    /**
     * Holds the unsaved login that createInitialDraftLogin adds for a new account. In mode 4
     * getEditedLogin returns it, and it is the only login editable in mode 5.
     */
    public AccountLogin draftLogin;
    /**
     * Holds a login whose row scrollToPreviewLogin should bring into view once that row is bound.
     */
    public AccountLogin previewLogin;
    /**
     * Holds the login to keep in view across a mode change. saveScrollPosition and leaveEditMode
     * set it, and refreshViews uses it once and then clears it.
     */
    public AccountLogin pendingScrollLogin;
    /**
     * Holds indices into logins for the rows that match the search query; it is only read while
     * isFiltering is true.
     */
    public final ArrayList<Integer> visibleIndices = new ArrayList<>();
    /**
     * Holds extra logins saved together with the account in the mode-4 branch of
     * createSaveOperation; each one must pass the checks in that branch.
     */
    public List<AccountLogin> newLogins = Collections.emptyList();
    public LoginsAdapter loginsAdapter;
    public LoginSaver loginSaver;
    public FaviconLoader faviconLoader;
    public RecyclerView loginsRecyclerView;
    public String loginPrompt;
    public String namePrompt;
    public String urlPrompt;
    public LambdaObserver loginsSubscription;
    /**
     * Holds the row holders that are currently bound. It is a HashSet, so getVisibleLogins returns
     * their views in no fixed order.
     */
    public final HashSet<LoginRowHolder> rowHolders = new HashSet<>();
    /**
     * Maps login id to login for the rows picked in contextual mode. Ids of new logins are never
     * added, and an empty map means nothing is selected.
     */
    public final LinkedHashMap<Long, AccountLogin> selectedIds = new LinkedHashMap<>();
    /**
     * True while the toolbar shows the selection actions. enterContextualMode sets it and
     * exitContextualMode clears it.
     */
    public boolean contextualMode = false;
    public View accountHeaderView;
    public LinearLayout headerViewLayout;
    public LinearLayout headerEditLayout;
    public ImageView headerImage;
    public EditText nameEditText;
    public TextView nameView;
    public LinearLayout urlLayout;
    public SpTextInputEditText urlEditText;
    public TextView urlView;
    public TextInputLayout urlEditTextTitle;
    public Button chooserButton;
    public EditText commentEditText;
    public TextView commentView;
    public MoreOptionsLayout commentMoreOptions;
    public SpTextInputEditText tieAccountSelector;
    public View tieAccountDetailIcon;
    public ActionCallbackHolder tieAccountAdapter;
    public final ArrayList<SpListDialogKeyValueItem> tieAccounts = new ArrayList<>();
    public SwitchingTextWatcher urlTextWatcher;
    public View loginHeaderLayout;
    public ImageView loginHeaderIcon;
    public TextView loginHeaderName;
    public FloatingActionButton addLoginFab;
    public TextView loginsSavedCount;
    public SecurityDashboardManager securityDashboardManager;
    public VaultStatusSync vaultStatusSync;
    public CredentialManager credentialManager;

    public SearchBindings loginsHeader;
    /**
     * Holds the search and sort settings that SearchBindings edits and that applyFilter and
     * sortLogins read.
     */
    public final ItemState searchState;
    /**
     * Collects the status, sync and security subscriptions made in createContentView; F and E
     * clear them.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Starts with kind 1, sorting by name in ascending order, and an empty query, so isFiltering
     * is false until the user types.
     */
    public AccountFragment() {
        ItemState state = new ItemState();
        state.kind = 1;
        state.sortField = ItemMeta.NAME;
        state.ascending = true;
        state.query = "";
        this.searchState = state;
    }

    /**
     * Treats null and whitespace-only text alike; for example, "  " counts as blank.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Counts a login as empty only while it is unsaved and its username, password and description
     * are all blank. Attachment and flag are not checked here, so hasLoginChanges checks them
     * separately.
     */
    public static boolean isEmptyLogin(AccountLogin login) {
        return login.isNew()
                && AccountFragment.isBlank(login.getUsername())
                && AccountFragment.isBlank(login.getPassword())
                && AccountFragment.isBlank(login.getDescription());
    }

    // An EditText counts as truncated when its text runs past the visible area, a TextView when its last line is ellipsized.
    public static boolean isTextTruncated(TextView view) {
        // For an EditText, takes the text offset at the bottom-right corner of the visible
        // rectangle, relative to the view's position on screen. If that offset reaches the text
        // length, all the text is visible.
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            Rect visibleRect = new Rect();
            int[] location = new int[2];
            editText.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            editText.getGlobalVisibleRect(visibleRect);
            if (editText.getOffsetForPosition(visibleRect.right - left, visibleRect.bottom - top) >= editText.getText().length()) {
                return false;
            }
        } else {
            // A TextView with no layout yet, or with no lines, counts as not truncated.
            Layout layout = view.getLayout();
            if (layout == null) {
                return false;
            }
            int lineCount = layout.getLineCount();
            if (lineCount <= 0 || layout.getEllipsisCount(lineCount - 1) <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Implemented by subclasses to build an account helper from the database manager; it may throw
     * SpTextResourceIsNull.
     */
    public abstract AccountBase createAccountHelper(SPDBManager spdb, AccountBase account, Context context) throws SpTextResourceIsNull;

    /**
     * Implemented by subclasses to build the object that saves the account together with the given
     * logins.
     */
    public abstract AccountBase createSaveHelper(SPDBManager spdb, AccountBase account, ArrayList<AccountLogin> logins, Context context);

    @Override
    public final void C(Bundle savedInstanceState) {
        // When editMode is already set but mode is still 1, mode is chosen from the item and the
        // edit state. A new item gives 5, a pending add-login request gives 4, and otherwise
        // editedLoginId picks 2 when it is -1 and 3 for a specific login.
        super.C(savedInstanceState);
        if (this.editMode && this.mode == 1) {
            if (((AccountBase) this.requireItem()).isNew()) {
                this.mode = 5;
            } else {
                if (this.isEditingLogin()) {
                    this.mode = 4;
                } else {
                    this.getEditState();
                    this.mode = this.getEditState().editedLoginId == -1L ? 2 : 3;
                }
            }
        }
        // Makes sure the account clone exists in modes 2 and 5 before hasAccountChanges can need
        // it.
        this.ensureAccountLoaded();
    }

    public abstract AccountBase createAccountModel();

    public abstract AccountBase createAccountDraft();

    public final void addNewLogin() {
        // Does nothing while g() returns null.
        if (this.g() == null) {
            return;
        }
        AccountLogin login = new AccountLogin();
        login.accountID = ((AccountBase) this.requireItem()).id;
        // The new login stays in logins while it is edited, so badges and the count update at once
        // and editLogin can find it by identity.
        this.logins.add(login);
        this.updateSecurityBadges2();
        this.editLogin(login);
    }

    public final void clearCurrentFocus() {
        // Clears focus from whichever view holds it, so no edit field stays focused.
        View currentFocus = this.g() != null ? this.g().getCurrentFocus() : null;
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
    }

    public final void updateToolbar2() {
        // Refreshes the selection state of every bound row first, so the checkmarks match
        // selectedIds before the toolbar changes.
        ArrayList<LoginDetailsView> visibleLogins = this.getVisibleLogins();
        Iterator<LoginDetailsView> iterator = visibleLogins.iterator();
        while (iterator.hasNext()) {
            iterator.next().updateSelectionState();
        }
        // The contextual toolbar is only updated while a selection exists, contextualMode is on,
        // and the toolbar is present.
        if (this.hasSelection() && this.contextualMode && this.toolbar != null) {
            boolean allSelected = false;
            FloatingActionButton fab = this.addLoginFab;
            if (fab != null) {
                fab.setVisibility(View.GONE);
            }
            CompatUtils.setToolbarTitleFont(this.toolbar, this.r(StringResourceIds.items_selected_count, this.selectedIds.size()));
            // Despite its name, getSelectedLogins returns the visible logins: all of them, or only
            // the filtered ones while a search is active.
            List<AccountLogin> l = this.getSelectedLogins();
            int selectables = 0;
            Iterator<AccountLogin> lIterator = l.iterator();
            // allSelected is true only when every stored visible login is in selectedIds. The loop
            // skips new logins and stops early at the first stored one that is missing. For
            // example, with visible ids 1 and 2 and only 1 selected, it stops at 2 and Select all
            // stays visible.
            while (true) {
                if (!lIterator.hasNext()) {
                    // When no stored login is visible, selectables is 0 and allSelected stays
                    // false.
                    allSelected = selectables > 0;
                    break;
                }
                AccountLogin loginItem = lIterator.next();
                if (loginItem.isNew()) continue;
                ++selectables;
                if (!this.selectedIds.containsKey(loginItem.id)) break;
            }
            MenuItem selectAll = this.toolbar.getMenu().findItem(ViewIds.menu_select_all);
            MenuItem deselectAll = this.toolbar.getMenu().findItem(ViewIds.menu_deselect_all);
            if (selectAll != null) {
                selectAll.setVisible(!allSelected);
            }
            if (deselectAll != null) {
                deselectAll.setVisible(allSelected);
            }
        } else if (this.addLoginFab != null && this.isNormalMode()) {
            this.addLoginFab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onEditModeChanged(boolean editMode) {
        FloatingActionButton fab = this.addLoginFab;
        if (fab != null) {
            // 8 is View.GONE, so the add-login button is hidden throughout editing.
            fab.setVisibility(editMode ? 8 : View.VISIBLE);
        }
        if (!editMode) {
            // Leaving edit mode resets to mode 1 and puts the click handlers back on the read-only
            // name, link and comment views.
            this.resetEditState();
            this.mode = 1;
            this.selectedLogin = null;
            this.headerEditLayout.setVisibility(View.GONE);
            this.headerViewLayout.setVisibility(View.VISIBLE);
            this.nameView.setOnClickListener(new TextClickListener(this, this.nameView, StringResourceIds.name, 0));
            this.urlView.setOnClickListener(new TextClickListener(this, this.urlView, StringResourceIds.link, 0));
            this.commentView.setOnClickListener(new ViewClickDispatcher(this, 0));
            this.updateMoreOptions(false);
            this.refreshViews();
        } else {
            // In edit mode the read-only views get no click handlers, so taps do not open their
            // actions.
            this.nameView.setOnClickListener(null);
            this.urlView.setOnClickListener(null);
            this.commentView.setOnClickListener(null);
            // The header layouts are switched on StringUtils.ordinal(mode). Ordinals 0, 1 and 4
            // show the edit header, and 2 and 3 show the read-only header.
            int n = StringUtils.ordinal(this.mode);
            if (n != 0 && n != 1) {
                if (n == 2 || n == 3) {
                    this.headerEditLayout.setVisibility(8);
                    this.headerViewLayout.setVisibility(0);
                } else if (n == 4) {
                    this.headerEditLayout.setVisibility(0);
                    this.headerViewLayout.setVisibility(8);
                }
            } else {
                this.headerEditLayout.setVisibility(0);
                this.headerViewLayout.setVisibility(8);
            }
            this.updateMoreOptions(true);
            this.refreshViews();
        }
    }

    @Override
    public final boolean canEditAccount() {
        // The account itself cannot be edited while an add-login request is pending.
        return !this.isEditingLogin();
    }

    @Override
    public void startEditing() {
        // The scroll position is saved before leaving preview mode, because saveScrollPosition
        // only works in mode 1 outside editing.
        this.saveScrollPosition();
        this.exitContextualMode();
        // A mode is only chosen when none was chosen before, so a mode already set by editLogin or
        // openNewLogin is kept.
        if (this.mode == 1) {
            this.resetEditState();
            if (((AccountBase) this.requireItem()).isNew()) {
                this.mode = 5;
                this.selectedLogin = null;
            } else if (this.isEditingLogin()) {
                this.mode = 4;
                this.selectedLogin = this.getOrCreateEditedLogin();
            } else {
                this.mode = 2;
                this.selectedLogin = null;
            }
        }
        this.ensureAccountLoaded();
        this.updateSecurityBadges2();
        super.startEditing();
        // Applied after super.startEditing so that a generated password reaches the login that has
        // just become editable.
        this.applyPasswordGeneratorResult();
    }

    @Override
    public final void updateToolbar() {
        // In contextual mode the selection toolbar is rebuilt. enterContextualMode returns early
        // when it is already active, so updateToolbar2 refreshes the titles and menu items.
        if (this.contextualMode) {
            this.enterContextualMode();
            this.updateToolbar2();
        } else {
            super.updateToolbar();
        }
    }

    /**
     * Returns null here; confirmBeforeSave uses it as a dialog message, so subclasses can override
     * it.
     */
    public String getSubtitle() {
        return null;
    }

    @Override
    public final boolean hasUnsavedChanges() {
        boolean hasChanges;
        // Branches on StringUtils.ordinal(mode). Ordinal 0 never has changes, 1 compares account
        // fields, 2 and 3 compare the edited login, and 4 also counts any pending newLogins. Any
        // other ordinal throws IncompatibleClassChangeError.
        int n = StringUtils.ordinal(this.mode);
        if (n != 0) {
            if (n == 1) {
                hasChanges = this.hasAccountChanges();
            } else if (n == 2 || n == 3) {
                hasChanges = this.hasLoginChanges();
            } else if (n == 4) {
                hasChanges = this.hasAccountChanges()
                        || this.hasLoginChanges()
                        || !this.newLogins.isEmpty();
            } else {
                throw new IncompatibleClassChangeError();
            }
        } else {
            hasChanges = false;
        }
        return hasChanges;
    }

    /**
     * Drops the per-session snapshots, so the next edit session takes fresh ones.
     */
    public final void resetEditState() {
        this.promptState = null;
        this.account = null;
        this.originalLogin = null;
    }

    public final void ensureAccountLoaded() {
        // Clones the item only once per session and only in modes 2 and 5, so later calls keep the
        // original snapshot for hasAccountChanges.
        if (this.account == null && (this.mode == 2 || this.mode == 5)) {
            this.account = (AccountBase) ((AccountBase) this.requireItem()).cloneSPItem();
        }
    }

    public final boolean isEditingLogin() {
        this.getEditState();
        // Reads the add-login flag from the edit state; C, startEditing, J and onEditFinished
        // branch on it.
        return this.getEditState().addLoginRequested;
    }

    public final boolean isNormalMode() {
        return !this.editMode && this.mode == 1;
    }

    public final ArrayList<AccountLogin> getSelectedLogins() {
        // While not filtering, this returns the live logins list itself, not a copy.
        if (!this.isFiltering()) {
            return this.logins;
        }
        ArrayList<AccountLogin> result = new ArrayList<AccountLogin>(this.visibleIndices.size());
        Iterator<Integer> iterator = this.visibleIndices.iterator();
        while (iterator.hasNext()) {
            result.add(this.logins.get(iterator.next()));
        }
        return result;
    }

    public final int getVisibleCount() {
        // Gives the row count: the number of matches while filtering, otherwise every login.
        return (this.isFiltering() ? this.visibleIndices : this.logins).size();
    }

    public final int mapVisiblePosition(int position) {
        // Turns a row position into an index in logins; for example, with visibleIndices [2, 5],
        // position 1 maps to index 5.
        return this.isFiltering() ? this.visibleIndices.get(position) : position;
    }

    public final AccountLogin getOrCreateEditedLogin() {
        // An unsaved selectedLogin is reused; a stored or missing one is replaced by a fresh login
        // tied to the current item.
        AccountLogin login = this.selectedLogin;
        if (login == null || !login.isNew()) {
            login = new AccountLogin();
            login.accountID = ((AccountBase) this.requireItem()).id;
        }
        // The login is added to logins only when that exact object is not already there, so
        // repeated calls do not add it twice.
        if (this.indexOfLogin(login) < 0) {
            this.logins.add(login);
            this.updateSecurityBadges2();
        }
        return login;
    }

    public final AccountLogin getEditedLogin() {
        // Ordinals 2 and 3 of mode give selectedLogin and ordinal 4 gives draftLogin; any other
        // mode has no edited login.
        int n = StringUtils.ordinal(this.mode);
        if (n != 2 && n != 3) {
            if (n == 4) {
                return this.draftLogin;
            }
            return null;
        }
        return this.selectedLogin;
    }

    public final int indexOfLogin(AccountLogin target) {
        int i = 0;
        while (i < this.logins.size()) {
            // Compares by reference, so an equal but different login object is not found.
            if (this.logins.get(i) == target) {
                return i;
            }
            ++i;
        }
        return -1;
    }

    public static int indexOfSelectedLogin(AccountFragment host) {
        ArrayList<AccountLogin> loginList = host.logins;
        // Returns the index of the first login that isLoginEditable accepts, or -1 when no login
        // is selected.
        if (host.selectedLogin != null) {
            for (int i = 0; i < loginList.size(); ++i) {
                if (!host.isLoginEditable(loginList.get(i))) continue;
                return i;
            }
        }
        return -1;
    }

    public final boolean isFiltering() {
        // Filtering applies only in mode 1 and only for a query that is not blank.
        return this.mode == 1 && !this.searchState.query.trim().isEmpty();
    }

    public final void applyFilter() {
        // visibleIndices is cleared first, so leaving filter mode leaves no stale indices.
        this.visibleIndices.clear();
        if (!this.isFiltering()) {
            return;
        }
        Locale locale = CyvaTroApp.getLocale();
        // The query and each field are lowercased with the app locale and trimmed before the
        // substring test. For example, query " Bob" matches username "bobby@site", and a login
        // matches when either its username or its description contains the query.
        String query = this.searchState.query.toLowerCase(locale).trim();
        ArrayList<Integer> matches = new ArrayList<>();
        for (int i = 0; i < this.logins.size(); ++i) {
            AccountLogin login = this.logins.get(i);
            boolean matched = false;
            if (query.isEmpty()) {
                matched = true;
            } else {
                String username = login.getUsername();
                if (username != null
                        && username.toLowerCase(locale).trim().contains(query)) {
                    matched = true;
                } else {
                    String description = login.getDescription();
                    if (description != null
                            && description.toLowerCase(locale).trim().contains(query)) {
                        matched = true;
                    }
                }
            }
            if (!matched) continue;
            matches.add(i);
        }
        this.visibleIndices.addAll(matches);
        // Selected ids that the filter now hides are dropped. retainAll returns true only if
        // something was removed; an empty selection then leaves contextual mode, otherwise the
        // toolbar count is refreshed.
        if (!this.selectedIds.isEmpty()) {
            HashSet<Long> loginIds = new HashSet<>();
            for (AccountLogin login : this.getSelectedLogins()) {
                loginIds.add(login.id);
            }
            if (this.selectedIds.keySet().retainAll(loginIds)) {
                if (this.selectedIds.isEmpty()) {
                    this.exitContextualMode();
                } else {
                    this.updateToolbar2();
                }
            }
        }
    }

    public final void enterContextualMode() {
        // Returns early when there is no toolbar or contextual mode is already on, so the menu is
        // not inflated twice.
        if (this.toolbar == null || this.contextualMode) {
            return;
        }
        this.contextualMode = true;
        // The regular menu is cleared before the contextual actions are inflated, so the two sets
        // never mix.
        this.toolbar.getMenu().clear();
        this.toolbar.setTitleTextAppearance(this.T(), StyleIds.ToolbarTitleTextStyle_Contextual);
        this.toolbar.setNavigationIcon(DrawableUtils.loadTintedDrawable(this.T(), DrawableResources.ic_clear, ColorResources.toolbar_icon_tint));
        this.toolbar.setNavigationContentDescription(this.p(StringResourceIds.close));
        this.toolbar.setNavigationOnClickListener(new ClickHandler(this, 0));
        this.toolbar.inflateMenu(MenuRes.account_login_contextual_actions);
        this.toolbarMenuHelper.tintIcons(this.toolbar.getMenu(), this.R());
        MenuItem deleteItem = this.toolbar.getMenu().findItem(ViewIds.menu_delete);
        if (deleteItem != null) {
            deleteItem.setIcon(DrawableUtils.loadTintedDrawable(this.T(), DrawableResources.ic_trash, ColorResources.toolbar_icon_tint));
        }
        this.toolbar.setOnMenuItemClickListener(new LoginActionHandler(this, 3));
    }

    public final void exitContextualMode() {
        // Checked before the selection is cleared, because afterwards hasSelection would always be
        // false.
        boolean wasContextual = this.hasSelection() || this.contextualMode;
        this.selectedIds.clear();
        this.contextualMode = false;
        Iterator<LoginDetailsView> iterator = this.getVisibleLogins().iterator();
        while (iterator.hasNext()) {
            iterator.next().updateSelectionState();
        }
        if (this.addLoginFab != null && this.isNormalMode()) {
            this.addLoginFab.setVisibility(View.VISIBLE);
        }
        // The regular toolbar is only rebuilt when something actually changed, which avoids extra
        // redraws on repeated calls.
        if (wasContextual && this.toolbar != null) {
            this.toolbar.setTitleTextAppearance(this.T(), StyleIds.ToolbarTitleTextStyle);
            this.updateToolbar();
        }
    }

    public final boolean hasSelection() {
        return !this.selectedIds.isEmpty();
    }

    public final ArrayList<LoginDetailsView> getVisibleLogins() {
        // Collects the detail views of the bound rows only; logins whose rows are not on screen
        // are not included.
        ArrayList<LoginDetailsView> visibleViews = new ArrayList<>();
        Iterator<LoginRowHolder> iterator = this.rowHolders.iterator();
        while (iterator.hasNext()) {
            LoginRowHolder row = iterator.next();
            visibleViews.add(row.detailsView);
        }
        return visibleViews;
    }

    public final void createInitialDraftLogin() {
        // Runs only for a new item that has no draft yet and no pending newLogins, and only while
        // g() returns a value.
        if (((AccountBase) this.requireItem()).isNew() && this.draftLogin == null && this.newLogins.isEmpty() && this.g() != null) {
            AccountLogin login = new AccountLogin();
            login.accountID = ((AccountBase) this.requireItem()).id;
            if (login.isNew()) {
                // Any previous draft is removed from logins before the new one is added, so only
                // one draft row exists at a time.
                int index = this.indexOfLogin(this.draftLogin);
                if (index >= 0) {
                    this.logins.remove(index);
                }
                // A different draft invalidates the stored prompt state, which belongs to the
                // previous login.
                if (this.draftLogin != login) {
                    this.promptState = null;
                }
                this.draftLogin = login;
                if (this.indexOfLogin(login) < 0) {
                    this.logins.add(login);
                }
                if (this.loginsAdapter != null) {
                    // Whatever d() does for the adapter, it is called after logins has changed.
                    this.loginsAdapter.d();
                }
                this.updateSecurityBadges2();
                return;
            }
            ErrorLog.illegalState("Initial login draft must be new");
        }
    }

    public final void deleteLogins(List<AccountLogin> toDelete) {
        FragmentActivity activity = this.g();
        // Skipped for an empty list, while g() returns null, or while another vault operation is
        // running, so deletes never overlap.
        if (activity != null && !toDelete.isEmpty() && !this.vaultOperationState.isRunning()) {
            AccountBase item = (AccountBase) this.requireItem();
            // Copies the list, so later changes to the caller's list do not affect the logins
            // handed to the delete callbacks.
            ArrayList<AccountLogin> deleted = new ArrayList<>(toDelete);
            VaultOperationWithWaitScreen.run(activity, this.appManager, this.vaultOperationState,
                    new DeleteLoginsTask(this, activity, item, 3),
                    new DeleteLoginsAction(this, item, deleted, 0),
                    new DeleteLoginsCallback(this, item, deleted, 1),
                    StringResourceIds.could_not_delete_login,
                    new ErrorDialogCallback(0, this, activity));
        }
    }

    public final void scrollToPreviewLogin(LoginRowHolder row) {
        LoginDetailsView view = row.detailsView;
        AccountLogin login = view.login;
        // Acts only for the row bound to the current preview login.
        if (login != null && this.previewLogin == login) {
            RecyclerView recycler = this.loginsRecyclerView;
            int position = view.position.get();
            // The posted runnable holds the row through a WeakReference, so the row can still be
            // collected before the post runs.
            WeakReference<LoginRowHolder> reference = new WeakReference<>(row);
            row.a.post(new PreviewScrollRunnable(this, reference, recycler, login, position));
        }
    }

    public final void openNewLogin() {
        this.saveScrollPosition();
        // The edit state is reset unless mode is already 2, so a session that is already under way
        // keeps its snapshots.
        if (this.mode != 2) {
            this.resetEditState();
        }
        this.mode = 2;
        this.selectedLogin = null;
        this.ensureAccountLoaded();
        // editedLoginId -1 marks that no single login is being edited; C and onItemLoaded read
        // this when choosing mode.
        this.getEditState().editedLoginId = -1L;
        this.startEditing();
    }

    public final void editLogin(AccountLogin login) {
        // Leaves selection mode before editing, so the contextual toolbar cannot act on a row that
        // is being edited.
        this.exitContextualMode();
        // The state is reset only when switching to a different login, so calling this again for
        // the same login keeps its snapshot and prompt state.
        if (this.mode != 3 || this.selectedLogin != login) {
            this.resetEditState();
        }
        if (this.originalLogin == null) {
            this.originalLogin = login.cloneLogin();
        }
        this.mode = 3;
        this.selectedLogin = login;
        this.getEditState().editing = true;
        // Unsaved logins are stored as -1, so after recreation onItemLoaded does not look them up
        // by id.
        this.getEditState().editedLoginId = login.isNew() ? -1L : login.id;
        this.updateSecurityBadges2();
        this.editMode = true;
        this.updateToolbar();
        this.onEditModeChanged(true);
        this.applyPasswordGeneratorResult();
        if (this.loginsRecyclerView != null) {
            // When the list exists, the follow-up action is posted to it, so it runs after the
            // list has laid out its rows.
            this.loginsRecyclerView.post(new LoginActionRunnable(this, login, 1));
        } else {
            this.scrollToLogin(login);
        }
    }

    public final void scrollToLogin(AccountLogin login) {
        Iterator<LoginDetailsView> iterator = this.getVisibleLogins().iterator();
        while (iterator.hasNext()) {
            LoginDetailsView holder = iterator.next();
            if (holder.login != login) continue;
            View view = holder.rootView;
            // Rows whose view is detached are skipped. Only unsaved logins get focus on their
            // username field; stored logins are found but left unchanged.
            if (view == null || !view.isAttachedToWindow()) continue;
            if (login.isNew()) {
                ParcelWriter.requestFocus(holder.usernameField, false);
            }
            break;
        }
    }

    public final void updateSelectionVisuals(boolean animate) {
        Iterator<LoginRowHolder> iterator = this.rowHolders.iterator();
        while (iterator.hasNext()) {
            LoginRowHolder row = iterator.next();
            LoginDetailsView view = row.detailsView;
            // Only rows that isLoginEditable accepts are touched. When animate is true their
            // pending edits are committed before refresh.
            if (!this.isLoginEditable(view.login)) continue;
            if (animate) {
                view.commitEdits();
            }
            view.refresh(true);
        }
    }

    public final boolean isLoginEditable(AccountLogin login) {
        if (login == null) {
            return false;
        }
        // Mode 4 allows only the selected login and mode 5 only the draft. Mode 3 also accepts a
        // different object with the same stored id, which covers a list reloaded while editing.
        if (this.mode == 4) {
            return login == this.selectedLogin;
        }
        if (this.mode == 5) {
            return login == this.draftLogin;
        }
        if (this.mode != 3) {
            return false;
        }
        if (this.selectedLogin == null) {
            return false;
        }
        return login == this.selectedLogin
                || !login.isNew()
                && !this.selectedLogin.isNew()
                && login.id == this.selectedLogin.id;
    }

    public final PromptState getLoginState(AccountLogin login) {
        // Only the login returned by getEditedLogin has a prompt state; any other login gets null.
        if (login == null || login != this.getEditedLogin()) {
            return null;
        }
        // The state is created on first use and replaced when the edited login changes.
        if (this.promptState == null || this.promptState.login != login) {
            this.promptState = new PromptState(login);
        }
        return this.promptState;
    }

    public final void setEditedField(AccountLogin login, String value, boolean isValid) {
        PromptState state = this.getLoginState(login);
        if (state == null) {
            return;
        }
        // A null value is treated as empty, and empty values are ignored.
        if (value == null) {
            value = "";
        }
        if (value.isEmpty()) {
            return;
        }
        // The isValid flag is stored as the compromised flag for whichever tracked password equals
        // the value. Matching the original while a change is in progress also sets
        // compromisedSeen.
        if (state.currentPassword.equals(value)) {
            state.currentCompromised = isValid;
        }
        if (state.originalPassword.equals(value)) {
            state.originalCompromised = isValid;
            if (state.passwordChanged && isValid) {
                state.compromisedSeen = true;
            }
        }
    }

    public final void setGeneratedPassword(AccountLogin login, String candidate) {
        PromptState state = this.getLoginState(login);
        if (state == null) {
            return;
        }
        if (candidate == null) {
            candidate = "";
        }
        // Setting the same password again changes nothing.
        if (state.currentPassword.equals(candidate)) {
            return;
        }
        // For example, if the original "a" was flagged and the user sets "b", then compromisedSeen
        // takes the old current flag and currentCompromised becomes false. Setting "a" again makes
        // currentCompromised take the original's flag.
        state.passwordChanged = true;
        state.compromisedSeen = state.compromisedSeen || state.currentCompromised;
        state.currentCompromised = candidate.equals(state.originalPassword) && state.originalCompromised;
        state.currentPassword = candidate;
    }

    @Override
    public final void confirmBeforeSave(final Runnable callback) {
        int check;
        AccountLogin currentLogin = this.getEditedLogin();
        // With no edited login there is nothing to check, so the callback runs at once.
        if (currentLogin == null) {
            callback.run();
            return;
        }
        PromptState state = this.getLoginState(currentLogin);
        // check is 2 when the new password is flagged, 3 when a flagged one was seen earlier in
        // the session, and otherwise 1. StringUtils.ordinal then picks the case.
        if (state != null && state.passwordChanged) {
            check = state.currentCompromised ? 2 : (state.compromisedSeen ? 3 : 1);
        } else {
            check = 1;
        }
        switch (StringUtils.ordinal(check)) {
            // Case 0 saves without a prompt.
            case 0: {
                callback.run();
                break;
            }
            case 1: {
                // Case 1 shows a warning that cannot be dismissed. OK continues with the callback
                // and Cancel runs the cancel action for the current login.
                Context context = this.k();
                LoginActionRunnable cancelAction = new LoginActionRunnable(this, currentLogin, 0);
                SPDialog dialog = new SPDialog(context);
                dialog.setStyle(1);
                dialog.setCancelable(false);
                dialog.setTitle(context.getString(StringResourceIds.warning));
                dialog.setMessage(context.getString(StringResourceIds.security_dashboard_compromised_password_warning));
                dialog.positiveButtonText = context.getResources().getString(StringResourceIds.ok);
                dialog.positiveButtonOnClickListener = new DialogHandler(callback, 0);
                dialog.negativeButtonText = context.getResources().getString(StringResourceIds.cancel);
                dialog.negativeButtonOnClickListener = new ClickHandler4(cancelAction, 0);
                dialog.show();
                break;
            }
            case 2: {
                // Case 2 shows an OK-only dialog whose message comes from getSubtitle, which is
                // null unless a subclass overrides it.
                Context context = this.k();
                SPDialog sameDialog = new SPDialog(context);
                sameDialog.setStyle(1);
                sameDialog.setCancelable(false);
                sameDialog.setTitle(context.getString(StringResourceIds.warning));
                sameDialog.setMessage(this.getSubtitle());
                sameDialog.positiveButtonText = context.getResources().getString(StringResourceIds.ok);
                sameDialog.positiveButtonOnClickListener = new DialogHandler(callback, 1);
                sameDialog.show();
            }
        }
    }

    @Override
    public final boolean handleBackPressed() {
        // While rows are selected, Back only clears the selection and reports the press as
        // handled.
        if (this.hasSelection()) {
            this.exitContextualMode();
            return true;
        }
        return super.handleBackPressed();
    }

    @Override
    public final void onEditFinished() {
        // An add-login session for an activity of type MyDataActivity reads the autofill flag,
        // clears it, and consumes the autofill add-login session. When the flag was set and more
        // than one navigation state exists, it navigates back; in every case the task is moved to
        // the back.
        if (this.isEditingLogin()) {
            if (this.g() instanceof MyDataActivity) {
                MyDataActivity dataActivity = (MyDataActivity) this.g();
                boolean fromAutofill = dataActivity.navigation.current() instanceof UnlockState
                        && ((UnlockState) dataActivity.navigation.current()).fromAutofill;
                if (dataActivity.navigation.current() instanceof UnlockState) {
                    ((UnlockState) dataActivity.navigation.current()).fromAutofill = false;
                }
                dataActivity.spAppManager.getAutofillAddLoginSession().consume();
                if (fromAutofill) {
                    LoginSaveTask navigation = dataActivity.navigation;
                    if (navigation != null && ((ArrayList) navigation.states).size() > 1) {
                        dataActivity.navigateBack();
                    }
                }
                dataActivity.moveTaskToBack(true);
            }
        } else if (this.appManager.isFabEditMode()) {
            this.appManager.notifyFabEditComplete();
        }
    }

    @Override
    public final void leaveEditMode() {
        // The edited login is remembered, so refreshViews can scroll back to it once preview mode
        // returns.
        if (this.selectedLogin != null) {
            this.pendingScrollLogin = this.selectedLogin;
        }
        this.resetEditState();
        this.mode = 1;
        this.selectedLogin = null;
        this.draftLogin = null;
        this.previewLogin = null;
        // Every per-session login reference is cleared, so the next session starts from mode 1
        // with no draft or preview.
        this.newLogins = Collections.emptyList();
        super.leaveEditMode();
    }

    public final boolean isLimitedSharedLogin() {
        // True only when the account has exactly one login and that login is shared with the
        // LIMITED role.
        if (this.logins.size() == 1) {
            SharedItem sharedWebItemByLoginId = this.sharedItemManager.getSharedWebItemByLoginId(this.logins.get(0).id);
            if (sharedWebItemByLoginId != null && sharedWebItemByLoginId.getRole() == SharedItemRole.LIMITED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String getToolbarTitle() {
        // In edit mode, mode 3 on an unsaved login gets the add-login title and on a stored login
        // the edit-login title. Any other case falls back to the superclass title.
        if (this.editMode) {
            if (this.mode == 2) {
                return this.o().getString(StringResourceIds.edit_details);
            }
            if (this.mode == 4) {
                return this.o().getString(StringResourceIds.add_login_title);
            }
            if (this.mode == 3 && this.selectedLogin != null && this.selectedLogin.isNew()) {
                return this.o().getString(StringResourceIds.add_login_title);
            }
            if (this.mode == 3) {
                return this.o().getString(StringResourceIds.edit_login);
            }
        }
        return super.getToolbarTitle();
    }

    public final void applyPasswordGeneratorResult() {
        AccountLogin current = this.getEditedLogin();
        FragmentActivity activity = this.g();
        Intent activityIntent = activity != null ? activity.getIntent() : null;
        // Runs only when there is an edited login and the activity has an intent.
        if (current == null || activityIntent == null) {
            return;
        }
        // The generated password arrives as an intent extra; an empty or missing value is ignored.
        String generated = activityIntent.getStringExtra(
                "com.cyvatro.android.fragment.PasswordGeneratorFragment");
        if (TextUtils.isEmpty(generated)) {
            return;
        }
        this.setGeneratedPassword(current, generated);
        current.setPassword(generated);
        // The extra is removed once applied, so later calls from startEditing or editLogin do not
        // apply it again.
        activityIntent.removeExtra("com.cyvatro.android.fragment.PasswordGeneratorFragment");
        ArrayList<LoginDetailsView> views = this.getVisibleLogins();
        Iterator<LoginDetailsView> iterator = views.iterator();
        while (iterator.hasNext()) {
            LoginDetailsView view = iterator.next();
            // Only rows that are not read-only and show this same login get the new text.
            if (view.readOnly || view.login != current) continue;
            view.passwordEditText.setText(generated);
        }
    }

    public final void saveScrollPosition() {
        // Only preview mode outside editing has a meaningful list position to save.
        if (this.mode != 1 || this.editMode) {
            return;
        }
        RecyclerView recycler = this.loginsRecyclerView;
        if (recycler == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager linearLayout = (LinearLayoutManager) layoutManager;
        int position = linearLayout.N0();
        // N0() supplies the row position; values outside the visible range, such as -1 for an
        // empty list, are ignored.
        if (position < 0 || position >= this.getVisibleCount()) {
            return;
        }
        // The position is mapped through the filter, so the saved login is the one shown on that
        // row.
        this.pendingScrollLogin = this.logins.get(this.mapVisiblePosition(position));
    }

    @Override
    public void onItemLoaded(T item) {
        // While editing with logins already loaded, the in-memory list is kept, so a reload does
        // not drop unsaved login edits.
        if (this.editMode && !this.logins.isEmpty()) {
            if (this.loginsAdapter != null) {
                this.loginsAdapter.d();
            }
        } else {
            // Otherwise the list is replaced from the item manager, then sorted and filtered
            // before the adapter is told.
            List<AccountLogin> accountLogins = this.itemManager.getAccountLogins(item);
            this.logins.clear();
            this.logins.addAll(accountLogins);
            this.sortLogins();
            this.applyFilter();
            if (this.loginsAdapter != null) {
                this.loginsAdapter.d();
            }
            this.updateSecurityBadges2();
        }
        // In mode 3 with no selected login, the login is found again by the saved editedLoginId.
        // If it no longer exists, editing falls back to mode 2 and the account is cloned.
        if (this.mode == 3 && this.selectedLogin == null) {
            this.getEditState();
            if (this.getEditState().editedLoginId != -1L) {
                long editedId = this.getEditState().editedLoginId;
                AccountLogin found = null;
                for (AccountLogin login : this.logins) {
                    if (login.id == editedId) {
                        found = login;
                        break;
                    }
                }
                if (found != null) {
                    this.selectedLogin = found;
                    // The snapshot is only taken if missing, so a snapshot made before the reload
                    // stays the baseline.
                    if (this.originalLogin == null) {
                        this.originalLogin = found.cloneLogin();
                    }
                } else {
                    this.mode = 2;
                    this.ensureAccountLoaded();
                }
                this.updateToolbar();
                if (this.loginsAdapter != null) {
                    this.loginsAdapter.d();
                }
            }
        }
        this.ensureAccountLoaded();
        this.updateMoreOptions(this.editMode);
        // The tie-account selector is rebuilt from the item's linkedAccountId every time the item
        // loads.
        this.updateAccountInfo(item.linkedAccountId);
    }

    public final void refreshViews() {
        // Sorting and filtering are redone first, so the row mapping matches the current mode and
        // query.
        this.sortLogins();
        this.applyFilter();
        if (this.headerViewLayout != null) {
            // The read-only header shows only in modes 1 and 4; 8 is View.GONE.
            int visibility = this.mode != 1 && this.mode != 4 ? 8 : 0;
            this.headerViewLayout.setVisibility(visibility);
        }
        if (this.loginHeaderLayout != null) {
            // The login header appears only in mode 3. It shows the account name and an icon: a
            // default icon plus favicon loading for web accounts, or the app icon for app
            // accounts.
            boolean showContainer = this.mode == 3;
            this.loginHeaderLayout.setVisibility(showContainer ? View.VISIBLE : 8);
            if (showContainer) {
                AccountBase item = (AccountBase) this.requireItem();
                if (this.loginHeaderName != null) {
                    this.loginHeaderName.setText(item.getName());
                    Context context = this.k();
                    if (context != null && this.loginHeaderIcon != null) {
                        if (item instanceof AccountWeb) {
                            this.loginHeaderIcon.setImageDrawable(
                                    this.iconProvider.defaultIcon(context, (byte) 1));
                            this.faviconLoader.load(item.getUrl(),
                                    this.loginHeaderIcon);
                        } else if (item instanceof AccountApp) {
                            this.loginHeaderIcon.setImageDrawable(
                                    this.iconProvider.appIcon(context, (AccountApp) item));
                        }
                    }
                }
            }
        }
        if (this.loginsAdapter != null) {
            this.loginsAdapter.d();
        }
        if (this.mode == 1) {
            // A pending scroll target is matched by identity, or by a positive stored id when the
            // list was reloaded. If there is no match, it scrolls to row 0, and the target is
            // cleared after one use.
            if (this.pendingScrollLogin != null && this.loginsRecyclerView != null) {
                RecyclerView.LayoutManager layoutManager = this.loginsRecyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayout = (LinearLayoutManager) layoutManager;
                    int target = 0;
                    for (int i = 0; i < this.getVisibleCount(); ++i) {
                        AccountLogin login = this.logins.get(this.mapVisiblePosition(i));
                        if (login == this.pendingScrollLogin
                                || this.pendingScrollLogin.id > 0L && login.id == this.pendingScrollLogin.id) {
                            target = i;
                            break;
                        }
                    }
                    linearLayout.d1(target, 0);
                    this.pendingScrollLogin = null;
                }
            }
        } else if (this.loginsRecyclerView != null) {
            // Outside preview mode i0(0) is called on the list, starting it at row 0.
            this.loginsRecyclerView.i0(0);
        }
    }

    public final void updateMoreOptions(boolean active) {
        if (this.commentMoreOptions == null) {
            return;
        }
        boolean allowed = false;
        // The comment's extra options are only allowed while active in modes 1, 2 and 5. The
        // second argument tells whether the comment field has text.
        if (active) {
            allowed = this.mode == 1 || this.mode == 2 || this.mode == 5;
        }
        this.commentMoreOptions.setState(allowed, !TextUtils.isEmpty(this.commentEditText.getText()));
    }

    public final long getTiedAccountId() {
        if (this.tieAccountAdapter != null) {
            AccountBase item = (AccountBase) this.requireItem();
            if (item instanceof AccountApp) {
                // App accounts always return 3 here.
                return 3L;
            }
            if (item instanceof AccountWeb) {
                String selectedKey = (String) this.tieAccountAdapter.selectedKey;
                Long parsed;
                long selectedId;
                // A web account first tries the selected option's key as a number. An empty or
                // non-numeric key counts as 0.
                if (selectedKey != null && selectedKey.length() != 0 && (parsed = NumberParseUtils.toLongOrNull(selectedKey)) != null) {
                    selectedId = parsed;
                } else {
                    selectedId = 0L;
                }
                if (selectedId != 0L) {
                    return selectedId;
                }
                // With no usable selection, the id comes from LinkCompare for the domain of the
                // URL field, or of the stored URL when the field is missing. A URL with no domain
                // gives 0.
                String domain = BaseItemTitle.toDomain(this.urlEditText != null && this.urlEditText.getText() != null
                        ? this.urlEditText.getText().toString()
                        : item.getUrl());
                if (domain == null) {
                    return 0L;
                }
                return LinkCompare.getLinkCompare(domain);
            }
        }
        return 0L;
    }

    public final boolean hasAccountChanges() {
        AccountBase original = this.account;
        // With no account snapshot this reports changes.
        if (original != null) {
            AccountBase current = this.createAccountDraft();
            // Name, URL and comment are compared with TextCompare.equalsText, and the linked
            // account id is compared exactly.
            if (TextCompare.equalsText(original.getName(), current.getName())
                    && TextCompare.equalsText(original.getUrl(), current.getUrl())
                    && TextCompare.equalsText(original.getComment(), current.getComment())
                    && original.linkedAccountId == current.linkedAccountId) {
                return false;
            }
        }
        return true;
    }

    public final boolean hasLoginChanges() {
        AccountLogin login = this.getEditedLogin();
        if (login != null) {
            if (login.isNew()) {
                // An unsaved login counts as unchanged only while it is empty, has no attachment,
                // and is not flagged.
                if (AccountFragment.isEmptyLogin(login) && login.attachment == null && !login.flagged) {
                    return false;
                }
            } else {
                AccountLogin original = this.originalLogin;
                // A stored login is unchanged only if a snapshot exists and username, password,
                // description, attachment and flag all match it; with no snapshot it counts as
                // changed.
                if (original != null
                        && TextCompare.equalsText(original.getUsername(), login.getUsername())
                        && TextCompare.equalsText(this.originalLogin.getPassword(), login.getPassword())
                        && TextCompare.equalsText(this.originalLogin.getDescription(), login.getDescription())
                        && TextCompare.equalsObject(this.originalLogin.attachment, login.attachment)
                        && this.originalLogin.flagged == login.flagged) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final void updateAccountInfo(long accountId) {
        // Nothing is done when v() is false or the selector views are not bound.
        if (!this.v()) {
            return;
        }
        if (this.tieAccountSelector == null || this.tieAccountAdapter == null) {
            return;
        }
        AccountBase item = (AccountBase) this.requireItem();
        ArrayList<SpListDialogKeyValueItem> accounts = this.tieAccounts;
        // The option list is rebuilt from scratch, and the detail icon stays hidden until a
        // selectable state is reached.
        accounts.clear();
        this.tieAccountDetailIcon.setVisibility(View.INVISIBLE);
        // App accounts get a single option list and the "app_default" key is selected.
        if (item instanceof AccountApp) {
            Context context = this.T();
            accounts.addAll(CloseUtils.toList(new AccountAppOption(context, 2)));
            this.tieAccountAdapter.select("app_default");
            this.tieAccountSelector.setClickable(true);
            this.tieAccountSelector.setEnabled(true);
            this.tieAccountDetailIcon.setVisibility(0);
            return;
        }
        // Accounts that are neither web nor app get an empty, disabled selector.
        if (!(item instanceof AccountWeb)) {
            this.tieAccountSelector.setText("");
            this.tieAccountSelector.setClickable(false);
            this.tieAccountSelector.setEnabled(false);
            return;
        }
        List<SpListDialogKeyValueItem> candidates;
        // The URL being typed takes precedence over the stored one, so options follow edits as
        // they are made.
        String url = this.urlEditText != null && this.urlEditText.getText() != null
                ? this.urlEditText.getText().toString()
                : item.getUrl();
        Context context = this.T();
        String domain = BaseItemTitle.toDomain(url);
        if (domain == null) {
            candidates = EmptyList.INSTANCE;
        } else {
            // A domain with no supported bits gives no options.
            long supported = LinkCompare.getUrlSupportedBitmask(domain);
            if (supported == 0L) {
                candidates = EmptyList.INSTANCE;
            } else {
                boolean strictMobile = (supported & 0x80000000L) != 0L;
                boolean www = (supported & 0x1000000L) != 0L;
                boolean mobile = (supported & 0x800000L) != 0L;
                String baseDomain = FileCopier.baseDomainOf(domain);
                if (baseDomain == null) {
                    baseDomain = domain;
                }
                ArrayList<SpListDialogKeyValueItem> matches = new ArrayList<SpListDialogKeyValueItem>();
                // Each set bit adds a group of options with its own mask of the supported bits.
                // Overlapping groups can add the same key more than once.
                if (mobile) {
                    BaseItemTitle.addAccountOptions(matches, context,
                            supported & 0xBF800000L, domain, baseDomain);
                }
                if (www) {
                    BaseItemTitle.addAccountOptions(matches, context,
                            supported & 0xBF000000L, domain, baseDomain);
                }
                if ((supported & 0x20000000L) != 0L) {
                    BaseItemTitle.addAccountOptions(matches, context,
                            supported & 0xBE000000L, domain, baseDomain);
                }
                if ((supported & 0x10000000L) != 0L) {
                    BaseItemTitle.addAccountOptions(matches, context,
                            supported & 0x9E000000L, domain, baseDomain);
                }
                if ((supported & 0x8000000L) != 0L) {
                    BaseItemTitle.addAccountOptions(matches, context,
                            supported & 0x8E000000L, domain, baseDomain);
                }
                if ((supported & 0x4000000L) != 0L) {
                    BaseItemTitle.addAccountOptions(matches, context,
                            supported & 0x86000000L, domain, baseDomain);
                }
                if ((supported & 0x2000000L) != 0L) {
                    BaseItemTitle.addAccountOptions(matches, context,
                            0x2000000L | (strictMobile ? 0x80000000L : 0L),
                            domain, baseDomain);
                }
                // Duplicates are dropped by key and the first occurrence is kept, so the earlier
                // groups decide the order.
                HashSet<String> seen = new HashSet<String>();
                ArrayList<SpListDialogKeyValueItem> unique = new ArrayList<SpListDialogKeyValueItem>();
                for (SpListDialogKeyValueItem candidate : matches) {
                    if (!seen.add(candidate.getKey())) continue;
                    unique.add(candidate);
                }
                candidates = unique;
            }
        }
        // With no options the selector shows a prompt to enter a website first and is disabled.
        if (candidates.isEmpty()) {
            this.tieAccountSelector.setText(this.p(StringResourceIds.tie_account_enter_website_first));
            this.tieAccountAdapter.select(null);
            this.tieAccountSelector.setClickable(false);
            this.tieAccountSelector.setEnabled(false);
            return;
        }
        accounts.addAll(candidates);
        // A linked id of 0 falls back to the LinkCompare id of the URL's domain.
        long linkCompare = accountId;
        if (linkCompare == 0L) {
            String accountDomain = BaseItemTitle.toDomain(url);
            linkCompare = accountDomain == null ? 0L : LinkCompare.getLinkCompare(accountDomain);
        }
        if (accounts.isEmpty()) {
            this.tieAccountAdapter.select(null);
            this.tieAccountSelector.setClickable(true);
            this.tieAccountSelector.setEnabled(true);
            this.tieAccountDetailIcon.setVisibility(0);
            return;
        }
        String bestKey = null;
        // An option whose key equals the link id as text is chosen first.
        if (linkCompare != 0L) {
            SpListDialogKeyValueItem best = null;
            Iterator<SpListDialogKeyValueItem> iterator = accounts.iterator();
            while (iterator.hasNext()) {
                SpListDialogKeyValueItem item2 = iterator.next();
                if (!Intrinsics.areEqual(item2.getKey(), String.valueOf(linkCompare))) continue;
                best = item2;
                break;
            }
            if (best != null) {
                bestKey = best.getKey();
            } else {
                // Otherwise pick the option sharing the most bits with the link id.
                Iterator<SpListDialogKeyValueItem> bitsIterator = accounts.iterator();
                SpListDialogKeyValueItem topAccount = null;
                if (bitsIterator.hasNext()) {
                    SpListDialogKeyValueItem currentTop = bitsIterator.next();
                    if (!bitsIterator.hasNext()) {
                        topAccount = currentTop;
                    } else {
                        Long num = NumberParseUtils.toLongOrNull(currentTop.getKey());
                        // Scoring counts the bits each key shares with linkCompare, with a
                        // non-numeric key scoring 0. For linkCompare 12, key "4" scores 1 and key
                        // "13" scores 2, so "13" wins. Because the comparison is strict, the
                        // earlier option wins a tie.
                        int currentTopBits = Long.bitCount((num != null ? num.longValue() : 0L) & linkCompare);
                        do {
                            SpListDialogKeyValueItem candidate = bitsIterator.next();
                            Long candidateNum = NumberParseUtils.toLongOrNull(candidate.getKey());
                            int candidateBits = Long.bitCount((candidateNum != null
                                    ? candidateNum.longValue() : 0L) & linkCompare);
                            if (currentTopBits < candidateBits) {
                                currentTop = candidate;
                                currentTopBits = candidateBits;
                            }
                        } while (bitsIterator.hasNext());
                        topAccount = currentTop;
                    }
                }
                bestKey = topAccount != null ? topAccount.getKey() : null;
            }
        } else {
            // With no link id at all, the first option is selected.
            SpListDialogKeyValueItem value = (SpListDialogKeyValueItem) CollectionUtils.firstOrNull(accounts);
            bestKey = value != null ? value.getKey() : null;
        }
        this.tieAccountAdapter.select(bestKey);
        this.tieAccountSelector.setClickable(true);
        this.tieAccountSelector.setEnabled(true);
        this.tieAccountDetailIcon.setVisibility(0);
    }

    public final void sortLogins() {
        // Sorting happens only in preview mode outside editing, so rows do not jump while the user
        // edits.
        if (this.mode != 1 || this.editMode) return;
        if (this.logins.size() < 2) return;
        ItemMeta meta = this.searchState.sortField;
        boolean ascending = this.searchState.ascending;
        Collator collator = vx.w();
        Comparator baseComparator = new NameComparator(collator, 0);
        // Sort field ordinal 0 sorts by name only. Ordinals 1 and 2 sort first by the long key
        // from SortKeyFunction 0 or 1 and use the name to break ties. Any other ordinal throws
        // IncompatibleClassChangeError.
        int ordinal = meta.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                baseComparator = Comparator.comparingLong(new SortKeyFunction(0)).thenComparing(baseComparator);
            } else if (ordinal == 2) {
                baseComparator = Comparator.comparingLong(new SortKeyFunction(1)).thenComparing(baseComparator);
            } else {
                throw new IncompatibleClassChangeError();
            }
        }
        // The direction is applied before the last tie-breaker is added, so SortKeyFunction 2
        // always orders ascending and gives a stable final order.
        Comparator genericComparator = !ascending ? baseComparator.reversed() : baseComparator;
        Comparator finalComparator = genericComparator.
                thenComparingLong(new SortKeyFunction(2));
        this.logins.sort(finalComparator);
    }

    @Override
    public void F() {
        // The selection is cleared while the toolbar and rows still exist, before the view
        // references below are nulled.
        this.exitContextualMode();
        this.disposables.clear();
        LambdaObserver loginsSub = this.loginsSubscription;
        if (loginsSub != null) {
            DisposableHelper.dispose(loginsSub);
            this.loginsSubscription = null;
        }
        // A copy of the set is walked, so changes to rowHolders during release cannot break the
        // loop.
        ArrayList<LoginRowHolder> rowsCopy = new ArrayList<LoginRowHolder>(this.rowHolders);
        Iterator<LoginRowHolder> iterator = rowsCopy.iterator();
        while (iterator.hasNext()) {
            LoginRowHolder child = iterator.next();
            child.detailsView.release();
        }
        this.rowHolders.clear();
        if (this.loginsRecyclerView != null) {
            // The adapter is detached from the list before the references are dropped.
            this.loginsRecyclerView.setAdapter(null);
        }
        this.loginsAdapter = null;
        this.loginsRecyclerView = null;
        this.accountHeaderView = null;
        this.loginHeaderLayout = null;
        this.loginHeaderIcon = null;
        this.loginHeaderName = null;
        this.nameEditText = null;
        this.nameView = null;
        this.commentEditText = null;
        this.commentView = null;
        this.commentMoreOptions = null;
        this.tieAccountSelector = null;
        this.tieAccountDetailIcon = null;
        this.tieAccountAdapter = null;
        this.urlTextWatcher = null;
        this.loginsSavedCount = null;
        if (this.loginsHeader != null) {
            // Every search and sort callback is unhooked, and an open sort dialog tagged
            // "AccountLoginSortDialog" is dismissed, so nothing keeps a reference to this
            // fragment.
            View searchContainer = (View) this.loginsHeader.searchContainer;
            this.loginsHeader.onSortSelected = null;
            this.loginsHeader.onQueryChanged = null;
            this.loginsHeader.onSearchFocusChanged = null;
            SearchInputView searchInput = (SearchInputView) this.loginsHeader.searchInput;
            searchInput.setOnQueryChangedListener(null);
            searchInput.setOnSearchFocusChangedListener(null);
            gf1 sortDialog = ((FragmentManager) this.loginsHeader.fragmentManager)
                    .findFragmentByTag("AccountLoginSortDialog");
            if (sortDialog instanceof DialogFragment) {
                ((DialogFragment) sortDialog).dismiss();
            }
            ((View) this.loginsHeader.sortButton).setOnClickListener(null);
            searchContainer.setOnClickListener(null);
            ((View) this.loginsHeader.clearButton).setOnClickListener(null);
            ((View) this.loginsHeader.searchButton).setOnClickListener(null);
            ViewUtils.setAccessibilityDelegate(searchContainer, null);
            this.loginsHeader = null;
        }
        this.headerViewLayout = null;
        this.headerEditLayout = null;
        this.addLoginFab = null;
        this.urlEditText = null;
        this.urlView = null;
        this.urlEditTextTitle = null;
        this.urlLayout = null;
        this.chooserButton = null;
        this.headerImage = null;
        // Security dashboard listeners are cleared before the superclass runs.
        this.securityDashboardManager.listeners.clear();
        super.F();
    }

    @Override
    public final VaultOperationTarget createSaveOperation() {
        try {
            SPDBManager spdbManager = this.appManager.getSpdbManager();
            Context context = this.k();
            // Branches on StringUtils.ordinal(mode). Ordinal 1 saves the account, 2 and 3 save one
            // login, and 4 saves the account with its new logins. Any other ordinal reaches the
            // preview-mode error.
            switch (StringUtils.ordinal(this.mode)) {
                case 1: {
                    AccountBase account = this.createAccountModel();
                    return new MultiTask(this, spdbManager, account, context, 0);
                }
                case 2:
                case 3: {
                    AccountLogin edited = this.getEditedLogin();
                    // A missing login, or one with both username and password blank, is rejected
                    // with the login prompt. If fail returns, throw null raises a
                    // NullPointerException.
                    if (edited == null) {
                        AbstractItemEditorFragment.fail(this.loginPrompt);
                        throw null;
                    }
                    if (AccountFragment.isBlank(edited.getUsername())
                            && AccountFragment.isBlank(edited.getPassword())) {
                        this.scrollToLogin(edited);
                        AbstractItemEditorFragment.fail(this.loginPrompt);
                        throw null;
                    }
                    // The duplicate check runs against every login of the account. The task gets a
                    // clone of the login and a clone of the item, so later edits do not change
                    // what gets saved.
                    this.validateNoDuplicate(edited, this.logins);
                    AccountLogin save = edited.cloneLogin();
                    AccountBase original = (AccountBase) ((AccountBase) this.requireItem()).cloneSPItem();
                    return new LoginSaveTask(this.loginSaver, spdbManager, save, original, edited);
                }
                case 4: {
                    AccountBase account = this.createAccountModel();
                    ArrayList<AccountLogin> logins = new ArrayList<AccountLogin>();
                    // The draft is saved only if it is not empty, and even then it needs a
                    // username or a password.
                    if (this.draftLogin != null && !AccountFragment.isEmptyLogin(this.draftLogin)) {
                        if (AccountFragment.isBlank(this.draftLogin.getUsername()) && AccountFragment.isBlank(this.draftLogin.getPassword())) {
                            this.scrollToLogin(this.draftLogin);
                            AbstractItemEditorFragment.fail(this.loginPrompt);
                            throw null;
                        }
                        this.validateNoDuplicate(this.draftLogin, this.newLogins);
                        logins.add(this.draftLogin.cloneLogin());
                    }
                    HashSet<Long> accountWebElementIds = new HashSet<>();
                    // Each pending login is accepted only if the item is an app account, the login
                    // has a positive id, its web account and the stored login both exist, it is
                    // not shared, and its id has not appeared earlier. Otherwise the save fails
                    // with could_not_save_login.
                    for (AccountLogin loginItem : this.newLogins) {
                        if (!(this.requireItem() instanceof AccountApp)
                                || loginItem.id <= 0L
                                || this.itemManager.getAccountWebById(loginItem.accountID) == null
                                || this.itemManager.getAccountLoginById(loginItem.id) == null
                                || this.sharedItemManager.isSharedLogin(loginItem.id)
                                || !accountWebElementIds.add(loginItem.id)) {
                            throw new SpannableTextProvider(this.k().getString(StringResourceIds.could_not_save_login));
                        }
                        logins.add(loginItem.cloneLogin());
                    }
                    return new RepairTask(this, spdbManager, account, logins, context, 0);
                }
            }
            ErrorLog.illegalState("Cannot save an account in preview mode");
            return null;
        } catch (Throwable error) {
            // Every error is rethrown unchanged through sneakyThrow, so checked exceptions such as
            // SpannableTextProvider reach the caller without being wrapped.
            throw AccountFragment.sneakyThrow(error);
        }
    }

    public final void validateNoDuplicate(AccountLogin edited, List<AccountLogin> logins2) throws SpannableTextProvider {
        // Null username and description count as empty, and both are trimmed before comparing.
        String editedUsername = edited.getUsername() != null ? edited.getUsername() : "";
        String editedDescription = edited.getDescription() != null ? edited.getDescription() : "";
        String normalizedUsername = editedUsername.trim();
        String normalizedDescription = editedDescription.trim();
        Iterator<AccountLogin> iterator = logins2.iterator();
        while (iterator.hasNext()) {
            AccountLogin existing = iterator.next();
            // The login itself, a stored login with the same id, and empty logins are skipped.
            if (existing == edited || !edited.isNew() && existing.id == edited.id || AccountFragment.isEmptyLogin(existing)) continue;
            String existingUsername = existing.getUsername() != null ? existing.getUsername() : "";
            String existingDescription = existing.getDescription() != null ? existing.getDescription() : "";
            // A login whose trimmed username and trimmed description both match causes a failure.
            // For example, "bob " with no description matches an existing "bob" whose description
            // is null.
            if (!normalizedUsername.equals(existingUsername.trim())
                    || !normalizedDescription.equals(existingDescription.trim())) continue;
            throw new SpannableTextProvider(this.k().getString(StringResourceIds.login_for_account_already_exists, editedUsername));
        }
    }

    @Override
    public final void I() {
        // Pending edits in every bound row are committed before the data subscription stops.
        Iterator<LoginRowHolder> iterator = this.rowHolders.iterator();
        while (iterator.hasNext()) {
            LoginRowHolder child = iterator.next();
            child.detailsView.commitEdits();
        }
        LambdaObserver loginsSub = this.loginsSubscription;
        if (loginsSub != null) {
            DisposableHelper.dispose(loginsSub);
            this.loginsSubscription = null;
        }
        this.M = true;
    }

    @Override
    public final void E() {
        // Only the view subscriptions are cleared here; the rest of the teardown happens in F.
        this.disposables.clear();
        this.M = true;
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Two layouts are inflated. Fields taken from accountHeaderView come from the header
        // layout, and the others come from the content view.
        View contentView = inflater.inflate(LayoutIds2.fragment_account, container, false);
        this.loginsRecyclerView = contentView.findViewById(ViewIds.loginsRecyclerView);
        this.addLoginFab = contentView.findViewById(ViewIds.addLoginFab);
        ActivityInitializer.applyFabInsets(this.addLoginFab);
        this.addLoginFab.setOnClickListener(new ClickHandler(this, 5));
        this.loginPrompt = o().getString(StringResourceIds.provide_login_for_account);
        this.namePrompt = o().getString(StringResourceIds.provide_name_for_account);
        this.urlPrompt = o().getString(StringResourceIds.provide_url_for_account);
        this.accountHeaderView = inflater.inflate(LayoutIds2.fragment_account_header, container, false);
        this.loginHeaderLayout = contentView.findViewById(ViewIds.loginHeaderLayout);
        this.loginHeaderIcon = this.loginHeaderLayout.findViewById(ViewIds.loginHeaderIcon);
        this.loginHeaderName = this.loginHeaderLayout.findViewById(ViewIds.loginHeaderName);
        this.headerViewLayout = contentView.findViewById(ViewIds.headerViewLayout);
        this.headerEditLayout = (LinearLayout) this.accountHeaderView.findViewById(ViewIds.headerEditLayout);
        this.headerImage = contentView.findViewById(ViewIds.imageView);
        this.nameEditText = this.accountHeaderView.findViewById(ViewIds.nameEditText);
        this.nameView = contentView.findViewById(ViewIds.nameView);
        this.urlLayout = (LinearLayout) this.accountHeaderView.findViewById(ViewIds.urlLayout);
        this.urlEditText = this.accountHeaderView.findViewById(ViewIds.urlEditText);
        this.urlView = contentView.findViewById(ViewIds.urlView);
        this.urlEditTextTitle = this.accountHeaderView.findViewById(ViewIds.urlEditTextTitle);
        View copyUrlBtn = this.accountHeaderView.findViewById(ViewIds.copyUrlButton);
        boolean isMobileAccount = this.requireItem() instanceof AccountApp;
        // The copy-URL button is hidden for app accounts; 8 is View.GONE.
        copyUrlBtn.setVisibility(isMobileAccount ? 8 : 0);
        copyUrlBtn.setOnClickListener(new ClickHandler(this, 6));
        this.chooserButton = this.accountHeaderView.findViewById(ViewIds.chooserButton);
        this.commentEditText = this.accountHeaderView.findViewById(ViewIds.commentEditText);
        this.commentView = contentView.findViewById(ViewIds.commentView);
        this.commentMoreOptions = this.accountHeaderView.findViewById(ViewIds.commentMoreOptions);
        this.commentMoreOptions.setOnToggleListener(new ToggleHandler(this, 0));
        this.tieAccountSelector = this.accountHeaderView.findViewById(ViewIds.tieAccountSelector);
        View tieAccountLabel = this.accountHeaderView.findViewById(ViewIds.tieAccountTitle);
        // The tie-account controls are wired only if the header contains the selector. The URL
        // watcher is added once, guarded by its null check, so it is never added twice.
        if (this.tieAccountSelector != null) {
            this.tieAccountSelector.setEditable(false);
            this.tieAccountAdapter = new ActionCallbackHolder(this.tieAccounts, this.tieAccountSelector);
            this.tieAccountAdapter.onSelected = new LoginActionHandler(this, 0);
            if (tieAccountLabel != null) {
                tieAccountLabel.setOnClickListener(new ClickHandler(this, 4));
            }
            if (this.urlTextWatcher == null) {
                this.urlTextWatcher = new SwitchingTextWatcher(this, 0);
                this.urlEditText.addTextChangedListener(this.urlTextWatcher);
            }
        }
        this.tieAccountDetailIcon = this.accountHeaderView.findViewById(ViewIds.tieAccountDetailIcon);
        this.tieAccountDetailIcon.setOnClickListener(new ClickHandler(this, 1));
        this.loginsSavedCount = contentView.findViewById(ViewIds.loginsSavedCount);
        this.loginsHeader = new SearchBindings(contentView, this.h(), this.searchState);
        // Search is shown only when there are 4 or more logins, the same rule
        // updateSecurityBadges2 keeps as the count changes.
        int loginCount = this.logins.size();
        if (loginCount < 4) {
            this.loginsHeader.setSearchVisible(false);
        }
        ((View) this.loginsHeader.searchContainer).setVisibility(loginCount >= 4 ? View.VISIBLE : 8);
        this.loginsHeader.onQueryChanged = new LoginActionHandler(this, 10);
        this.loginsHeader.onSearchFocusChanged = new LoginActionHandler(this, 11);
        this.loginsHeader.onSortSelected = new LoginActionHandler(this, 12);
        ImageButton editButton = contentView.findViewById(ViewIds.editAccountButton);
        editButton.setOnClickListener(new ClickHandler(this, 2));
        ImageButton optionsButton = contentView.findViewById(ViewIds.accountOptionsButton);
        optionsButton.setOnClickListener(new ClickHandler(this, 3));
        this.loginsRecyclerView.setLayoutManager(new LinearLayoutManager(1));
        this.loginsAdapter = new LoginsAdapter(this);
        this.loginsRecyclerView.setAdapter(this.loginsAdapter);
        ActivityInitializer.applyListInsets(this.loginsRecyclerView);
        // Each subscription delivers on the main thread and goes into disposables, so F and E can
        // stop it.
        LambdaObserver statusObserver = new LambdaObserver(new LoginActionHandler(this, 1), CloseUtils.ignoreErrors, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        new StreamAdapter(this.vaultStatusSync.statusEvents, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusObserver);
        this.disposables.add(statusObserver);
        LambdaObserver syncObserver = new LambdaObserver(new LoginActionHandler(this, 2), CloseUtils.ignoreErrors, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        new StreamAdapter(this.vaultStatusSync.syncEvents, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(syncObserver);
        this.disposables.add(syncObserver);
        LambdaObserver securityObserver = new LambdaObserver(new LoginActionHandler(this, 4), new DispatchHandler(18), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        this.securityDashboardManager.callbackHub
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(securityObserver);
        this.disposables.add(securityObserver);
        return contentView;
    }

    @Override
    public final void J() {
        super.J();
        LambdaObserver dataObserver = new LambdaObserver(new LoginActionHandler(this, 13), new DispatchHandler(18), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        this.itemManager.observeDataChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataObserver);
        this.loginsSubscription = dataObserver;
        // Editing flows are only resumed when editMode is set and O and the list are present.
        if (this.editMode && this.O != null && this.loginsRecyclerView != null) {
            if (this.isEditingLogin()) {
                // An add-login request on a new account starts mode 5. On a stored account it
                // edits a login from getOrCreateEditedLogin, unless that login is already open.
                if (((AccountBase) this.requireItem()).isNew()) {
                    if (this.mode != 5) {
                        this.resetEditState();
                    }
                    this.mode = 5;
                    this.selectedLogin = null;
                    this.ensureAccountLoaded();
                    this.startEditing();
                } else {
                    AccountLogin edited = this.getOrCreateEditedLogin();
                    if (this.mode != 3 || this.selectedLogin != edited) {
                        this.editLogin(edited);
                    }
                }
            } else if (this.appManager.isFabEditMode()) {
                SpAppManager.FabEditData fabEditData = this.appManager.getFabEditData();
                if (fabEditData != null) {
                    // A FAB request with a login opens the stored login with that id. Id -1 takes
                    // the first login. When nothing matches, openNewLogin is used.
                    if (fabEditData.login() != null) {
                        long loginId = fabEditData.login().id;
                        AccountLogin target = null;
                        if (loginId != -1L) {
                            Iterator<AccountLogin> iterator = this.logins.iterator();
                            while (iterator.hasNext()) {
                                AccountLogin login = iterator.next();
                                if (login.id != loginId) continue;
                                target = login;
                                break;
                            }
                        } else if (!this.logins.isEmpty()) {
                            target = this.logins.get(0);
                        }
                        if (target != null) {
                            this.editLogin(target);
                        } else {
                            this.openNewLogin();
                        }
                    } else if (((AccountBase) this.requireItem()).isNew()) {
                        if (this.mode != 5) {
                            this.resetEditState();
                        }
                        this.mode = 5;
                        this.selectedLogin = null;
                        this.ensureAccountLoaded();
                        this.startEditing();
                    } else {
                        AccountLogin edited = this.getOrCreateEditedLogin();
                        if (this.mode != 3 || this.selectedLogin != edited) {
                            this.editLogin(edited);
                        }
                    }
                }
            }
        }
        // Runs in every case to refresh editable rows, without committing their edits.
        this.updateSelectionVisuals(false);
    }

    public static void toggleLoginSelection(AccountFragment fragment, AccountLogin login) {
        LinkedHashMap<Long, AccountLogin> selection = fragment.selectedIds;
        // Only stored logins can be selected, and only in preview mode outside editing.
        if (!fragment.isNormalMode() || login.isNew()) {
            return;
        }
        long loginId = login.id;
        if (selection.containsKey(loginId)) {
            selection.remove(loginId);
        } else {
            selection.put(loginId, login);
        }
        // Removing the last selected login leaves contextual mode; otherwise the toolbar is
        // rebuilt for the new count.
        if (selection.isEmpty()) {
            fragment.exitContextualMode();
        } else {
            fragment.enterContextualMode();
            fragment.updateToolbar2();
        }
    }

    public final void updateSecurityBadges2() {
        int count = this.logins.size();
        if (this.loginsHeader != null) {
            // The search bar is hidden below 4 logins, and the saved-login count is shown only for
            // 2 or more.
            if (count < 4) {
                this.loginsHeader.setSearchVisible(false);
            }
            ((View) this.loginsHeader.searchContainer).setVisibility(count >= 4 ? View.VISIBLE : 8);
        }
        if (this.loginsSavedCount == null) {
            return;
        }
        if (count > 1) {
            this.loginsSavedCount.setText(this.r(StringResourceIds.logins_saved_count, count));
            this.loginsSavedCount.setVisibility(View.VISIBLE);
        } else {
            this.loginsSavedCount.setText("");
            this.loginsSavedCount.setVisibility(8);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // Uses an unchecked generic cast so that any Throwable can be thrown without being
        // declared; the return type only lets callers write throw in front of the call.
        throw (E) thrown;
    }

}
