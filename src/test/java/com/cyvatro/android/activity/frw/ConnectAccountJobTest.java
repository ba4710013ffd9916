package com.cyvatro.android.activity.frw;

import static com.cyvatro.android.activity.frw.CreateAccountJobTest.next;
import static com.cyvatro.android.activity.frw.CreateAccountJobTest.toFrwActivity_2;
import static com.cyvatro.android.activity.frw.CreateAccountJobTest.showsSoon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.spc.SpcManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ViewIds;

/** Job: connect an account the account service already holds, on a fresh install. */
@RunWith(RobolectricTestRunner.class)
public class ConnectAccountJobTest {

    static final String EMAIL = "bob@example.com";
    static final String PASSWORD = "Granite-Meadow-17";

    @Test
    public void anExistingAccountConnectsWithItsPasswordOnlyAndOpensTheVault() throws Exception {
        // The account service holds the account (registered from another device); this device
        // has neither a vault nor a connection.
        SpcManager spc = CyvaTroApp.getInstance().getSpAppManager().getSpcManager();
        spc.registerAccount(EMAIL, PASSWORD);
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "spc-standin/session").delete();

        Activity screen = toFrwActivity_2();
        screen.findViewById(ViewIds.connectButton).performClick();
        screen = next(FrwActivity_3_1.class);
        ((EditText) screen.findViewById(ViewIds.emailField)).setText(EMAIL);
        ((EditText) screen.findViewById(ViewIds.passwordField)).setText("Wrong-Password-1");
        screen.findViewById(ViewIds.connectButton).performClick();
        assertTrue(showsSoon(screen, SpDialogs.getMessageForSpcResultCode(1001, null)));
        Start.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        ((EditText) screen.findViewById(ViewIds.passwordField)).setText(PASSWORD);
        screen.findViewById(ViewIds.connectButton).performClick();
        Start.settle();

        next(FrwActivity_4.class);
        screen = next(FrwActivity_6.class);
        assertTrue(new File(SPDBManager.getPath(RuntimeEnvironment.getApplication())).exists());
        assertEquals(EMAIL, spc.getStickyAccountInfo().getUsername());
        screen.findViewById(ViewIds.launchButton).performClick();
        Start.settle();
        next(MyDataActivity.class);
    }
}
