/*
 * Tests the password generator as reached from the vault's drawer. openGenerator creates an
 * unlocked vault, taps the drawer row and returns the generator's view. slideLength and generate
 * then act on that view, and each test checks the generated text against the switches and the
 * length. Settings persist from account creation, so the screen first shows what the first-run
 * tutorial stored, until defaults are loaded.
 */
package com.cyvatro.android.fragment.passwordgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.mydata.MyDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The password generator, opened from the vault's drawer menu as the user does. */
@RunWith(RobolectricTestRunner.class)
public class PasswordGeneratorJobTest {

    static final String MASTER = "Master pass 1!";

    /** Unlocks a vault, taps "Password generator" in the drawer and returns the generator's view. */
    static View openGenerator() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("user@example.com", MASTER);
        ListView menu = vault.findViewById(R.id.drawerMenuList);
        // Walks the drawer's child views and clicks the one whose text is the generator's label.
        // The adapter position is the first visible position plus the child index, since child
        // views exist only for rows on screen.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            if (((TextView) row.findViewById(R.id.text)).getText().toString().equals(vault.getString(R.string.autofill_pass_gen))) {
                menu.performItemClick(row, menu.getFirstVisiblePosition() + i, row.getId());
            }
        }
        Start.settle();
        // The failure message gives the row count and the current fragment, which tells a missing
        // row apart from a tap that opened something else.
        assertTrue(menu.getChildCount() + " rows, " + vault.getCurrentScreenFragment(), vault.getCurrentScreenFragment() instanceof PasswordGeneratorFragment);
        return vault.getCurrentScreenFragment().getView();
    }

    /** Drags the length slider to the given value. */
    static void slideLength(View generator, int length) {
        SeekBar slider = generator.findViewById(R.id.passwordLengthSlider);
        // setProgress reports fromUser as false, so the listener is also called with true, the way
        // a drag reports it, and the screen's length follows.
        slider.setProgress(length);
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, length, true);
    }

    static String generate(View generator) throws Exception {
        generator.findViewById(R.id.btnGeneratePassword).performClick();
        Start.settle();
        // Reads the result only after the click's work has settled.
        return ((TextView) generator.findViewById(R.id.passwordField)).getText().toString();
    }

    @Test
    public void generatesAPasswordOfTheChosenLengthAndSetsAndRefusesToDropTheLastSet() throws Exception {
        View generator = openGenerator();
        // Length 20, then numbers and special characters are switched off, which leaves lower and
        // upper case on.
        slideLength(generator, 20);
        SwitchCompat lower = generator.findViewById(R.id.isLowerCase);
        SwitchCompat upper = generator.findViewById(R.id.isUpperCase);
        generator.findViewById(R.id.isNums).performClick();
        generator.findViewById(R.id.isSpecChars).performClick();

        String password = generate(generator);

        assertEquals("20", ((TextView) generator.findViewById(R.id.passwordLengthField)).getText().toString());
        // Exactly 20 letters with at least one of each case, so every enabled set is used.
        assertTrue(password, password.matches("[A-Za-z]{20}") && password.matches(".*[a-z].*") && password.matches(".*[A-Z].*"));

        // Lower is turned off first, which makes upper the last set on, so the second click must
        // leave it checked.
        lower.performClick();
        upper.performClick();

        assertTrue("the last character set stays on", upper.isChecked());
        password = generate(generator);
        // With only upper case left, all 20 characters are capitals.
        assertTrue(password, password.matches("[A-Z]{20}"));
    }

    @Test
    public void theStoredSettingsShowAndApplyUntilTheDefaultsAreLoaded() throws Exception {
        View generator = openGenerator();
        SwitchCompat excludeSimilar = generator.findViewById(R.id.excludeSimilarCheck);
        // The first run's autofill tutorial login was generated with similar characters excluded.
        assertTrue(excludeSimilar.isChecked());
        // At 64 characters a missing digit or symbol class would show.
        slideLength(generator, 64);

        String password = generate(generator);

        // No similar-looking characters, at least one digit and at least one non-alphanumeric
        // character: the stored settings govern this generation.
        assertTrue(password, password.matches("[^Il1O0o]{64}") && password.matches(".*[0-9].*") && password.matches(".*[^A-Za-z0-9].*"));

        // Loading defaults turns exclude-similar off and sets the length back to 16, and the next
        // generation uses both.
        generator.findViewById(R.id.btnLoadDefaultSettings).performClick();
        password = generate(generator);

        assertFalse(excludeSimilar.isChecked());
        assertEquals(16, password.length());
        assertEquals("16", ((TextView) generator.findViewById(R.id.passwordLengthField)).getText().toString());
    }

    @Test
    public void aCopiedPasswordGoesToTheClipboardAndTheHistory() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        View generator = openGenerator();
        String password = generate(generator);

        // Generating opens an options dialog. Its entry at index 1 is clicked with the view the
        // adapter itself makes for that position.
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        Start.settle();

        ClipboardManager clipboard = (ClipboardManager) generator.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item is exactly the generated password, and the history list on
        // the screen shows it too.
        assertEquals(password, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(Start.visibleTexts(generator.findViewById(R.id.list)).contains(password));
    }
}
