/*
 * Exercises the saved-page chooser from the browser's side. The browser's menu starts the chooser
 * for a result, and the test builds the chooser from that same intent. clickFile then clicks a
 * row, and the chooser's result is handed back to the browser. The before step creates the vault
 * database file so that the browser starts instead of the first run. Files are written into the
 * browser's own folder, so the chooser lists real entries: folders and .mht pages show, other
 * files do not.
 */
package com.cyvatro.android.filechooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.WebActivity;
import com.cyvatro.android.activity.WebActivityJobTest;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ViewIds;

/** The file chooser as the browser opens it ("open saved page"), listing its saved-pages folder. */
@RunWith(RobolectricTestRunner.class)
public class FileChooserJobTest {

    /** A vault on the device, so the browser runs (with none, every protected screen gives way to the first run). */
    @Before
    public void aVaultIsOnTheDevice() throws Exception {
        // Only the file's presence is needed; it is left empty.
        new File(SPDBManager.getPath(RuntimeEnvironment.getApplication())).createNewFile();
    }

    @Test
    public void theChooserListsTheSavedPagesAndReturnsTheChosenOneToTheBrowser() throws Exception {
        WebActivity browser = Robolectric.buildActivity(WebActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Start.settle();
        // This is the folder the chooser starts in (the second test checks currentPath against
        // it), so files placed here are what it lists.
        File folder = new File(browser.getFolder());
        File page = new File(folder, "saved.mht");
        // The page gets a one-line MIME header so it is a real, non-empty .mht file; notes.txt and
        // the folder older test what the listing keeps and drops.
        try (FileWriter out = new FileWriter(page)) {
            out.write("MIME-Version: 1.0\r\n");
        }
        new File(folder, "notes.txt").createNewFile();
        new File(folder, "older").mkdir();

        browser.toolbar.getMenu().performIdentifierAction(R.id.menu_opensavedpage, 0);
        // The menu item starts the chooser for a result instead of opening it, and the recorded
        // intent is reused below so the chooser gets the same extras.
        ShadowActivity.IntentForResult request = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(FileChooserActivity.class.getName(), request.intent.getComponent().getClassName());

        FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, request.intent).setup().get();
        Start.settle();
        List<String> texts = Start.visibleTexts(chooser.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("older") && texts.contains("saved.mht"));
        // notes.txt is filtered out; only folders and .mht pages are listed.
        assertTrue(texts.toString(), !texts.contains("notes.txt"));

        clickFile(chooser, page);

        // Choosing a page finishes the chooser with RESULT_OK and the page's file URI as data.
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(Uri.fromFile(page), result.getData());

        // Delivering that result back, as the system would, makes the browser load the URI in its
        // current web view.
        shadowOf(browser).receiveResult(request.intent, Activity.RESULT_OK, result);
        Start.settle();
        assertEquals(Uri.fromFile(page).toString(),
                shadowOf(browser.getCurrentWebFragment().getWebView().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void aFolderAmongTheSavedPagesDoesNotOpenAndTheBackItemReturnsNothing() throws Exception {
        WebActivity browser = Robolectric.buildActivity(WebActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Start.settle();
        // The folder holds a page, so a click on it has something it could open into.
        File older = new File(browser.getFolder(), "older");
        older.mkdir();
        new File(older, "old.mht").createNewFile();
        browser.toolbar.getMenu().performIdentifierAction(R.id.menu_opensavedpage, 0);
        Intent request = shadowOf(browser).getNextStartedActivityForResult().intent;
        FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, request).setup().get();
        Start.settle();

        clickFile(chooser, older);

        // The path is still the saved-pages folder and the folder row still shows, so the click
        // neither moved into the folder nor returned it as the choice.
        assertEquals(browser.getFolder(), chooser.currentPath);
        assertFalse(chooser.isFinishing());
        assertTrue(Start.visibleTexts(chooser.getWindow().getDecorView()).contains("older"));

        ((Toolbar) chooser.findViewById(R.id.toolbar_actionbar)).getMenu().performIdentifierAction(ViewIds.menu_back, 0);
        // The back item finishes the chooser with RESULT_CANCELED and no file.
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(chooser).getResultCode());
    }

    /**
     * Finds the file's row by its index in the adapter's data and clicks the child view at that
     * index, with the index also used as the id. Child index equals row index only while the first
     * row sits at the top of the list, which holds for these short folders.
     */
    private static void clickFile(FileChooserActivity chooser, File file) throws Exception {
        ListView list = chooser.fileListFragment.getListView();
        int position = chooser.fileListFragment.adapter.mData.indexOf(file);
        list.performItemClick(list.getChildAt(position), position, position);
        Start.settle();
    }
}
