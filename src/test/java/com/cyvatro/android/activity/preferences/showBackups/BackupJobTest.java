package com.cyvatro.android.activity.preferences.showBackups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Local backups, from Settings > Local backup, with the real application and graph and an unlocked vault. */
@RunWith(RobolectricTestRunner.class)
public class BackupJobTest {

    @Test
    public void restoringTheBackupBringsBackTheVaultAsItWasBackedUp() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("user@example.com", "Master pass 1!");
        SpAppManager spAppManager = CyvaTroApp.getAppContext().getSpAppManager();
        addMemo(spAppManager.getSpdbManager(), "Kept");
        ShowBackupsActivity backups = openBackupsOnceBackedUp(vault);
        addMemo(spAppManager.getSpdbManager(), "Added after the backup");

        RecyclerView list = backups.findViewById(R.id.actShowLogs_logsRv);
        list.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, backups.loadFromBackupIcon.getVisibility());
        backups.loadFromBackupIcon.performClick();
        Start.settle();
        clickPositive(); // "restore this backup?", asked when its check has already passed
        Start.settle();

        assertEquals(List.of("Kept"), memoNames(spAppManager.getSpdbManager()));
    }

    /**
     * Backups are on by default: the app backs the vault up once it stays unchanged for a check
     * period. Waits for that, then opens Settings > Local backup > Show backups.
     */
    static ShowBackupsActivity openBackupsOnceBackedUp(MyDataActivity vault) throws Exception {
        SPDBManager db = CyvaTroApp.getAppContext().getSpAppManager().getSpdbManager();
        for (int i = 0; i < 40 && ShowBackupsActivity.listBackups(db).isEmpty(); i++) {
            Start.settle();
        }
        assertTrue("no backup made", !ShowBackupsActivity.listBackups(db).isEmpty());
        LocalBackupPreferenceFragment settings = (LocalBackupPreferenceFragment)
                SettingsJobTest.openHeader(SettingsJobTest.openSettings(vault), LocalBackupPreferenceFragment.class);
        SettingsJobTest.clickPreference(settings, "getBackups");
        return SettingsJobTest.startNext(ShowBackupsActivity.class);
    }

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
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.positiveButton) != null) {
            dialog.findViewById(R.id.positiveButton).performClick();
        }
    }
}
