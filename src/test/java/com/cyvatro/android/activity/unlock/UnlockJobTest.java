package com.cyvatro.android.activity.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.SpAppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Unlocking the vault from the screen the app opens: the master password, a PIN, a lock pattern,
 * biometrics; each after the user logs out from the vault's drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockJobTest {


    @Test
    public void theMasterPasswordUnlocksAndAWrongOneIsRefused() throws Exception {
        MyDataActivity vault = UnlockFixture.unlockedVault();
        UnlockActivity unlock = UnlockFixture.logOut(vault);

        assertTrue(UnlockFixture.showsWhile(unlock.getString(R.string.try_again), () -> {
            ((EditText) unlock.findViewById(R.id.passwordEditText)).setText("not the password");
            unlock.findViewById(R.id.unlockButton).performClick();
        }));
        TextView stickyId = unlock.findViewById(R.id.tvwStickyID);
        assertEquals(View.VISIBLE, stickyId.getVisibility());
        assertEquals(UnlockFixture.EMAIL, stickyId.getText().toString());
        assertTrue(appManager().isLocked());
        assertFalse(unlock.isFinishing());

        UnlockFixture.enterMasterPassword(unlock, UnlockFixture.PASSWORD);

        assertTrue(unlock.isFinishing());
        assertTrue(appManager().isUnlocked());
    }

    private static SpAppManager appManager() {
        return UnlockFixture.appManager();
    }
}
