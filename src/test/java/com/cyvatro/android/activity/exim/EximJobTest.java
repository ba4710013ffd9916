package com.cyvatro.android.activity.exim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Import and export through the app's exim screens, with an unlocked vault. */
@RunWith(RobolectricTestRunner.class)
public class EximJobTest {

    static final String MASTER = "Master pass 1!";

    /** Taps the row of a RecyclerView that shows the given text, as the user would. */
    static void tapRow(Activity activity, int recyclerId, String text) throws Exception {
        RecyclerView list = activity.findViewById(recyclerId);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            String title = ((TextView) holder.itemView.findViewById(R.id.eximSourceTitle)).getText().toString();
            seen.add(title);
            if (title.equals(text)) {
                holder.itemView.performClick();
                Start.settle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + seen);
    }

    /** Answers the file picker the screen opened with the given file. */
    static void pickFile(Activity activity, File file) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Start.settle();
    }

    static File file(String name, String content) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    static Fragment step(EximBaseActivity<?> activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Opens the import screen and takes it through "From a file", the source and the file. */
    static ImportActivity importFile(String source, File file) throws Exception {
        ImportActivity activity = Robolectric.buildActivity(ImportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImportActivity.class)).setup().get();
        Start.settle();
        tapRow(activity, R.id.importOptionsRecycler, activity.getString(R.string.import_source_from_file_button));
        tapRow(activity, R.id.importSourcesRecycler, source);
        activity.findViewById(R.id.importFileChooseButton).performClick();
        pickFile(activity, file);
        return activity;
    }

    /** "name/user:password" of each login in the vault. */
    static List<String> vaultLogins(MyDataActivity vault) {
        List<String> logins = new ArrayList<>();
        for (AccountWeb account : vault.spAppManager.getSpdbManager().getWebAccounts()) {
            for (AccountLogin login : vault.spAppManager.getSpdbManager().getLoginsForAccount(account.getId())) {
                logins.add(account.getName() + "/" + login.getUsername() + ":" + login.getPassword());
            }
        }
        return logins;
    }

    static void importSelectedItems(ImportActivity activity) throws Exception {
        assertTrue(String.valueOf(step(activity)), step(activity) instanceof ImportItemsFragment);
        activity.findViewById(R.id.eximItemsButton).performClick();
        Start.settle();
        assertTrue(String.valueOf(step(activity)), step(activity) instanceof ImportCompleteFragment);
    }

    @Test
    public void importsTheLoginsOfABrowsersCsvExportIntoTheVault() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("user@example.com", MASTER);
        File csv = file("Chrome Passwords.csv", "name,url,username,password,note\n"
                + "example.com,https://example.com/,alice,first-Pass1,\n"
                + "example.com,https://example.com/,bob,second-Pass2,\n"
                + "shop.test,https://shop.test/login,carol,third-Pass3,\n");

        importSelectedItems(importFile("Google Chrome", csv));

        List<String> logins = vaultLogins(vault);
        assertTrue(logins.toString(), logins.containsAll(List.of(
                "example.com/alice:first-Pass1", "example.com/bob:second-Pass2", "shop.test/carol:third-Pass3")));
    }

    @Test
    public void importsAKeePassXmlExport() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("user@example.com", MASTER);
        File xml = file("keepass.xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<KeePassFile><Root><Group><Name>Root</Name>"
                + "<Entry><String><Key>Title</Key><Value>Forum</Value></String>"
                + "<String><Key>UserName</Key><Value>dave</Value></String>"
                + "<String><Key>Password</Key><Value>x&amp;y&lt;z</Value></String>"
                + "<String><Key>URL</Key><Value>https://forum.test/</Value></String></Entry>"
                + "</Group></Root></KeePassFile>\n");

        importSelectedItems(importFile("KeePass", xml));

        assertTrue(vaultLogins(vault).toString(), vaultLogins(vault).contains("Forum/dave:x&y<z"));
    }

    @Test
    public void aFileNotOfTheChosenFormatIsRefusedWithTheAppsMessage() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("user@example.com", MASTER);
        List<String> before = vaultLogins(vault);
        File notXml = file("passwords.csv", "name,url,username,password\nexample.com,https://example.com/,alice,pw\n");

        ImportActivity activity = importFile("KeePass", notXml);

        assertTrue(String.valueOf(step(activity)), step(activity) instanceof ImportUnexpectedErrorFragment);
        assertTrue(Start.visibleTexts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.import_error_title)));
        assertEquals(before, vaultLogins(vault));
    }

    @Test
    public void exportsTheVaultToAFileThatHoldsItsItems() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("user@example.com", MASTER);
        AccountWeb web = new AccountWeb();
        web.setName("Mail");
        web.setUrl("https://mail.example.com/");
        web.id = vault.spAppManager.getSpdbManager().insertWebAccount(web);
        AccountLogin login = new AccountLogin();
        login.setUsername("erin");
        login.setPassword("mail-Pass9");
        vault.spAppManager.getSpdbManager().insertAccountLogin(login, web);

        ExportActivity activity = Robolectric.buildActivity(ExportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExportActivity.class)).setup().get();
        Start.settle();
        activity.findViewById(R.id.eximItemsButton).performClick();
        Start.settle();
        tapRow(activity, R.id.exportSourcesRecycler, "Google Chrome");
        assertTrue(String.valueOf(step(activity)), step(activity) instanceof ExportCompleteFragment);
        activity.findViewById(R.id.exportSuccessSaveButton).performClick();
        // The document the user creates in the picker.
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Asaved.csv");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(document, saved);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(document));
        Start.settle();

        String csv = saved.toString("UTF-8");
        assertTrue(csv, csv.contains("erin") && csv.contains("mail-Pass9") && csv.contains("https://mail.example.com/"));
        assertTrue(activity.isFinishing());
    }
}
