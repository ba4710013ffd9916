/*
 * Binder proxy for RemoteService whose behavior comes entirely from AccountServiceBase, built from
 * the binder, the interface name and the service id.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy extends AccountServiceBase
	implements RemoteService
{

	public RemoteServiceProxy(IBinder asBinder, String interfaceName, int serviceId)
	{
		super(asBinder, interfaceName, serviceId);
	}
}
