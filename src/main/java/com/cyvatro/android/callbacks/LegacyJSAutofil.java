/*
 * Loads autofill JavaScript and a domain-to-script index into static fields, preferring files in
 * the downloaded autofill directory and falling back to bundled assets under "autofill/".
 * preLoadJS fills LIB_JS and LIB_ANDROID_JS, takes LIB_CALLBACK_JS either over HTTP from
 * remoteDetectorJSUrl or from a file, and then parses index.xml into DOMAIN_SCRIPTS. Both file
 * readers first fill the shared autoFillIndex from version.index, and when reading a downloaded
 * file they pass that file's index entry to MiscMethods.getDecodedStreamForStream. All state is
 * static and shared by every caller.
 */
package com.cyvatro.android.callbacks;

import android.content.Context;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.CustomStringSplitter;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.UrlUtils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class LegacyJSAutofil {

    /**
     * Holds name-to-value entries from version.index; it is loaded only while empty, so later
     * changes to that file are not reread in this process.
     */
    public static final Map<String, String> autoFillIndex = new HashMap<>();
    public static String LIB_JS;
    public static String LIB_ANDROID_JS;
    public static String LIB_CALLBACK_JS;
    /**
     * When set before preLoadJS, the callback script is fetched from this URL instead of from
     * lib_callback.js.
     */
    public static String remoteDetectorJSUrl = null;

    /**
     * Maps a domain URL to that element's script attribute; every preLoadJS call replaces it with
     * a new map.
     */
    public static Map<String, String> DOMAIN_SCRIPTS;

    public static void preLoadJS(Context context) {

        LIB_JS = getAutoFillFileAsText(context, "lib.js");
        LIB_ANDROID_JS = getAutoFillFileAsText(context, "lib_android.js");

        if (remoteDetectorJSUrl != null) {

            try {

                HttpURLConnection urlConnection = MiscMethods.createConnection(remoteDetectorJSUrl, 30000);
                InputStream inputStream = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

                // If reading fails after this point the field stays empty, while a failure to open
                // the connection leaves the earlier value in place.
                LIB_CALLBACK_JS = "";

                StringBuilder result = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Every line gets a trailing newline, so the text ends with "\n" even when the
                    // source does not.
                    result.append(line).append("\n");
                }
                LIB_CALLBACK_JS = result.toString();
                reader.close();

                urlConnection.disconnect();

            } catch (Exception e) {
                SpLog.logException(e);
            }

        } else {
            LIB_CALLBACK_JS = getAutoFillFileAsText(context, "lib_callback.js");
        }

        try {

            // The map is replaced before parsing, so a parse failure leaves it empty or holding
            // only the entries read before the error.
            DOMAIN_SCRIPTS = new HashMap<>();

            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser saxParser = factory.newSAXParser();

            DefaultHandler handler = new DefaultHandler() {

                // External entities are never loaded
                @Override
                public InputSource resolveEntity(final String publicId, final String systemId) {
                    return new InputSource(new StringReader(""));
                }

                @Override
                public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) {

                    // Only "domain" elements, matched case-insensitively, are used; all other
                    // elements are ignored.
                    if (qName.equalsIgnoreCase("domain")) {
                        try {

                            String url = attributes.getValue("name");

                            if (!UrlUtils.isWebUrl(url)) {
                                url = "http://" + url;
                            }

                            String script = attributes.getValue("script");
                            // A missing script attribute is stored as null, and a repeated domain
                            // name overwrites the earlier entry.
                            DOMAIN_SCRIPTS.put(url, script);
                        } catch (Exception e) {
                            // A failure on one element is logged, and parsing continues with the
                            // next element.
                            SpLog.logException(e);
                        }
                    }
                }
            };

            // A null stream makes the InputStreamReader constructor throw; the outer catch logs it
            // and DOMAIN_SCRIPTS stays empty.
            InputStream stream = getAutoFillFileAsStream(context, "index.xml");
            InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
            InputSource inputSource = new InputSource(reader);
            inputSource.setEncoding("UTF-8");

            saxParser.parse(inputSource, handler);
        } catch (Exception e) {
            SpLog.logException(e);
        }

    }

    public static String getAutoFillFileAsText(final Context context, final String name) {

        try {
            final String autoFillDir = AutofillUpdate.getAutoFillDir();
            String result;

            // The index is read only while the shared map is empty; each line is split on ";" into
            // a name and a value, and a repeated name keeps its last value.
            if (autoFillIndex.isEmpty()) {
                File indexFile = new File(autoFillDir + File.separator + "version.index");
                if (indexFile.exists()) {
                    BufferedReader indexReader = new BufferedReader(new InputStreamReader(new FileInputStream(indexFile), "UTF-8"));
                    String line;

                    while ((line = indexReader.readLine()) != null) {
                        String[] nv = CustomStringSplitter.splitString(line, ";");
                        autoFillIndex.put(nv[0], nv[1]);
                    }
                    indexReader.close();
                }
            }

            File autoFillFile = new File(autoFillDir + File.separator + name);
            if (autoFillFile.exists()) {
                SpLog.log("Using downloaded " + name);
                // The file is read through the decoding stream using this name's index value,
                // which is null if the name is absent; the decoded data begins with a 4-byte
                // big-endian length followed by that many UTF-8 bytes.
                DataInputStream dis = MiscMethods.getDecodedStreamForStream(new FileInputStream(autoFillFile), autoFillIndex.get(name));
                int length = dis.readInt();
                byte[] plainData = new byte[length];
                dis.readFully(plainData);
                dis.close();
                result = new String(plainData, "UTF-8");
            } else {
                SpLog.log("Using assets " + name);
                // Asset files are read as UTF-8 text through streamToString.
                final InputStream assetsAutoFill = context.getAssets().open("autofill" + "/" + name);
                result = streamToString(assetsAutoFill);
                assetsAutoFill.close();
            }

            return result;
        } catch (Exception e) {
            SpLog.logException(e);
        }

        // Any exception, a missing asset included, is logged and gives null, so the static script
        // fields can end up null.
        return null;

    }

    public static InputStream getAutoFillFileAsStream(final Context context, final String name) {

        try {

            final String autoFillDir = AutofillUpdate.getAutoFillDir();

            if (autoFillIndex.isEmpty()) {
                File indexFile = new File(autoFillDir + File.separator + "version.index");
                if (indexFile.exists()) {
                    BufferedReader indexReader = new BufferedReader(new InputStreamReader(new FileInputStream(indexFile), "UTF-8"));
                    String line;

                    while ((line = indexReader.readLine()) != null) {
                        String[] nv = CustomStringSplitter.splitString(line, ";");
                        autoFillIndex.put(nv[0], nv[1]);
                    }
                    indexReader.close();
                }
            }

            File autoFillFile = new File(autoFillDir + File.separator + name);
            if (autoFillFile.exists()) {
                SpLog.log("Using downloaded " + name);
                // The caller receives the open stream and is responsible for closing it.
                return MiscMethods.getDecodedStreamForStream(new FileInputStream(autoFillFile), autoFillIndex.get(name));
            } else {
                SpLog.log("Using assets " + name);
                return context.getAssets().open("autofill" + "/" + name);
            }

        } catch (Exception e) {
            SpLog.logException(e);
        }

        return null;
    }

    /**
     * Lines are rejoined with "\n", so "\r\n" input becomes "\n" and a final newline is always
     * added; the caller closes the stream.
     */
    public static String streamToString(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        String line;
        StringBuilder stringBuilder = new StringBuilder();
        while ((line = reader.readLine()) != null) {
            stringBuilder.append(line).append("\n");
        }
        return stringBuilder.toString();
    }
}
