/*
 * Runs the spexim-wrapper natives through one EximSession per test, closed after each test.
 * discover writes text to a temp file, names it as the active source and steps a discovery
 * operation to its end. It then flattens the discovered tree into "title/login:password" strings.
 * The CSV test deselects one login, executes into a CSV target and discovers that output again, so
 * one session is reset and reused across all three steps.
 */
package com.cyvatro.android.spexim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyvatro.android.spexim.api.ifc.EximApi;
import com.cyvatro.android.spexim.api.ifc.EximItemPreview;
import com.cyvatro.android.spexim.api.ifc.EximItemsScope;
import com.cyvatro.android.spexim.api.ifc.EximOperation;
import com.cyvatro.android.spexim.api.ifc.EximSelection;
import com.cyvatro.android.spexim.api.ifc.EximSession;
import com.cyvatro.android.spexim.api.ifc.EximSourceId;
import com.cyvatro.android.spexim.api.ifc.SpeximException;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The spexim-wrapper natives through the app's EximApi, as EximManager drives them: a source file
 * is discovered into websites, accounts and logins; the selected logins are executed into a target.
 */
@RunWith(RobolectricTestRunner.class)
public class EximFormatsTest {

    /**
     * JUnit makes a new instance for every test, so each test gets its own session.
     */
    private final EximSession session = new EximApi().createSession();

    @BeforeClass
    public static void load() {
        System.loadLibrary("spexim-wrapper");
    }

    @After
    public void close() {
        session.close();
    }

    private File file(String content) throws Exception {
        File f = File.createTempFile("exim", ".txt");
        f.deleteOnExit();
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** Discovers the file as the given source; returns "title/login:password" per login. */
    private List<String> discover(EximSourceId source, String content) throws Exception {
        // reset comes first so that a session which has already discovered or executed can take a
        // new source file, as the second discovery in the CSV test needs.
        session.reset();
        session.setActiveSource(source);
        session.setSourceFilePath(file(content).getPath());
        try (EximOperation op = session.discoverItems()) {
            // The loop steps until step returns false. The items are read only after the operation
            // has finished and been closed.
            while (op.step()) {
            }
        }
        List<String> logins = new ArrayList<>();
        // Every discovered item is tried as a parent. Only its direct children of type Login are
        // listed, under the parent's title, with each password read from the preview.
        for (EximItemPreview account : session.getDiscoveredItems(EximItemsScope.RecursiveChildren)) {
            for (EximItemPreview login : session.getDiscoveredItems(EximItemsScope.DirectChildren, account)) {
                if (login.getType().name().equals("Login")) {
                    logins.add(account.getTitle() + "/" + login.getTitle() + ":" + session.getPreviewLoginPassword(login));
                }
            }
        }
        return logins;
    }

    @Test
    public void browserCsvGivesItsLoginsAndExportsOnlyTheSelectedOnes() throws Exception {
        // The quoted field "a,b""c" unescapes to a,b"c with its comma kept, and the last row's
        // quoted note spans two lines without starting a new row.
        String csv = "name,url,username,password,note\n"
                + "example.com,https://example.com/,alice,\"a,b\"\"c\",\n"
                + "example.com,https://example.com/,bob,two,\n"
                + "Bank,https://bank.test/,carol,three,\"two\nlines\"\n";
        // The two rows named example.com come out under one parent with that title, in file order.
        assertEquals(List.of("example.com/alice:a,b\"c", "example.com/bob:two", "Bank/carol:three"),
                discover(EximSourceId.Chrome, csv));

        // The indices rely on the order of RecursiveChildren: index 3 is bob's login and index 1
        // the parent holding both alice and bob.
        EximItemPreview bob = session.getDiscoveredItems(EximItemsScope.RecursiveChildren).get(3);
        session.setSelected(bob, false);
        EximItemPreview account = session.getDiscoveredItems(EximItemsScope.RecursiveChildren).get(1);
        // With one of its two logins deselected, the parent reads PartiallySelected.
        assertEquals(EximSelection.PartiallySelected, session.getSelected(account));

        File out = File.createTempFile("exim", ".csv");
        out.deleteOnExit();
        session.setActiveTarget(EximSourceId.Chrome);
        session.setTargetFilePath(out.getPath());
        // Execution writes the logins still selected into the target file, stepped to its end like
        // discovery.
        try (EximOperation op = session.startExecution()) {
            while (op.step()) {
            }
        }
        // Rediscovering the written CSV finds only the selected logins, in their original order.
        assertEquals(List.of("example.com/alice:a,b\"c", "Bank/carol:three"),
                discover(EximSourceId.Chrome, new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8)));
    }

    @Test
    public void bitwardenJsonAndKeePassXmlGiveTheirLogins() throws Exception {
        assertEquals(List.of("GitHub/dev:gh&1"), discover(EximSourceId.Bitwarden,
                "{\"items\":[{\"type\":1,\"name\":\"GitHub\",\"login\":{\"username\":\"dev\",\"password\":\"gh\\u00261\","
                        + "\"uris\":[{\"uri\":\"https://github.com\"}]}},{\"type\":2,\"name\":\"Note\"}]}"));
        // XML entities are decoded, a value marked ProtectInMemory is read like any other, and the
        // entry under History gives no login of its own.
        assertEquals(List.of("Mail/dave:kp<1>"), discover(EximSourceId.KeePass,
                "<?xml version=\"1.0\"?><KeePassFile><Root><Group><Entry>"
                        + "<String><Key>Title</Key><Value>Mail</Value></String>"
                        + "<String><Key>UserName</Key><Value>dave</Value></String>"
                        + "<String><Key>Password</Key><Value ProtectInMemory=\"True\">kp&lt;1&gt;</Value></String>"
                        + "<History><Entry><String><Key>Title</Key><Value>Old</Value></String></Entry></History>"
                        + "</Entry></Group></Root></KeePassFile>"));
    }

    @Test
    public void aFileOfAnotherFormatIsRefused() throws Exception {
        for (EximSourceId source : new EximSourceId[] {EximSourceId.Chrome, EximSourceId.KeePass, EximSourceId.Bitwarden}) {
            try {
                // Each source gets a file in the wrong format: a CSV header for the KeePass source
                // and an XML document for the other two.
                discover(source, source == EximSourceId.KeePass ? "name,url,username,password\n" : "<KeePassFile/>");
                // fail throws an AssertionError, not an Exception, so the catch below cannot
                // swallow it.
                fail(source.getValue() + " accepted another format");
            } catch (Exception e) {
                // The refusal must come as SpeximException and not as any other kind of failure.
                assertTrue(e instanceof SpeximException);
            }
        }
    }
}
