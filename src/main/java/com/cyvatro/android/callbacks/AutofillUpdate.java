/*
 * Downloads and installs an autofill rule package when the update service reports a newer version.
 * It asks SpcManager with a fixed license id and the stored version, fetches the zip over HTTP,
 * and extracts it into a cache folder. It then copies the files into the private autofill
 * directory and deletes any file there that the index does not list. The stored version changes
 * only after all of these steps succeed. The last-update time is recorded on a null check result,
 * on SpcException, and once the HTTP response is OK.
 */
package com.cyvatro.android.callbacks;

import android.content.Context;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.CustomStringSplitter;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spc.api.ifc.SpcJniApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AutofillUpdate {

    public void checkForUpdate() {
        final DefaultPref settings = DefaultPref.getInstance();
        final SpcManager man = CyvaTroApp.getAppContext().getSpAppManager().getSpcManager();
        final int oldVersion = settings.getAutofillVersion();
        try {
            // A null result means no update is offered; in that case the else branch records the
            // check time.
            final SpcJniApi.CheckForUpdateExCont cfu = man.checkForUpdatesEx(LICID, String.valueOf(oldVersion));
            if (cfu != null) {
                // A non-numeric version throws here and falls to the generic catch, which leaves
                // the last-update time unchanged.
                final int newVersion = Integer.parseInt(cfu.getVersion());
                // Chcem updatenut
                final HttpURLConnection c = MiscMethods.createConnection(cfu.getDownloadLink(), 30000);
                c.setRequestMethod("GET");
                c.connect();
                // Any other response code ends the method without recording the time or changing
                // the version.
                if (c.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // Jupi, vieme stiahnut...
                    settings.setLastAutoFillUpdate(System.currentTimeMillis());
                    final InputStream in = c.getInputStream();
                    final File tempDir = CyvaTroApp.getAppContext().getCacheDir();
                    if (!tempDir.exists()) {
                        tempDir.mkdirs();
                    }
                    final File tempFile = new File(tempDir.getAbsolutePath(), "update_temppackage.zip");
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                    final FileOutputStream fos = new FileOutputStream(tempFile);
                    byte buf[] = new byte[1024];
                    int fa;
                    while ((fa = in.read(buf)) > 0) {
                        fos.write(buf, 0, fa);
                    }
                    fos.close();
                    in.close();
                    final FileInputStream fis = new FileInputStream(tempFile);
                    final ZipInputStream zis = new ZipInputStream(fis);
                    final File tempUpdateDir = new File(tempDir.getAbsolutePath() + File.separator + "update_tempfiles");
                    if (!tempUpdateDir.exists()) {
                        tempUpdateDir.mkdirs();
                    }
                    // Vycistime mi ten dir
                    final String[] oldTempFiles = tempUpdateDir.list();
                    if (oldTempFiles != null) {
                        for (final String a : oldTempFiles) {
                            new File(tempUpdateDir, a).delete();
                        }
                    }
                    final Set<File> extractedFiles = new HashSet<>();
                    ZipEntry ze;
                    while ((ze = zis.getNextEntry()) != null) {
                        String filename = ze.getName();
                        // Any entry whose name starts with the index name, such as
                        // version.index.txt, is saved as version.index; a later such entry
                        // overwrites an earlier one, and the set keeps one File for that path.
                        if (filename.startsWith(INDEXFILE)) {
                            filename = INDEXFILE;
                        }
                        final File newFile = new File(tempUpdateDir.getAbsolutePath(), filename);
                        // the entry must stay inside the temp directory, not in a sibling with the same prefix
                        if (!newFile.getCanonicalPath().startsWith(tempUpdateDir.getCanonicalPath() + File.separator)) {
                            // Throwing aborts the whole update and leaves the stored version
                            // unchanged.
                            throw new Exception("AutofillUpdate contains non canonical path: " + tempUpdateDir.getAbsolutePath());
                        }
                        final FileOutputStream entryOut = new FileOutputStream(newFile);
                        // read returns data only up to the end of the current entry.
                        while ((fa = zis.read(buf)) > 0) {
                            entryOut.write(buf, 0, fa);
                        }
                        entryOut.close();
                        extractedFiles.add(newFile);
                    }
                    zis.closeEntry();
                    zis.close();
                    // YEEEEEEEHAAAAW ready to copy
                    final File targetDir = new File(getAutoFillDir());
                    if (!targetDir.exists()) {
                        targetDir.mkdirs();
                    }
                    // Get extracted files, copy to target destination
                    for (final File f : extractedFiles) {
                        // Files are placed flat in the target under their own names, replacing any
                        // existing file with the same name.
                        final FileInputStream extractedIn = new FileInputStream(f);
                        final FileOutputStream targetOut = new FileOutputStream(new File(targetDir, f.getName()));
                        while ((fa = extractedIn.read(buf)) > 0) {
                            targetOut.write(buf, 0, fa);
                        }
                        extractedIn.close();
                        targetOut.close();
                    }
                    // Vycistenie
                    final List<String> files = new ArrayList<>();
                    // The index file itself is always kept.
                    files.add(INDEXFILE);
                    // index
                    final File findex = new File(targetDir, INDEXFILE);
                    final BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(findex), "UTF-8"));
                    String line;
                    while ((line = br.readLine()) != null) {
                        // Only the text before the first semicolon is a file name to keep; the
                        // line rules.xml;abc keeps rules.xml.
                        final String splt[] = CustomStringSplitter.splitString(line, ";");
                        files.add(splt[0]);
                    }
                    br.close();
                    // Anything in the target that the index does not name, such as files from an
                    // older package, is deleted.
                    final String[] targetFiles = targetDir.list();
                    if (targetFiles != null) {
                        for (final String a : targetFiles) {
                            if (!files.contains(a)) {
                                new File(targetDir, a).delete();
                            }
                        }
                    }
                    for (final File f : extractedFiles) {
                        f.delete();
                    }
                    // Saved last, so any earlier exception leaves the old version stored.
                    settings.setAutofillVersion(newVersion);
                    SpLog.log("UPDATE SUCCESSFUL, new version " + newVersion);
                }
            } else {
                settings.setLastAutoFillUpdate(System.currentTimeMillis());
            }
        } catch (final SpcException e) {
            // A failed update check is logged and still recorded as the last-update time; other
            // exceptions below are only logged.
            SpLog.logException(e);
            settings.setLastAutoFillUpdate(System.currentTimeMillis());
        } catch (final Exception e) {
            // Nepoznakla by chyba
            SpLog.logException(e);
        }
    }

    public static String getAutoFillDir() {
        // getDir returns the private directory autofill_ffe and creates it if needed.
        final java.io.File dirf = CyvaTroApp.getAppContext().getDir("autofill_ffe", Context.MODE_PRIVATE);
        return dirf.getAbsolutePath();
    }

    private static final String LICID = "ffe";

    /**
     * Also used as a name prefix when matching zip entries.
     */
    private static final String INDEXFILE = "version.index";

}
