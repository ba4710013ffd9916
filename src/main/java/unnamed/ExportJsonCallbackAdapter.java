/*
 * Receives exported JSON through the export callback and keeps the latest non-blank text on the
 * helper, where it can be read later.
 */
package unnamed;

import com.cyvatro.android.spexim.api.ifc.SpeximCxfExportJsonCallback;

public final class ExportJsonCallbackAdapter implements SpeximCxfExportJsonCallback {
    public final ExportJsonCallbackHelper exportJsonCallbackHelper;

    public ExportJsonCallbackAdapter(ExportJsonCallbackHelper exportJsonCallbackHelper) {
        this.exportJsonCallbackHelper = exportJsonCallbackHelper;
    }

    @Override
    public final void callback(String json, Object data) {
        // Blank text, as judged by KotlinStringUtils.isBlank, is dropped, so an earlier export's
        // JSON stays in place; the data argument is not used.
        if (KotlinStringUtils.isBlank(json)) {
            return;
        }
        this.exportJsonCallbackHelper.exportedJson = json;
    }
}
