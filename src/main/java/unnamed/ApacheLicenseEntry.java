/*
 * Describes one license entry: a fixed display name, plus summary text read from a raw resource
 * through the base-class helper, which needs a Context.
 */
package unnamed;

import android.content.Context;

/**
 * License entry for the Apache Software License, version 2.0.
 */
public final class ApacheLicenseEntry extends lb2 {

    private static final long serialVersionUID = 4854000061990891449L;

    @Override
    public final String b(){
        return "Apache Software License 2.0";
    }

    @Override
    public final String c(Context context) {
        return lb2.a(context, RawResourceIds.asl_20_summary);
    }
}
