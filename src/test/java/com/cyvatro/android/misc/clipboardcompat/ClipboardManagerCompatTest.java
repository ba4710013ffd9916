/*
 * Checks ClipboardManagerCompat, made by ClipboardManagerCompatFactory, against the Robolectric
 * system clipboard it wraps. Clips set straight on the system service must reach every listener
 * added through the compat instance and be readable through its getText, and its setText must
 * write what the service then holds. Each test makes its own compat instance from the same
 * application context as the system field, so both sides see one clipboard.
 */
package com.cyvatro.android.misc.clipboardcompat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The clipboard as the OTP detection and the clipboard clearing use it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipboardManagerCompatTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ClipboardManager system = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

    @Test
    public void clipChangesReachListenersUntilTheLastIsRemoved() {
        ClipboardManagerCompat clipboard = ClipboardManagerCompatFactory.create(context);
        AtomicInteger first = new AtomicInteger(), second = new AtomicInteger();
        OnPrimaryClipChangedListener a = first::incrementAndGet, b = second::incrementAndGet;
        clipboard.addPrimaryClipChangedListener(a);
        clipboard.addPrimaryClipChangedListener(b);

        // The counts are checked right after the set with no waiting, so the test relies on the
        // change being delivered synchronously to both listeners.
        system.setPrimaryClip(ClipData.newPlainText("sms", "Your code is 123456"));
        assertEquals(1, first.get());
        assertEquals(1, second.get());
        assertEquals("Your code is 123456", clipboard.getText().toString());

        clipboard.removePrimaryClipChangedListener(a);
        system.setPrimaryClip(ClipData.newPlainText("sms", "654321"));
        assertEquals(1, first.get());
        assertEquals(2, second.get());

        // Once b, the last listener, is removed, a third clip changes no count: second stays at 2.
        clipboard.removePrimaryClipChangedListener(b);
        system.setPrimaryClip(ClipData.newPlainText("sms", "111222"));
        assertEquals(2, second.get());
    }

    @Test
    public void emptyTextIsWrittenAsTheInvisibleSeparator() {
        ClipboardManagerCompat clipboard = ClipboardManagerCompatFactory.create(context);
        clipboard.setText("secret");
        assertEquals("secret", clipboard.getText().toString());

        // An empty string is not stored as empty: the clip carries the single invisible separator
        // U+2063, so hasText still reports true afterwards.
        clipboard.setText("");
        assertEquals("\u2063", system.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(clipboard.hasText());
    }

    @Test
    public void clipWithoutTextReadsAsNoText() {
        ClipboardManagerCompat clipboard = ClipboardManagerCompatFactory.create(context);
        // A clip whose only item is a content URI carries no text, so hasText must be false rather
        // than taking the URI as text.
        system.setPrimaryClip(ClipData.newRawUri("link", android.net.Uri.parse("content://x/1")));
        assertFalse(clipboard.hasText());
    }
}
