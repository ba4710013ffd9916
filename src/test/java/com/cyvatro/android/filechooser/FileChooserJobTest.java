package com.cyvatro.android.filechooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.WebActivity;
import com.cyvatro.android.activity.WebActivityJobTest;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The file chooser as the browser opens it ("open saved page"), listing its saved-pages folder. */
@RunWith(RobolectricTestRunner.class)
public class FileChooserJobTest {

    @Test
    public void theChooserListsTheSavedPagesAndReturnsTheChosenOneToTheBrowser() throws Exception {
        WebActivity browser = Robolectric.buildActivity(WebActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Start.settle();
        File folder = new File(browser.getFolder());
        File page = new File(folder, "saved.mht");
        try (FileWriter out = new FileWriter(page)) {
            out.write("MIME-Version: 1.0\r\n");
        }
        new File(folder, "notes.txt").createNewFile();
        new File(folder, "older").mkdir();

        browser.toolbar.getMenu().performIdentifierAction(R.id.menu_opensavedpage, 0);
        ShadowActivity.IntentForResult request = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(FileChooserActivity.class.getName(), request.intent.getComponent().getClassName());

        FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, request.intent).setup().get();
        Start.settle();
        List<String> texts = Start.visibleTexts(chooser.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("older") && texts.contains("saved.mht"));
        assertTrue(texts.toString(), !texts.contains("notes.txt"));

        ListView list = chooser.fileListFragment.getListView();
        int position = chooser.fileListFragment.adapter.mData.indexOf(page);
        list.performItemClick(list.getChildAt(position), position, position);
        Start.settle();

        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(Uri.fromFile(page), result.getData());

        shadowOf(browser).receiveResult(request.intent, Activity.RESULT_OK, result);
        Start.settle();
        assertEquals(Uri.fromFile(page).toString(),
                shadowOf(browser.getCurrentWebFragment().getWebView().getWebView()).getLastLoadedUrl());
    }
}
