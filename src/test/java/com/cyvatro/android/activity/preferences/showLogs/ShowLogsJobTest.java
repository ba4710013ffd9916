/*
 * Checks the log list screen. It writes files into the app's log directory, walks Settings to the
 * Logs screen, then checks a row and either shares it as a zip or deletes it after a confirmation
 * dialog. openLogs must start the app from the launcher first, because every file path here is
 * built on CyvaTroApp.logDirectoryPath. The shared zip is read back from the external files
 * directory rather than through the content provider.
 */
package com.cyvatro.android.activity.preferences.showLogs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.ActivityLogPreferenceFragment;
import com.cyvatro.android.activity.preferences.SettingsJobTest;
import com.cyvatro.android.misc.SPDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The log list, from Settings > Activity log, with the real application and graph and an unlocked vault. */
@RunWith(RobolectricTestRunner.class)
public class ShowLogsJobTest {

    @Test
    public void theLogListShowsTheLogsAndSharesTheCheckedOneAsAZip() throws Exception {
        ShowLogsActivity logs = openLogs("SP_2026-12-14_10-00-00.txt", "SP_2026-12-15_09-30-00.txt");
        RecyclerView list = logs.findViewById(R.id.actShowLogs_logsRv);
        // Two files written give two rows, and the share icon stays hidden until a row is checked.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, logs.shareIcon.getVisibility());

        list.getChildAt(0).performClick();
        // The checked name is read from the adapter rather than assumed, because row order is set
        // by the adapter, not by the order the files were written.
        String checked = (String) ((unnamed.SelectionAdapter) list.getAdapter()).getCheckedItems().get(0);
        assertEquals(View.VISIBLE, logs.shareIcon.getVisibility());
        logs.shareIcon.performClick();
        Start.settle();

        Application app = RuntimeEnvironment.getApplication();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/zip", share.getType());
        Uri zip = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is compared whole: the provider authority, its "logs" path and the zip name.
        assertEquals("content://com.cyvatro.android.provider/logs/SpLogs.zip", zip.toString());
        // The provider's "logs" path is the external files dir (reading through the provider needs
        // java.io opened to reflection on this JVM).
        File shared = new File(app.getExternalFilesDir(""), zip.getLastPathSegment());
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(shared))) {
            ZipEntry entry = in.getNextEntry();
            // The zip must hold exactly one entry, named like the checked file and holding its
            // text, which openLogs wrote as "log of " plus the name.
            assertEquals(checked, entry.getName());
            assertEquals("log of " + checked, new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertNull(in.getNextEntry());
        }
    }

    @Test
    public void deletingACheckedLogRemovesItsFileAndRowAfterTheConfirmation() throws Exception {
        ShowLogsActivity logs = openLogs("SP_2026-12-14_10-00-00.txt", "SP_2026-12-15_09-30-00.txt");
        RecyclerView list = logs.findViewById(R.id.actShowLogs_logsRv);
        list.getChildAt(0).performClick();
        String checked = (String) ((unnamed.SelectionAdapter) list.getAdapter()).getCheckedItems().get(0);

        logs.deleteIcon.performClick();
        Start.settle();
        // The file still exists after the delete tap: deletion waits for the confirmation dialog's
        // positive button.
        assertTrue(new File(CyvaTroApp.logDirectoryPath, checked).exists());
        ((SPDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.positiveButton).performClick();
        Start.settle();

        assertFalse(new File(CyvaTroApp.logDirectoryPath, checked).exists());
        assertEquals(1, list.getAdapter().getItemCount());
        // Exactly one file, the unchecked one, remains in the log folder.
        assertEquals(1, new File(CyvaTroApp.logDirectoryPath).list().length);
    }

    /**
     * The app's log capture reads the device's logcat, which this host lacks: the logs are put
     * where it writes them, under the names it gives them. Then Settings > Activity log > Logs.
     */
    static ShowLogsActivity openLogs(String... names) throws Exception {
        // The launch's splash names the log folder (and starts the capture).
        Start.startFromLauncher(1);
        // Clears the start requests the launch queued, so a later startNext cannot pick up a
        // launch screen instead of the Logs screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MyDataActivity vault = Start.createAccountWithVault("user@example.com", "Master pass 1!");
        for (String name : names) {
            // Each file's content is "log of " plus its name, which the share test expects to find
            // inside the zip.
            Files.writeString(new File(CyvaTroApp.logDirectoryPath, name).toPath(), "log of " + name);
        }
        ActivityLogPreferenceFragment settings = (ActivityLogPreferenceFragment)
                SettingsJobTest.openHeader(SettingsJobTest.openSettings(vault), ActivityLogPreferenceFragment.class);
        SettingsJobTest.clickPreference(settings, "showLogs");
        return SettingsJobTest.startNext(ShowLogsActivity.class);
    }
}
