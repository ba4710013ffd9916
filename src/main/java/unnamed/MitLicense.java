/*
 * License whose name is the fixed text MIT License and whose summary is read, through the
 * inherited getString, from the mit_summary raw resource.
 */
package unnamed;

import android.content.Context;

public final class MitLicense extends License {
    private static final long serialVersionUID = 5673599951781482594L;

    @Override
    public final String getName() {
        return "MIT License";
    }

    @Override
    public final String getSummary(Context context) {
        return getString(context, RawResourceIds.mit_summary);
    }

}
