/*
 * Gzip-compresses or decompresses a whole byte array in memory. Both methods return null when an
 * IOException occurs, and they close every stream they opened in finally blocks, ignoring errors
 * from close. A null argument is not caught: the resulting NullPointerException reaches the
 * caller.
 */
package com.cyvatro.android.misc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipTools
{
    /**
     * Even an empty input yields a non-empty result, because the gzip header and trailer are
     * always written.
     */
    public static byte[] compress(final byte[] bytes) {
        ByteArrayOutputStream baos = null;
        GZIPOutputStream compressorStream = null;
        try {
            baos = new ByteArrayOutputStream();
            compressorStream = new GZIPOutputStream(baos);
            compressorStream.write(bytes);
            // write the remaining compressed data and the trailer before reading the result
            compressorStream.finish();
            return baos.toByteArray();
        } catch (IOException e) {
            // fall through and return null
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so the array already returned stays
            // valid, and closing the gzip stream afterwards is harmless.
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    // pass
                }
            }

            if (compressorStream != null) {
                try {
                    compressorStream.close();
                } catch (IOException e) {

                }
            }

        }
        return null;
    }
    /**
     * Input that is not gzip data makes the GZIPInputStream constructor throw a ZipException,
     * which is an IOException, so the method returns null.
     */
    public static byte[] decompress(final byte[] bytes) {
        ByteArrayOutputStream baos = null;
        ByteArrayInputStream bais = null;
        GZIPInputStream gzipInputStream = null;

        try {
            baos = new ByteArrayOutputStream();
            bais = new ByteArrayInputStream(bytes);
            gzipInputStream = new GZIPInputStream(bais, 32);

            // Output is copied in chunks of up to 32 bytes; for example, 100 decompressed bytes
            // need at least four reads before the end-of-stream read returns -1 and ends the loop.
            int chunkSize = 32;
            byte[] buffer = new byte[chunkSize];
            while (true) {
                int count;
                if ((count = gzipInputStream.read(buffer)) > 0) {
                    baos.write(buffer, 0, count);
                } else break;
            }
            return baos.toByteArray();

        } catch (IOException e) {
            // fall through and return null
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    // pass
                }
            }

            if (gzipInputStream != null) {
                try {
                    gzipInputStream.close();
                } catch (IOException e) {

                }
            }

            if (bais != null) {
                try {
                    bais.close();
                } catch (IOException e) {

                }
            }
        }
        return null;
    }
}
