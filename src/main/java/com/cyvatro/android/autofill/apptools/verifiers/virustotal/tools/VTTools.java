package com.cyvatro.android.autofill.apptools.verifiers.virustotal.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers for the VirusTotal lookups.
 */
public class VTTools {

    /**
     * Method which reads input stream into string.
     * It also closes stream
     * @param inputStream input stream
     * @throws IOException exception
     * @return string
     */
    public static String toString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The buffer is 2 MiB (2 × 1024 × 1024) and is allocated on every call. Reading until -1
        // collects a body of any length.
        byte[] buffer = new byte[2097152];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        outputStream.flush();
        outputStream.close();
        inputStream.close();
        // The bytes are always decoded as UTF-8, whatever charset the response declares.
        return new String(outputStream.toByteArray(), "UTF-8");
    }

    public static String getKey() {
        return "YOUR_VIRUSTOTAL_API_KEY";
    }
}
