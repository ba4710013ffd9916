/*
 * Callback that resolves members of a given name in the owner's scope using a non-tracked lookup.
 * Mode 0 resolves functions, and any other mode resolves properties.
 */
package unnamed;

public final class ReducerAdapter implements Callback3
{
	public final int mode;
	public final MemberScopeOwner owner;

	public ReducerAdapter(MemberScopeOwner owner, int mode)
	{
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public Object invoke(Object value)
	{
		int currentMode = mode;
		MemberScopeOwner scopeOwner = owner;
		switch(currentMode)
		{
			case 0:
			{
				MethodName name = (MethodName) value;
				// A null name is reported with code 8 before throwing, which marks it as the
				// function-lookup case.
				if(name == null)
				{
					MemberScopeOwner.reportNull(8);
					throw null;
				}
				return scopeOwner.resolve(name, scopeOwner.getScope().getFunctions(name, LookupOrigin.FOR_NON_TRACKED_SCOPE));
			}
			default:
			{
				MethodName name = (MethodName) value;
				if(name == null)
				{
					// The property branch reports code 4 for a null name.
					MemberScopeOwner.reportNull(4);
					throw null;
				}
				return scopeOwner.resolve(name, scopeOwner.getScope().getProperties(name, LookupOrigin.FOR_NON_TRACKED_SCOPE));
			}
		}
	}
}
