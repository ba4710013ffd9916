/*
 * Immutable description of one available source or target as reported by EximSession. The numeric
 * id is decoded into an EximSourceId, and the supported extensions are kept as one comma-separated
 * string that getSupportedFileExts splits on demand.
 */
package com.cyvatro.android.spexim.api.ifc;

import java.util.ArrayList;

public final class EximSourceInfo {
    private final EximSourceId sourceId;
    private final String name;
    private final String exportHelpUrl;
    private final String supportedFileExtensionsCsv;

    public EximSourceInfo(int sourceId, String name, String exportHelpUrl, String supportedFileExtensionsCsv) {
        this.sourceId = EximSourceId.fromValue(sourceId);
        this.name = name;
        this.exportHelpUrl = exportHelpUrl;
        this.supportedFileExtensionsCsv = supportedFileExtensionsCsv;
    }

    public EximSourceId getSourceId() {
        return sourceId;
    }

    public String getName() {
        return name;
    }

    public String getExportHelpUrl() {
        return exportHelpUrl;
    }

    /**
     * Returns a new array each call. Example: " csv, ,xml," splits into " csv", " ", "xml" and a
     * final empty token; after trimming, blanks are dropped, giving [csv, xml].
     */
    public String[] getSupportedFileExts() {
        if (supportedFileExtensionsCsv == null || supportedFileExtensionsCsv.isEmpty()) {
            return new String[0];
        }

        ArrayList<String> extensions = new ArrayList<>();
        int index = 0;
        // Allows index to equal the length, so a trailing comma yields one empty final token that
        // the trim check discards; the loop ends through the break once no comma remains.
        while (index <= supportedFileExtensionsCsv.length()) {
            int next = supportedFileExtensionsCsv.indexOf(',', index);
            String token = supportedFileExtensionsCsv.substring(index,
                    next == -1 ? supportedFileExtensionsCsv.length() : next);
            token = token.trim();
            if (!token.isEmpty()) {
                extensions.add(token);
            }
            if (next == -1) {
                break;
            }
            index = next + 1;
        }
        return extensions.toArray(new String[0]);
    }
}
