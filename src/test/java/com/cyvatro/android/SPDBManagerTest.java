/*
 * Runs SPDBManager against a real vault file in a temporary folder, with the native spdb library
 * loaded. Each test gets a freshly created vault, already opened with the master password, and
 * closes it afterwards. The tests cover locking and unlocking, saving every item type and reading
 * it back, transaction rollback, and restoring from a backup.
 */
package com.cyvatro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.model.acc.AccountsWebGroup;
import com.cyvatro.android.model.bm.Bookmark;
import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.model.id.IdentityBankAccount;
import com.cyvatro.android.model.id.IdentityCreditCard;
import com.cyvatro.android.model.memo.Memo;
import com.selvalix.spdb.iface.constants.RetVal;
import com.selvalix.spdb.iface.data.WBackupInfo;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The vault file through SPDBManager as the app drives it: create, open with the master password,
 * store and read items, back up and restore.
 */
@RunWith(RobolectricTestRunner.class)
public class SPDBManagerTest {

    /**
     * A new folder for every test, so no vault carries over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SPDBManager db;

    @BeforeClass
    public static void load() {
        // Loaded once for the class, before any vault is created.
        System.loadLibrary("spdb");
    }

    @Before
    public void createVault() throws Exception {
        db = new SPDBManager(new File(tmp.getRoot(), "vault.spdb").getAbsolutePath());
        // Both create and open must return 0, so every test starts with an open vault.
        assertEquals(0, db.create("master password"));
        assertEquals(0, db.open("master password"));
    }

    @After
    public void closeVault() {
        db.close();
    }

    @Test
    public void reopensWithTheMasterPasswordAndRefusesAnother() {
        AccountWeb web = new AccountWeb();
        web.setName("Mail");
        web.setUrl("https://mail.example.com/login");
        db.insertWebAccount(web);
        // Closing first makes the open calls below a fresh unlock of the stored file.
        db.close();

        // A wrong password returns SPDB_RET_INCORRECT_PASSWORD and leaves the manager closed.
        assertEquals(RetVal.SPDB_RET_INCORRECT_PASSWORD, db.open("wrong password"));
        assertEquals(SPDBManager.OpenStatus.CLOSED, db.getOpenStatus());
        assertEquals(0, db.open("master password"));
        assertEquals("Mail", db.getWebAccounts().get(0).getName());
        // The raw file is read as ISO-8859-1, so each byte maps to one character. The stored URL
        // must not appear as plain text anywhere in it.
        assertFalse(new String(readAll(new File(db.path())), java.nio.charset.StandardCharsets.ISO_8859_1).contains("mail.example.com"));
    }

    @Test
    public void storesReadsModifiesAndDeletesItems() {
        AccountWeb web = new AccountWeb();
        web.setName("Shop");
        web.setUrl("https://shop.example.com/");
        // The returned id is stored on the account so the logins below can be attached to it.
        web.id = db.insertWebAccount(web);
        AccountLogin login = new AccountLogin();
        login.setUsername("alice");
        login.setPassword("s3cret");
        login.id = db.insertAccountLogin(login, web);
        AccountLogin second = new AccountLogin();
        second.setUsername("bob");
        second.setPassword("hunter2");
        // The second login's id is not needed; it only raises the login count to 2.
        db.insertAccountLogin(second, web);

        Bookmark bookmark = new Bookmark();
        bookmark.setName("News");
        bookmark.setBookmark("https://news.example.com/");
        bookmark.id = db.insertBookmark(bookmark);
        Memo memo = new Memo();
        memo.setName("Note");
        memo.setMemo("door code 1234");
        db.insertMemo(memo);
        Identity identity = new Identity();
        identity.setName("Me");
        identity.id = db.insertIdentity(identity);
        IdentityCreditCard card = new IdentityCreditCard();
        card.setIdentityID(identity.id);
        card.setName("Visa");
        db.insertCreditCard(card);
        IdentityBankAccount bank = new IdentityBankAccount();
        bank.setIdentityID(identity.id);
        bank.setName("Savings");
        bank.id = db.insertBankAccount(bank);
        bank.setAccountNumber("DE0012345678");
        // The account number is set after the insert and written separately. The read at the end
        // of the checks shows it was saved.
        db.saveBankAccountDetails(bank);
        AccountApp app = new AccountApp();
        app.setName("Chat");
        app.setUrl("com.example.chat");
        db.insertAppAccount(app);

        List<AccountLogin> logins = db.getLoginsForAccount(web.id);
        assertEquals(2, logins.size());
        AccountLogin stored = db.loadAccountLoginById(login.id);
        assertEquals("alice", stored.getUsername());
        assertEquals("s3cret", stored.getPassword());
        assertEquals("https://news.example.com/", db.getBookmarks().get(0).getUrl());
        // The comparison uses the trimmed text, so surrounding whitespace is not part of the
        // check.
        assertEquals("door code 1234", db.getMemos().get(0).getPlain().trim());
        assertEquals("Visa", db.getCreditCards(db.getIdentities().get(0).getId()).get(0).getName());
        assertEquals("DE0012345678", db.getBankAccounts(identity.id).get(0).getAccountNumber());
        assertEquals("Chat", db.getAppAccounts().get(0).getName());
        // A URL on the same host with a different path must still find the one shop account.
        assertEquals(1, db.findSuitableWebAccounts("https://shop.example.com/cart", 0).size());

        stored.setPassword("changed");
        // The update must be visible on the next load by the same id.
        db.updateAccountLogin(stored);
        assertEquals("changed", db.loadAccountLoginById(login.id).getPassword());
        // The bookmark is deleted through the object read back from the vault, after which the
        // list must be empty.
        db.deleteBookmark(db.getBookmarks().get(0));
        assertTrue(db.getBookmarks().isEmpty());

        AccountsWebGroup group = new AccountsWebGroup();
        group.setName("Work");
        group.id = db.createGroup(group);
        group.setName("Office");
        db.updateGroup(group);
        // loadGroup must return the renamed group, not the name it was created with.
        assertEquals("Office", db.loadGroup(group, group.id).getName());
    }

    @Test
    public void aFailingTransactionLeavesNothingBehind() {
        Bookmark bookmark = new Bookmark();
        bookmark.setName("Half");
        bookmark.setBookmark("https://half.example.com/");
        try {
            // The exception thrown inside the body must leave runInTransaction; fail() catches the
            // case where it is swallowed.
            db.runInTransaction(() -> {
                db.insertBookmark(bookmark);
                throw new IllegalStateException("save failed");
            });
            fail();
        } catch (IllegalStateException expected) {
            // The insert made before the throw must have been rolled back.
            assertTrue(db.getBookmarks().isEmpty());
        }
        // The body's return value is passed back, and the manager still works after the failed
        // transaction.
        assertEquals(Long.valueOf(5), db.runInTransaction(() -> 5L));
    }

    @Test
    public void restoresTheVaultFromABackup() throws Exception {
        AccountWeb web = new AccountWeb();
        web.setName("Bank");
        web.setUrl("https://bank.example.com/");
        db.insertWebAccount(web);
        // Backups go to a fresh subfolder inside the test's temporary folder.
        db.configureBackup(tmp.newFolder("backups"), 5, 1L << 30);
        // Exactly one backup is taken, holding only the Bank account.
        db.BackupDB();
        List<WBackupInfo> backups = db.getBackups();
        assertEquals(1, backups.size());

        AccountWeb later = new AccountWeb();
        later.setName("Later");
        later.setUrl("https://later.example.com/");
        db.insertWebAccount(later);
        assertEquals(2, db.getWebAccounts().size());

        // Restoring that backup must discard the account added after it.
        db.RestoreDB(backups.get(0));
        List<AccountWeb> restored = db.getWebAccounts();
        assertEquals(1, restored.size());
        assertEquals("Bank", restored.get(0).getName());
    }

    /**
     * An IOException becomes an AssertionError, so a failed read fails the test rather than
     * needing a throws clause.
     */
    private static byte[] readAll(File f) {
        try {
            return java.nio.file.Files.readAllBytes(f.toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
