/*
 * Declares cancel, invalidate, failure reporting for a NetworkCall with its IOException, and route
 * lookup.
 */
package unnamed;

import java.io.IOException;

public interface CallCarrier {
    void cancel();

    void invalidate();

    void onFailure(NetworkCall call, IOException e);

    ConnectionRoute getRoute();
}
