package com.cyvatro.android.filechooser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.cyvatro.android.misc.SortKt;

import java.io.File;
import java.io.FileFilter;
import java.text.Collator;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Comparator;

/**
 * @class FileUtils
 * <p/>
 * This class provides some utility functions.
 */
public class FileUtils {

    /**
     * Utility class, not instantiated.
     */
    private FileUtils() {
    }

    /**
     * A sort of files by name alphabetically.
     */
    public static Comparator sComparator = new Comparator<File>() {

        public final Collator collator = SortKt.getCollator();

        @Override
        public int compare(final File entry1, final File entry2) {
            // Names are lowercased with the default locale before collating, so case never decides
            // the order.
            return collator.compare((entry1).getName().toLowerCase(), (entry2).getName().toLowerCase());
        }

    };

    /**
     * Accepts files whose names don't start with a dot.
     */
    public static FileFilter sFileFilter = new FileFilter() {
        @Override
        public boolean accept(final File file) {
            final String fileName = file.getName();
            // Dot-prefixed names count as hidden here, unlike FileLoader, which asks
            // File.isHidden.
            return (file.isFile() && !fileName.startsWith("."));
        }
    };

    /**
     * Accepts directories whose names don't start with a dot.
     */
    public static FileFilter sDirFilter = new FileFilter() {
        @Override
        public boolean accept(final File file) {
            final String fileName = file.getName();
            return (file.isDirectory() && !fileName.startsWith("."));
        }
    };

    /**
     * Get a file size string from the provided bytes count.
     *
     * @param size A file size in bytes
     * @return A readable file size
     */
    public static String getReadableFileSize(final long size) {
        final NumberFormat dec = new DecimalFormat("###.#");
        final long kb = 1024;
        float fileSize = 0;
        String suffix = " KB";
        // Sizes up to exactly 1024 bytes, and negative sizes, give "0 KB". size / kb is integer
        // division, so 1536 bytes gives "1 KB". 3145728 bytes gives 3072, then 3, shown as "3 MB".
        if (size > kb) {
            fileSize = size / kb;
            if (fileSize > 1024) {
                fileSize /= 1024;
                if (fileSize > 1024) {
                    fileSize /= 1024;
                    suffix = " GB";
                } else {
                    suffix = " MB";
                }
            }
        }
        return String.valueOf(dec.format(fileSize) + suffix);
    }


    /**
     * The MIME type that the URL's file extension names, or null when it names none.
     */
    public static String getMimeType(final String url) {
        final String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension == null || extension.isEmpty()) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }

    /**
     * The file that FileChooserActivity returned as its result's file: URI, or null without one.
     */
    public static File getFile(final Context context, final Intent intent) {
        final Uri uri = intent == null ? null : intent.getData();
        if (uri == null || uri.getPath() == null) {
            return null;
        }
        return new File(uri.getPath());
    }
}
