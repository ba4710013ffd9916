/*
 * Registers an emergency-change callback, a TaskDispatcher2 bound to this registrar with code 14,
 * along with the database manager. An SpcException is logged instead of escaping to the caller.
 */
package unnamed;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.ifc.SpcException;

import java.util.List;

public final class EmergencyCallbackRegistrar {
    public List callbacks;

    public final void register(SpAppManager manager) {
        try {
            // Lets the catch below accept the checked exception the native call may throw.
            if (false) {
                throw (SpcException) null;
            }
            manager.getSpcManager().registerEmergencyChangeCallback(new TaskDispatcher2(this, 14), manager.getSpdbManager());
        }
        catch (SpcException spe) {
            SpLog.logException(spe);
        }
    }
}
