/*
 * Decides which entries the file chooser lists. Hidden entries are always dropped and every other
 * directory is kept, while plain files pass only when the activity's extension is null or matches
 * the end of the name.
 */
package unnamed;

import com.cyvatro.android.filechooser.FileChooserActivity;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * FileChooserActivity's filter, picked by index. Case 2 (hasVisibleChildren) lets through what
 * the chooser lists: visible directories, and visible files whose lowercased name ends with the
 * chooser's extension.
 */
public final class ChooserFileFilter implements FileFilter {
    public final FileChooserActivity activity;
    public final int index;

    public ChooserFileFilter(FileChooserActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        if (file.isHidden()) {
            return false;
        }
        if (file.isDirectory()) {
            return true;
        }
        // Read on each call, so a change to the activity's extension affects later listings. Both
        // sides are lowercased with Locale.ROOT: with extension ".PDF", "Report.pdf" passes and
        // "report.pdfx" does not.
        String extension = activity.fileExtension;
        return file.isFile() && (extension == null || file.getName().toLowerCase(Locale.ROOT).endsWith(extension.toLowerCase(Locale.ROOT)));
    }
}
