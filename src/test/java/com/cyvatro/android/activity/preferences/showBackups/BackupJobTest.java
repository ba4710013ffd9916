/*
 * Exercises local backups through the real app. One test waits for the automatic backup, opens the
 * backup list, and restores it over a later change. The other test points backups at a folder
 * chosen through a document-tree picker, then checks that a backup made after the user leaves is
 * copied there with the same names and sizes. Folder is an in-process DocumentsProvider registered
 * under the external-storage documents authority; it serves the directory held in its static dir
 * field, which must be set before the provider is registered. The helpers add and list memos
 * directly through SPDBManager and read the app's private backups directory for comparison.
 */
package com.cyvatro.android.activity.preferences.showBackups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceFragment;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsProvider;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.LocalBackupPreferenceFragment;
import com.cyvatro.android.activity.preferences.SettingsJobTest;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.model.memo.Memo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Local backups, from Settings > Local backup, with the real application and graph and an unlocked vault. */
@RunWith(RobolectricTestRunner.class)
public class BackupJobTest {

    /**
     * The memo added after the backup is the marker: if the restore replaces the vault, only
     * "Kept" remains.
     */
    @Test
    public void restoringTheBackupBringsBackTheVaultAsItWasBackedUp() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("user@example.com", "Master pass 1!");
        SpAppManager spAppManager = CyvaTroApp.getAppContext().getSpAppManager();
        addMemo(spAppManager.getSpdbManager(), "Kept");
        ShowBackupsActivity backups = openBackupsOnceBackedUp(vault);
        addMemo(spAppManager.getSpdbManager(), "Added after the backup");

        RecyclerView list = backups.findViewById(R.id.actShowLogs_logsRv);
        // Tapping the first row checks that backup, which is what makes the load icon visible.
        list.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, backups.loadFromBackupIcon.getVisibility());
        backups.loadFromBackupIcon.performClick();
        Start.settle();
        clickPositive(); // "restore this backup?", asked when its check has already passed
        Start.settle();

        // The comparison is a List.of equality, so it also fails on a duplicate memo or an extra
        // one.
        assertEquals(List.of("Kept"), memoNames(spAppManager.getSpdbManager()));
    }

    /**
     * Backups copied to a folder the user chose: the backup that starts as the user leaves the app
     * (the vault's last screen closed with Back) lands in that folder too, and its name is kept.
     */
    @Test
    public void aBackupThatRunsAfterTheUserLeftIsCopiedToTheChosenFolder() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("user@example.com", "Master pass 1!");
        SpAppManager spAppManager = CyvaTroApp.getAppContext().getSpAppManager();
        // Must be set before the provider is created, because every Folder method resolves files
        // through this static field.
        Folder.dir = CyvaTroApp.getAppContext().getExternalFilesDir("Backups");
        ProviderInfo storage = new ProviderInfo();
        storage.authority = Folder.AUTHORITY;
        // DocumentsProvider requires an exported provider that grants URI permissions and is
        // guarded by MANAGE_DOCUMENTS for reading and writing; without that, registering it
        // throws.
        storage.exported = storage.grantUriPermissions = true;
        storage.readPermission = storage.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        Robolectric.buildContentProvider(Folder.class).create(storage);

        // Settings > Local backup > "Use a folder you choose", and the folder picked in the system picker.
        Activity settings = SettingsJobTest.openSettings(vault);
        PreferenceFragment local = SettingsJobTest.openHeader(settings, LocalBackupPreferenceFragment.class);
        SettingsJobTest.clickPreference(local, "useExternalStorage");
        // The preference tap must have launched the folder picker for a result; that pending
        // request is taken here.
        ShadowActivity.IntentForResult picker = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // Answers as the picker would, with a tree URI for the provider's "root" document, which
        // Folder maps to dir.
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildTreeDocumentUri(storage.authority, "root")));
        Start.settle();
        // Closing Settings leaves the vault as the only screen, so the Back press below ends the
        // app's last screen.
        settings.finish();
        Start.settle();

        // The user changes the vault; while the app is busy, the backup check (every 5 s) finds it
        // settled and queues a backup, and the user leaves with Back before it runs.
        addMemo(spAppManager.getSpdbManager(), "Added before leaving");
        // This is real time (Thread.sleep), not looper time: 11 s spans two full 5 s check periods
        // plus a margin.
        Thread.sleep(11_000);
        // Backups that exist before leaving are counted, so the loop below can tell when a new one
        // appears.
        int before = backups().size();
        vault.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(vault.isFinishing());
        // Settles up to 10 times and stops once a new backup exists and the backup manager no
        // longer reports one started. The bound stops a stalled backup from hanging the test; the
        // assert below then reports it.
        for (int i = 0; i < 10 && (backups().size() == before || spAppManager.getBackupManager().isBackupStarted()); i++) {
            Start.settle();
        }

        TreeMap<String, Long> made = backups();
        assertTrue("no backup after leaving", made.size() > before);
        TreeMap<String, Long> copied = new TreeMap<>();
        for (File file : Folder.dir.listFiles()) {
            copied.put(file.getName(), file.length());
        }
        // The name-to-size maps must be equal: every backup in the private folder, the new one
        // included, was copied with the same size, and the chosen folder holds nothing else.
        assertEquals(made, copied);
        Set<String> names = spAppManager.getSettingsPref().getBackupNames();
        // The stored backup names must be exactly the files made; both sides are compared as
        // sorted sets, so order does not matter.
        assertEquals(made.keySet(), new TreeSet<>(names));
    }

    /** The app's backups: name and size. */
    private static TreeMap<String, Long> backups() {
        TreeMap<String, Long> made = new TreeMap<>();
        // listFiles returns null when the directory does not exist yet, and that case counts as no
        // backups.
        File[] files = new File(CyvaTroApp.getAppContext().getDir("media", Context.MODE_PRIVATE), "backups").listFiles();
        for (File file : files == null ? new File[0] : files) {
            made.put(file.getName(), file.length());
        }
        return made;
    }

    /** The device's storage provider, serving one folder (Folder.dir) as the tree "root" the user picks. */
    public static class Folder extends DocumentsProvider {
        /**
         * The authority of Android's external-storage documents provider, so tree URIs built for
         * it reach this provider.
         */
        static final String AUTHORITY = "com.android.externalstorage.documents";
        /**
         * Static, so it is shared by every provider instance and every test; a test that registers
         * Folder must set it first.
         */
        static File dir;

        private static File file(String id) {
            // "root" is the tree's root document, and any other id is a file name directly inside
            // dir, so the tree has no subfolders.
            return id.equals("root") ? dir : new File(dir, id);
        }

        private static void add(MatrixCursor cursor, String id) {
            // Fills only the id, name and MIME type; MatrixCursor's row builder ignores columns
            // that are not in the projection. Directories report MIME_TYPE_DIR, and everything
            // else is reported as generic binary.
            cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, id).add(Document.COLUMN_DISPLAY_NAME, file(id).getName())
                    .add(Document.COLUMN_MIME_TYPE, file(id).isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream");
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Reports no roots: the cursor has the root-id column and no rows. The tree URI handed
         * back as the picker's result is used directly instead.
         */
        @Override public Cursor queryRoots(String[] projection) { return new MatrixCursor(new String[] {DocumentsContract.Root.COLUMN_ROOT_ID}); }
        /**
         * Every id counts as inside the tree, so any tree-based document URI passes the provider's
         * check.
         */
        @Override public boolean isChildDocument(String parentId, String id) { return true; }

        /**
         * A missing file gives an empty cursor rather than an exception.
         */
        @Override public Cursor queryDocument(String id, String[] projection) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (file(id).exists()) {
                add(cursor, id);
            }
            return cursor;
        }

        @Override public Cursor queryChildDocuments(String parentId, String[] projection, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Lists dir whatever parentId is, which fits the flat layout where every document is a
            // child of root.
            for (String name : dir.list()) {
                add(cursor, name);
            }
            return cursor;
        }

        /**
         * The name is used as-is for both the file and the document id. createNewFile returns
         * false for a file that already exists, so that file is reused. An IOException is rethrown
         * as FileNotFoundException, the only checked exception createDocument declares.
         */
        @Override public String createDocument(String parentId, String mimeType, String name) throws FileNotFoundException {
            File file = new File(dir, name);
            try {
                file.createNewFile();
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
            // What is written to the new document goes to its file (Robolectric's file descriptors
            // cannot be closed on this JDK, so the stream is handed out directly).
            Uri document = DocumentsContract.buildDocumentUriUsingTree(DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root"), name);
            // Each call to the supplier opens a new FileOutputStream, which truncates the file, so
            // every write replaces the earlier contents.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(document, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new AssertionError(e);
                }
            });
            // The returned document id is the bare file name, which file() resolves back under
            // dir.
            return name;
        }

        @Override public void deleteDocument(String id) { file(id).delete(); }

        @Override public ParcelFileDescriptor openDocument(String id, String mode, CancellationSignal signal) throws FileNotFoundException {
            // Every open through a file descriptor fails, so writes reach files only through the
            // registered output streams.
            throw new FileNotFoundException(id);
        }
    }

    /**
     * Backups are on by default: the app backs the vault up once it stays unchanged for a check
     * period. Waits for that, then opens Settings > Local backup > Show backups.
     */
    static ShowBackupsActivity openBackupsOnceBackedUp(MyDataActivity vault) throws Exception {
        SPDBManager db = CyvaTroApp.getAppContext().getSpAppManager().getSpdbManager();
        // Settles up to 40 times and stops as soon as listBackups finds a backup; the assert below
        // reports a timeout as "no backup made".
        for (int i = 0; i < 40 && ShowBackupsActivity.listBackups(db).isEmpty(); i++) {
            Start.settle();
        }
        assertTrue("no backup made", !ShowBackupsActivity.listBackups(db).isEmpty());
        LocalBackupPreferenceFragment settings = (LocalBackupPreferenceFragment)
                SettingsJobTest.openHeader(SettingsJobTest.openSettings(vault), LocalBackupPreferenceFragment.class);
        // The "getBackups" row starts ShowBackupsActivity, which startNext takes from the queued
        // starts.
        SettingsJobTest.clickPreference(settings, "getBackups");
        return SettingsJobTest.startNext(ShowBackupsActivity.class);
    }

    /**
     * Inserted directly through the database manager, not through the UI; each memo's text is
     * derived from its name.
     */
    static void addMemo(SPDBManager db, String name) {
        Memo memo = new Memo();
        memo.setName(name);
        memo.setMemo("text of " + name);
        db.insertMemo(memo);
    }

    static List<String> memoNames(SPDBManager db) {
        List<String> names = new ArrayList<>();
        for (Memo memo : db.getMemos()) {
            names.add(memo.getName());
        }
        return names;
    }

    static void clickPositive() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Does nothing when there is no dialog, when it is closed, or when it has no positive
        // button, so callers can use it whether or not a confirmation was asked.
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.positiveButton) != null) {
            dialog.findViewById(R.id.positiveButton).performClick();
        }
    }
}
