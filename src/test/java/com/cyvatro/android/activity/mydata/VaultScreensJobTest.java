/*
 * Robolectric tests that open a fresh vault and drive MyDataActivity's screens as a user would:
 * the main list's add button menu, typing into editor fields, firing toolbar menu items and
 * confirming dialogs. Each test then checks the stored items, either through the activity's
 * SpItemManager or straight from the SPDBManager, and checks the texts on screen. After each UI
 * step, Start.settle() runs the queued main-thread work before the next lookup or assertion. The
 * helpers at the end search every root view held by the shadow WindowManager, so dialogs, pickers
 * and snackbars can be read and clicked like the activity itself. Each test creates its own
 * account and vault through openVault.
 */
package com.cyvatro.android.activity.mydata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.fragment.SPItemFragment;
import com.cyvatro.android.fragment.WebAccountFragment;
import com.cyvatro.android.lists.SPItemsListFragment;
import com.cyvatro.android.lists.SPItemsSearchListFragment;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.model.acc.AccountsWebGroup;
import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.model.id.IdentityBankAccount;
import com.cyvatro.android.model.id.IdentityCreditCard;
import com.cyvatro.android.model.memo.Memo;
import com.cyvatro.android.model.passhistory.PasswordHistoryEntry;
import com.selvalix.spdb.iface.enums.SPDBBankAccountType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.PasswordHistoryMode;

/**
 * The vault screens on an unlocked vault, driven through MyDataActivity's own views: the
 * main list, the add button's menu, the item editors' fields and toolbar actions, and search.
 */
/* A tall screen, so each editor shows all its rows at once. */
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class VaultScreensJobTest {

    @Test
    public void aWebLoginIsAddedEditedAndDeletedThroughItsEditor() throws Exception {
        MyDataActivity vault = openVault();

        // addWebLogin returns the editor it saved through; that fragment stays current after the
        // save, so later toolbar actions reuse it.
        WebAccountFragment editor = (WebAccountFragment) addWebLogin(vault, "Secret-1");

        AccountWeb saved = named(items(vault).getWebAccounts(), "Example");
        assertEquals("http://example.com", saved.getUrl());
        AccountLogin login = only(items(vault).getAccountLogins(saved));
        assertEquals("alice", login.getUsername());
        assertEquals("Secret-1", login.getPassword());
        // A successful save leaves the editor shown but switches it out of edit mode.
        assertFalse(editor.isEditMode());
        assertTrue(texts(vault).contains("Example"));

        // toolbarAction first asserts that the item is in the current menu, so this also checks
        // that Edit is offered in view mode.
        toolbarAction(editor, R.id.menu_edit);
        type(editor, R.id.nameEditText, "Example site");
        toolbarAction(editor, R.id.menu_save);
        // The renamed item is found only under its new name, because named compares the whole name
        // exactly.
        assertNotNull(named(items(vault).getWebAccounts(), "Example site"));

        toolbarAction(editor, R.id.menu_edit);
        // The delete button is pressed while the editor is in edit mode; the deletion happens only
        // after the confirmation below.
        editor.getView().findViewById(R.id.deleteButton).performClick();
        // Settling lets the confirmation window attach to the window manager before clickInWindows
        // searches it.
        Start.settle();
        // The Delete button sits in a separate dialog window, which texts(vault) does not reach
        // but clickInWindows does.
        clickInWindows(vault.getString(R.string.delete));

        // named returns null when nothing matches, so the absence of the item proves the deletion.
        assertNull(named(items(vault).getWebAccounts(), "Example site"));
    }

    @Test
    public void aWebLoginWithoutANameIsRefused() throws Exception {
        MyDataActivity vault = openVault();

        // Row 0 of the add menu opens a new web login editor.
        addThroughFabMenu(vault, 0);
        SPItemFragment<?> editor = (SPItemFragment<?>) vault.getCurrentScreenFragment();
        type(editor, R.id.urlEditText, "example.com");
        type(editor, R.id.usernameEditText, "alice");
        // The count is taken before saving, so the assertion below shows that the refused save
        // stored nothing.
        int before = items(vault).getWebAccounts().size();
        // Fired without settling, so showsSoon does the waiting while it polls for the refusal
        // message.
        editor.toolbar.getMenu().performIdentifierAction(R.id.menu_save, 0);

        // showsSoon polls every window for up to 40 rounds, so the message may sit in a snackbar
        // rather than the activity.
        assertTrue(showsSoon(vault.getString(R.string.provide_name_for_account)));
        assertEquals(before, items(vault).getWebAccounts().size());
        assertTrue(editor.isEditMode());
    }

    @Test
    public void theListShowsItemsByKindAndSearchFindsThemOrShowsTheEmptyState() throws Exception {
        MyDataActivity vault = openVault();
        SPItemFragment<?> editor = addWebLogin(vault, "Secret-1");
        assertNotNull(named(items(vault).getWebAccounts(), "Example"));
        // Back from the editor to the main list, which is settled twice before its list view is
        // read.
        vault.onNavigateBack();
        Start.settle();
        Start.settle();

        ListView mainList = vault.getCurrentScreenFragment().getView().findViewById(android.R.id.list);
        // getView(0, null, mainList) builds a fresh row view for position 0, so the click does not
        // depend on the row already being laid out; that row opens the web login list.
        mainList.performItemClick(mainList.getAdapter().getView(0, null, mainList), 0, 0);
        Start.settle();
        assertTrue(vault.getCurrentScreenFragment() instanceof SPItemsListFragment);
        assertTrue(texts(vault).contains("Example"));

        // onSearchRequested replaces the current screen with the search list, as the next
        // assertion checks.
        vault.onSearchRequested();
        Start.settle();
        assertTrue(vault.getCurrentScreenFragment() instanceof SPItemsSearchListFragment);
        View search = vault.getCurrentScreenFragment().getView();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("exam", false);
        // Settling lets the query filter the results before the visible texts are read.
        Start.settle();
        assertTrue(texts(vault).contains("Example"));
        // While a match exists, the list's empty view stays hidden.
        assertFalse(search.findViewById(android.R.id.empty).isShown());

        ((SearchView) search.findViewById(R.id.searchView)).setQuery("nothing like it", false);
        // A query that matches nothing removes the item from view and shows android.R.id.empty
        // instead.
        Start.settle();
        assertFalse(texts(vault).contains("Example"));
        assertTrue(search.findViewById(android.R.id.empty).isShown());
    }

    @Test
    public void aBookmarkAMemoAndAnAppLoginForAnInstalledAppAreAdded() throws Exception {
        // The package is registered before the vault opens, so the app picker behind add-menu row
        // 1 can list "Notes".
        installApp("com.example.notes", "Notes");
        MyDataActivity vault = openVault();

        // Row 3 of the add menu opens a bookmark editor.
        addThroughFabMenu(vault, 3);
        SPItemFragment<?> bookmark = (SPItemFragment<?>) vault.getCurrentScreenFragment();
        type(bookmark, R.id.nameEditText, "Docs");
        type(bookmark, R.id.urlEditText, "docs.example.com");
        toolbarAction(bookmark, R.id.menu_save);
        assertEquals("http://docs.example.com", named(items(vault).getBookmarks(), "Docs").getUrl());
        // Back to the main list, so the next addThroughFabMenu finds plus_fab on the current
        // screen.
        vault.onNavigateBack();
        Start.settle();

        addThroughFabMenu(vault, 4);
        SPItemFragment<?> memo = (SPItemFragment<?>) vault.getCurrentScreenFragment();
        type(memo, R.id.nameEditText, "Wifi");
        type(memo, R.id.memoEditText, "The code is 1234");
        toolbarAction(memo, R.id.menu_save);
        Memo savedMemo = named(items(vault).getMemos(), "Wifi");
        // The memo body is checked with contains on getPlainDoc rather than for equality.
        assertTrue(savedMemo.getPlainDoc().contains("The code is 1234"));
        vault.onNavigateBack();
        Start.settle();

        addThroughFabMenu(vault, 1);
        // The picker lists installed launcher apps by label; picking "Notes" opens the app-login
        // editor.
        clickInWindows("Notes");
        SPItemFragment<?> app = (SPItemFragment<?>) vault.getCurrentScreenFragment();
        type(app, R.id.usernameEditText, "bob");
        type(app, R.id.passwordEdit, "Pw-2");
        toolbarAction(app, R.id.menu_save);
        AccountApp savedApp = only(items(vault).getAppAccounts());
        assertEquals("com.example.notes", savedApp.getPackageName());
        // The stored app name is the picked label followed by more text, asserted exactly as
        // stored.
        assertEquals("Notes - Robolectric robolectric", savedApp.getName());
        assertEquals("bob", only(items(vault).getAccountLogins(savedApp)).getUsername());
    }

    @Test
    public void aSavedBookmarkWhoseNameIsClearedIsRefused() throws Exception {
        MyDataActivity vault = openVault();
        addThroughFabMenu(vault, 3);
        SPItemFragment<?> bookmark = (SPItemFragment<?>) vault.getCurrentScreenFragment();
        type(bookmark, R.id.nameEditText, "Docs");
        type(bookmark, R.id.urlEditText, "docs.example.com");
        toolbarAction(bookmark, R.id.menu_save);

        toolbarAction(bookmark, R.id.menu_edit);
        // A name made of a single space counts as missing, as the refusal below shows.
        type(bookmark, R.id.nameEditText, " ");
        bookmark.toolbar.getMenu().performIdentifierAction(R.id.menu_save, 0);

        assertTrue(showsSoon(vault.getString(R.string.provide_bookmark_name)));
        // Read from the SPDBManager directly, so the database itself is shown to keep the saved
        // name.
        assertEquals("Docs", only(vault.spAppManager.getSpdbManager().getBookmarks()).getName());
        // The refused save leaves the editor in edit mode with the unsaved name still in place.
        assertTrue(bookmark.isEditMode());
    }

    @Test
    public void aSavedMemoWhoseNameIsClearedIsRefused() throws Exception {
        MyDataActivity vault = openVault();
        addThroughFabMenu(vault, 4);
        SPItemFragment<?> memo = (SPItemFragment<?>) vault.getCurrentScreenFragment();
        type(memo, R.id.nameEditText, "Wifi");
        type(memo, R.id.memoEditText, "The code is 1234");
        toolbarAction(memo, R.id.menu_save);

        toolbarAction(memo, R.id.menu_edit);
        // An empty name is refused the same way the bookmark's blank name is.
        type(memo, R.id.nameEditText, "");
        memo.toolbar.getMenu().performIdentifierAction(R.id.menu_save, 0);

        assertTrue(showsSoon(vault.getString(R.string.provide_memo_name)));
        assertEquals("Wifi", only(vault.spAppManager.getSpdbManager().getMemos()).getName());
        assertTrue(memo.isEditMode());
    }

    @Test
    public void anIdentityGetsAPaymentCardAndABankAccount() throws Exception {
        MyDataActivity vault = openVault();

        // Row 2 of the add menu opens a new identity editor.
        addThroughFabMenu(vault, 2);
        SPItemFragment<?> identityScreen = (SPItemFragment<?>) vault.getCurrentScreenFragment();
        // The identity editor's name field is nameEdit, not the nameEditText used by the other
        // editors.
        type(identityScreen, R.id.nameEdit, "Me");
        type(identityScreen, R.id.fNameEditText, "Alice");

        // Credit card, Add new: the new identity is saved on the way to its card.
        Identity identity = addVisaCard(vault);
        // Cards are looked up by identity id, which exists here because addVisaCard's path saves
        // the identity first.
        IdentityCreditCard savedCard = only(items(vault).getCreditCards(identity.getId()));
        assertEquals("Visa", savedCard.getName());
        assertEquals("4111111111111111", savedCard.getNumber());
        // The card's Save returns to the identity out of edit mode, its card counted.
        assertSame(identityScreen, vault.getCurrentScreenFragment());
        assertFalse(identityScreen.isEditMode());
        // The credit card section header shows its card count in parentheses.
        assertTrue(texts(vault).contains(vault.getString(R.string.credit_card) + " (1)"));

        // The card save left the identity out of edit mode, so edit mode is entered again before
        // adding a bank account.
        toolbarAction(identityScreen, R.id.menu_edit);
        // baClickLayout opens the bank account editor directly, without the Add new step that
        // cards need.
        identityScreen.getView().findViewById(R.id.baClickLayout).performClick();
        Start.settle();
        SPItemFragment<?> bank = (SPItemFragment<?>) vault.getCurrentScreenFragment();
        type(bank, R.id.nameEditText, "Checking");
        type(bank, R.id.bankEdit, "First Bank");
        type(bank, R.id.numberEdit, "12345678");
        toolbarAction(bank, R.id.menu_save);
        // The bank account hangs off the same identity id as the card.
        IdentityBankAccount savedBank = only(items(vault).getBankAccounts(identity.getId()));
        assertEquals("First Bank", savedBank.getBank());
        assertEquals("12345678", savedBank.getAccountNumber());
    }

    @Test
    public void aNewBankAccountKeepsTheTypePickedInItsEditor() throws Exception {
        MyDataActivity vault = openVault();
        addThroughFabMenu(vault, 2);
        SPItemFragment<?> identityScreen = (SPItemFragment<?>) vault.getCurrentScreenFragment();
        type(identityScreen, R.id.nameEdit, "Me");
        // A new identity is still in edit mode, so the bank account row reacts without pressing
        // Edit.
        identityScreen.getView().findViewById(R.id.baClickLayout).performClick();
        Start.settle();
        SPItemFragment<?> bank = (SPItemFragment<?>) vault.getCurrentScreenFragment();
        type(bank, R.id.nameEditText, "Nest egg");
        View typeRow = bank.getView().findViewById(R.id.typeLayout);
        assertTrue(typeRow.isShown());
        // The type selector opens a choice window, and Savings is then clicked there by its label.
        typeRow.findViewById(R.id.typeSelector).performClick();
        Start.settle();
        clickInWindows(vault.getString(R.string.savings));
        toolbarAction(bank, R.id.menu_save);
        Identity identity = named(items(vault).getIdentities(), "Me");
        // The stored enum must match the label that was picked, not a default type.
        assertEquals(SPDBBankAccountType.spdb_batSavings, only(items(vault).getBankAccounts(identity.getId())).getAccountType());
    }

    @Test
    public void changingALoginsPasswordKeepsTheOldOneInItsHistory() throws Exception {
        MyDataActivity vault = openVault();
        SPItemFragment<?> editor = addWebLogin(vault, "Old-pass-1");

        toolbarAction(editor, R.id.menu_edit);
        type(editor, R.id.passwordEdit, "New-pass-2");
        toolbarAction(editor, R.id.menu_save);

        AccountLogin login = only(items(vault).getAccountLogins(named(items(vault).getWebAccounts(), "Example")));
        assertEquals("New-pass-2", login.getPassword());
        List<String> history = new ArrayList<>();
        // The history is loaded through PasswordHistoryMode.LOGIN for the login's id; it holds the
        // replaced password but not the current one.
        for (PasswordHistoryEntry entry : PasswordHistoryMode.LOGIN.loadEntries(vault.spAppManager.getSpdbManager(), login.getId())) {
            history.add(entry.getPassword());
        }
        // Exactly one entry is expected: the single password that was replaced.
        assertEquals(List.of("Old-pass-1"), history);
    }

    /*
     * No built list offers "new group", "move" or "delete group" (those are the left-out unnamed
     * ItemListFragment's add menu and selection actions): the test enters where they would,
     * through MyDataActivity's showNewItemScreen and showMoveToGroupDialog.
     */
    @Test
    public void aGroupIsCreatedInItsEditorAndALoginMovedIntoIt() throws Exception {
        MyDataActivity vault = openVault();
        addWebLogin(vault, "Secret-1");
        AccountWeb login = named(items(vault).getWebAccounts(), "Example");
        vault.onNavigateBack();
        Start.settle();

        // Passing an empty group to showNewItemScreen opens the group editor for a new group.
        vault.showNewItemScreen(new AccountsWebGroup());
        Start.settle();
        SPItemFragment<?> editor = (SPItemFragment<?>) vault.getCurrentScreenFragment();
        // Saving without a name must be refused, both by a message and by storing no group.
        editor.toolbar.getMenu().performIdentifierAction(R.id.menu_save, 0);
        assertTrue(showsSoon(vault.getString(R.string.provide_group_name)));
        assertTrue(items(vault).getWebGroups().isEmpty());
        type(editor, R.id.nameEditText, "Work");
        toolbarAction(editor, R.id.menu_save);
        AccountsWebGroup group = only(items(vault).getWebGroups());
        assertEquals("Work", group.getName());
        vault.onNavigateBack();
        Start.settle();
        ListView mainList = vault.getCurrentScreenFragment().getView().findViewById(android.R.id.list);
        mainList.performItemClick(mainList.getAdapter().getView(0, null, mainList), 0, 0);
        Start.settle();
        // The web list now shows the group and the ungrouped login side by side.
        assertTrue(texts(vault).containsAll(List.of("Work", "Example")));

        // A one-element array lets the lambda set the flag, since captured locals must be
        // effectively final.
        boolean[] moved = {false};
        // The list is copied into a mutable ArrayList; the callback flips the flag once the move
        // has finished.
        vault.showMoveToGroupDialog(new ArrayList<>(List.of(login)), () -> moved[0] = true);
        Start.settle();
        // The dialog fragment is found by its tag, and its AlertDialog's list view holds the move
        // targets.
        ListView targets = ((androidx.appcompat.app.AlertDialog) ((androidx.fragment.app.DialogFragment) vault.getSupportFragmentManager()
                .findFragmentByTag("MoveToGroupDialogFragment")).getDialog()).getListView();
        // Position 1 is picked; the group-id assertion below shows that it is the group "Work".
        targets.performItemClick(targets.getAdapter().getView(1, null, targets), 1, 1);
        // Settles up to 40 times until the callback fires; if it never does, the loop ends and the
        // assertion below fails.
        for (int i = 0; i < 40 && !moved[0]; i++) {
            Start.settle();
        }
        assertEquals(group.getId(), named(items(vault).getWebAccounts(), "Example").getGroupID());
        // A moved login no longer appears at the top level of the list, only inside its group.
        assertFalse(texts(vault).contains("Example"));

        // Clicking the group's row opens another item list that shows the login.
        clickInWindows("Work");
        assertTrue(vault.getCurrentScreenFragment() instanceof SPItemsListFragment);
        assertTrue(texts(vault).contains("Example"));
    }

    @Test
    public void aSavedGroupIsRenamedInItsEditor() throws Exception {
        MyDataActivity vault = openVault();
        vault.showNewItemScreen(new AccountsWebGroup());
        Start.settle();
        SPItemFragment<?> editor = (SPItemFragment<?>) vault.getCurrentScreenFragment();
        type(editor, R.id.nameEditText, "Home");
        toolbarAction(editor, R.id.menu_save);
        // After the first save, the group editor leaves edit mode just as the item editors do.
        assertFalse(editor.isEditMode());

        toolbarAction(editor, R.id.menu_edit);
        type(editor, R.id.nameEditText, "Work");
        toolbarAction(editor, R.id.menu_save);

        assertFalse(editor.isEditMode());
        // only asserts that the rename updated the single stored group rather than adding a second
        // one.
        assertEquals("Work", only(vault.spAppManager.getSpdbManager().getWebGroups()).getName());
    }

    @Test
    public void aCardDeletedInADiscardedEditIsKeptByTheNextSave() throws Exception {
        MyDataActivity vault = openVault();
        addThroughFabMenu(vault, 2);
        SPItemFragment<?> identityScreen = (SPItemFragment<?>) vault.getCurrentScreenFragment();
        type(identityScreen, R.id.nameEdit, "Me");
        Identity identity = addVisaCard(vault);
        // addVisaCard's save returns to the same identity fragment, which the rest of the test
        // keeps using.
        assertSame(identityScreen, vault.getCurrentScreenFragment());

        // Edit: delete the card, then leave through back and Discard.
        toolbarAction(identityScreen, R.id.menu_edit);
        // Tapping the section header shows the card rows inside ccList.
        clickInWindows(vault.getString(R.string.credit_card) + " (1)");
        View cardRow = identityScreen.getView().findViewById(R.id.ccList);
        // Tapping the card's header reveals its deleteButton, which must be shown before it is
        // clicked.
        cardRow.findViewById(R.id.headerViewLayout).performClick();
        Start.settle();
        View delete = cardRow.findViewById(R.id.deleteButton);
        assertTrue(delete.isShown());
        delete.performClick();
        Start.settle();
        // Back during an edit asks whether to keep the changes; Discard is picked in that dialog.
        vault.onNavigateBack();
        Start.settle();
        clickInWindows(vault.getString(R.string.discard));
        assertFalse(identityScreen.isEditMode());
        // After discarding, the count still shows one card.
        assertTrue(texts(vault).contains(vault.getString(R.string.credit_card) + " (1)"));

        // Edit again and save: the discarded deletion must not run.
        toolbarAction(identityScreen, R.id.menu_edit);
        // Saving right after Edit must not carry out the deletion that was discarded earlier.
        toolbarAction(identityScreen, R.id.menu_save);
        assertEquals("Visa", only(items(vault).getCreditCards(identity.getId())).getName());
        // Checked again straight from the database, so the item manager's copy cannot hide a
        // deleted card.
        assertEquals(1, vault.spAppManager.getSpdbManager().getCreditCards(identity.getId()).size());
    }

    // ---- part-only helpers ----

    /** An installed app with a launcher activity, as the package manager lists it. */
    public static void installApp(String packageName, String label) {
        // The package gets its label and also a Main activity with a MAIN/LAUNCHER filter, so
        // queries for launcher activities return it.
        android.content.pm.PackageManager pm = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel is the label that loadLabel returns, since no label resource is set.
        info.applicationInfo.nonLocalizedLabel = label;
        org.robolectric.Shadows.shadowOf(pm).installPackage(info);
        android.content.ComponentName main = new android.content.ComponentName(packageName, packageName + ".Main");
        org.robolectric.Shadows.shadowOf(pm).addActivityIfNotPresent(main);
        android.content.IntentFilter launcher = new android.content.IntentFilter(android.content.Intent.ACTION_MAIN);
        launcher.addCategory(android.content.Intent.CATEGORY_LAUNCHER);
        org.robolectric.Shadows.shadowOf(pm).addIntentFilterForActivity(main, launcher);
    }

    static MyDataActivity openVault() throws Exception {
        // Every call creates a new account and vault with the same fixed credentials and returns
        // the unlocked activity.
        return Start.createAccountWithVault("user@example.com", "Master pass 1!");
    }

    /** Opens the main list's add menu and picks its row at position (0 web, 1 app, 2 identity, 3 bookmark, 4 memo). */
    static void addThroughFabMenu(MyDataActivity vault, int position) throws InterruptedException {
        // The current screen must be the main list, because plus_fab and fab_menu are looked up in
        // its view.
        View list = vault.getCurrentScreenFragment().getView();
        list.findViewById(R.id.plus_fab).performClick();
        Start.settle();
        ListView menu = list.findViewById(R.id.fab_menu);
        // A fresh row view is built for the position, so rows that are not laid out can still be
        // clicked.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        Start.settle();
    }

    /** Adds the web login "Example" (example.com, alice) with the given password through its editor and saves it. */
    static SPItemFragment<?> addWebLogin(MyDataActivity vault, String password) throws InterruptedException {
        addThroughFabMenu(vault, 0);
        // Picking row 0 makes the new web login editor the current screen.
        SPItemFragment<?> editor = (SPItemFragment<?>) vault.getCurrentScreenFragment();
        type(editor, R.id.nameEditText, "Example");
        type(editor, R.id.urlEditText, "example.com");
        type(editor, R.id.usernameEditText, "alice");
        type(editor, R.id.passwordEdit, password);
        toolbarAction(editor, R.id.menu_save);
        return editor;
    }

    /** On the identity "Me" being edited: Credit card, Add new, and the card "Visa" saved; returns the identity, saved on the way. */
    private static Identity addVisaCard(MyDataActivity vault) throws Exception {
        // Tapping Credit card opens a window that offers Add new, which is clicked next.
        clickInWindows(vault.getString(R.string.credit_card));
        clickInWindows(vault.getString(R.string.add_new));
        // Read between Add new and the card's save, so the identity returned is as stored before
        // the card exists.
        Identity identity = named(items(vault).getIdentities(), "Me");
        SPItemFragment<?> card = (SPItemFragment<?>) vault.getCurrentScreenFragment();
        type(card, R.id.nameEditText, "Visa");
        type(card, R.id.numberEdit, "4111111111111111");
        toolbarAction(card, R.id.menu_save);
        return identity;
    }

    /**
     * The text is set directly, with no key events; the id must name an EditText inside the
     * fragment's view, otherwise the cast or the lookup fails.
     */
    static void type(Fragment screen, int id, String text) {
        ((EditText) screen.getView().findViewById(id)).setText(text);
    }

    static void toolbarAction(SPItemFragment<?> editor, int id) throws InterruptedException {
        // Asserting first makes a missing action fail here, instead of performIdentifierAction
        // silently doing nothing.
        assertNotNull(editor.toolbar.getMenu().findItem(id));
        editor.toolbar.getMenu().performIdentifierAction(id, 0);
        Start.settle();
    }

    static SpItemManager items(MyDataActivity vault) {
        // The activity's item manager, which most assertions use; some tests read
        // spAppManager.getSpdbManager() instead.
        return vault.spItemManager;
    }

    static <T> T only(Collection<T> items) {
        // The collection must hold exactly one element, so which element the iterator returns
        // first does not matter.
        assertEquals(1, items.size());
        return items.iterator().next();
    }

    /** The item of that name (null when there is none). */
    static <T extends SPItem> T named(Collection<T> items, String name) {
        // Returns the first item whose name matches exactly and case-sensitively; name must not be
        // null.
        for (T item : items) {
            if (name.equals(item.getName())) {
                return item;
            }
        }
        return null;
    }

    static List<String> texts(MyDataActivity vault) {
        // Reads only the activity's own window; dialogs and snackbars need windowTexts.
        return Start.visibleTexts(vault.getWindow().getDecorView());
    }

    /** Whether a window shows the text within a few seconds (a snackbar goes after seven). */
    static boolean showsSoon(String text) throws InterruptedException {
        // Each round advances the main looper clock by 100 ms and sleeps 50 ms in real time; 40
        // rounds allow 4 s of posted work, so a message posted at 300 ms is seen in round 3.
        for (int i = 0; i < 40; i++) {
            // idleFor runs the tasks posted with delays up to the new clock time, which plain
            // settling might not reach.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // The real sleep gives work on other threads time to post its result.
            Thread.sleep(50);
            if (windowTexts().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The texts of every window the app shows (activities, dialogs, snackbars). */
    static List<String> windowTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : windows()) {
            texts.addAll(Start.visibleTexts(root));
        }
        return texts;
    }

    static List<View> windows() {
        // The root views the shadow WindowManager holds, one for each window the app has added.
        return ((ShadowWindowManagerImpl) Shadow.extract(
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.view.WindowManager.class))).getViews();
    }

    /** Clicks the shown text label (or the row holding it) in whichever window shows it. */
    static void clickInWindows(String label) throws InterruptedException {
        // Windows are searched in list order, and the first one with a match is clicked.
        for (View root : windows()) {
            View view = shownText(root, label);
            if (view != null) {
                view.performClick();
                Start.settle();
                return;
            }
        }
        // The failure lists every window's texts, to show what was on screen instead.
        throw new AssertionError("no shown " + label + " in " + windowTexts());
    }

    /** The shown text label that reacts to a click, or the row holding it that does. */
    static View shownText(View view, String label) {
        // Matches only a shown TextView with exactly this text; contentEquals also accepts styled
        // text.
        if (view instanceof android.widget.TextView && view.isShown() && label.contentEquals(((android.widget.TextView) view).getText())) {
            // Walks up from the label to the first view, itself included, that has a click
            // listener.
            for (View row = view; row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
                if (row.hasOnClickListeners()) {
                    return row;
                }
            }
        }
        // Depth-first in child order; a matching label with no clickable ancestor does not stop
        // the search of its siblings.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((android.view.ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
