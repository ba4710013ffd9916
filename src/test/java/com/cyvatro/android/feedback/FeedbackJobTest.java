/*
 * Drives the feedback form end to end against a stub server that is started before each test and
 * stopped after it. openForm opens the form on an unlocked vault, send presses the toolbar's send
 * item, and the stub's received list shows what arrived as maps of field names to values. An empty
 * send must reach nothing and leave the form on screen. A typed message must arrive with the
 * account's email as contact and close the form.
 */
package com.cyvatro.android.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.stubs.feedback.FeedbackServer;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feedback form, as the vault's feedback slate opens it, with the real application and graph and an unlocked vault. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {
    /**
     * A fresh stub for each test, so the received list starts empty in every test.
     */
    FeedbackServer server;

    @Before
    public void startServer() throws Exception {
        server = FeedbackServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theTypedFeedbackReachesTheServerAndAnEmptyOneIsRefused() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("user@example.com", "Master pass 1!");
        FeedbackFragment form = openForm(vault);

        send(form);
        assertTrue(server.received().isEmpty());
        assertSame(form, vault.getCurrentScreenFragment());

        form.feedbackInput.setText("The autofill misses the login field & the password");
        send(form);
        // Delivery may take several settle rounds. The loop runs at most ten times and stops as
        // soon as the stub holds a submission, so a slow send does not fail the test and a lost
        // one still lets it end.
        for (int i = 0; i < 10 && server.received().isEmpty(); i++) {
            Start.settle();
        }

        assertEquals(1, server.received().size());
        Map<String, String> sent = server.received().get(0);
        assertEquals("The autofill misses the login field & the password", sent.get("message"));
        assertEquals("user@example.com", sent.get("contactEmail"));
        // After a successful send some other screen is current, which shows the form closed.
        assertTrue(vault.getCurrentScreenFragment() != form);
    }

    /** Opens the form as the slate's "Some feedback?" answered with "OK, sure" does. */
    static FeedbackFragment openForm(MyDataActivity vault) throws Exception {
        vault.showScreenItem(new FeedbackScreenItem());
        Start.settle();
        return (FeedbackFragment) vault.getCurrentScreenFragment();
    }

    static void send(FeedbackFragment form) throws Exception {
        // Fires the send item by its id through the toolbar menu, the route a tap on the icon
        // takes, then settles so the click's work is done before anything is asserted.
        form.toolbar.getMenu().performIdentifierAction(R.id.menu_send, 0);
        Start.settle();
    }
}
