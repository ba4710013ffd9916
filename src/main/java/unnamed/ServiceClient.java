/*
 * Service binding that passes all three constructor arguments unchanged to AccountServiceBase.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceClient extends AccountServiceBase {
    public ServiceClient(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
