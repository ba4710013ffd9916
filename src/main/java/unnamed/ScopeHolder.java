/*
 * Holds a classifier context and an owner-module callback plus a lazily computed value kept in the
 * given ValueStorage and produced by SwitchFunction kind 24. The static block builds the reflected
 * property for scopeForOwnerModule and one ScopeCache shared by all instances.
 */
package unnamed;

public final class ScopeHolder {

	public static final ReflectedProperty[] delegatedProperties;
	public static final ScopeCache scopeCache;

	public final ClassifierDescriptorHolder context;
	public final Callback3 ownerModule;

	public final LazyValue scopeLazyValue;

	static {
		PropertyReference scopeProperty = new PropertyReference(ScopeHolder.class, "scopeForOwnerModule",
				"getScopeForOwnerModule()Lorg/jetbrains/kotlin/resolve/scopes/MemberScope;", 0);
		delegatedProperties = new ReflectedProperty[]{ReflectionFactory.INSTANCE.property(scopeProperty)};
		scopeCache = new ScopeCache(16);
	}

	public ScopeHolder(
			ClassifierDescriptorHolder c,
			final ValueStorage storage,
			final Callback3 ownerModule
	) {

		this.context = c;
		this.ownerModule = ownerModule;
		SwitchFunction computation = new SwitchFunction(this, 24);
		this.scopeLazyValue = new LazyValue(storage, computation);
	}

}
