/*
 * Checks that GzipTools round-trips bytes and gives null for input that is not gzip.
 */
package com.cyvatro.android.misc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GzipToolsTest {

    @Test
    public void compressedBytesDecompressToTheOriginal() {
        byte[] original = "vault export payload".getBytes(StandardCharsets.UTF_8);
        // Compressing and then decompressing gives back the same bytes.
        assertArrayEquals(original, GzipTools.decompress(GzipTools.compress(original)));
    }

    @Test
    public void inputWithoutGzipHeaderGivesNull() {
        // Plain text has no gzip header, and decompress returns null instead of throwing.
        assertNull(GzipTools.decompress("not gzip".getBytes(StandardCharsets.UTF_8)));
    }
}
