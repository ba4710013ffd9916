/*
 * Abstract Resources base that passes null to the one-argument Resources constructor.
 */
package unnamed;

import android.content.res.Resources;

public abstract class NullResources extends Resources {

    protected NullResources() {
        super(null);
    }

}
