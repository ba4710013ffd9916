package unnamed;

/**
 * Cancellation handler that either wraps a user supplied callback or disposes a handle on cancel.
 */
public final class CancellationHandler implements CancelHandlerBase
{
	/**
	 * Kind 0 means owner is a Callback3. Any other kind means owner is a DisposeAction.
	 */
	public final int kind;
	public final Object owner;

	public CancellationHandler(Object owner, int kind)
	{
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public String toString()
	{
		int i = kind;
		Object obj = owner;
		switch(i)
		{
			case 0:
				// Shows the callback's class name and this handler's hex address, not the
				// callback's.
				return "CancelHandler.UserSupplied[" + ((Callback3) obj).getClass().getSimpleName() + "@" + ActivityLauncher.hexAddress(this) + "]";
			default:
				return "DisposeOnCancel[" + (DisposeAction) obj + "]";
		}
	}
}
