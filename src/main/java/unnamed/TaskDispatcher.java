/*
 * Base for dispatchers that serve as the interceptor element of an execution context. Subclasses
 * supply dispatch, while findKey and withoutKey answer lookups and removals for either the plain
 * interceptor key or a NestedWrapper key whose function selects this element. withParallelism
 * checks the count and wraps this dispatcher in a ParallelDispatcher.
 */
package unnamed;

public abstract class TaskDispatcher extends ContextElement implements Interceptor {
    public static final NestedWrapper DEFAULT = new NestedWrapper(InterceptorKeys.interceptor, new FunctionWrapper(9));

    public TaskDispatcher() {
        super(InterceptorKeys.interceptor);
    }

    public abstract void dispatch(ExecutionContext context, Runnable runnable);

    @Override
    public final ExecutionContext withoutKey(Executor2 contextKey) {
        ExecutionContext result = this;
        // A NestedWrapper key matches only when it is this element's key or wraps it. Its function
        // must also return non-null for this element to be removed.
        if (contextKey instanceof NestedWrapper) {
            NestedWrapper nestedWrapper = (NestedWrapper) contextKey;
            Executor2 ownKey = this.key;
            if (ownKey != nestedWrapper && nestedWrapper.delegate != ownKey) {
                return this;
            }
            if ((Interceptor) nestedWrapper.dispatcher.invoke(this) == null) {
                return result;
            }
        } else if (InterceptorKeys.interceptor != contextKey) {
            return result;
        }
        // Removing this single element leaves the empty context.
        result = EmptyContext.INSTANCE;
        return result;
    }

    public boolean isDispatchNeeded(ExecutionContext context) {
        // Every dispatcher reports that dispatch is needed, except those that implement
        // FlagConstants.
        return !(this instanceof FlagConstants);
    }

    public TaskDispatcher withParallelism(int i) {
        ParallelismChecks.check(i);
        return new ParallelDispatcher(this, i);
    }

    @Override
    public final Interceptor findKey(Executor2 contextKey) {
        if (!(contextKey instanceof NestedWrapper)) {
            if (InterceptorKeys.interceptor == contextKey) {
                return this;
            }
            return null;
        }
        NestedWrapper nestedWrapper = (NestedWrapper) contextKey;
        if (this.key != nestedWrapper && nestedWrapper.delegate != this.key) {
            return null;
        }
        Interceptor interceptor = (Interceptor) nestedWrapper.dispatcher.invoke(this);
        // The instanceof test also turns a null result into null.
        if (interceptor instanceof Interceptor) {
            return interceptor;
        }
        return null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '@' + ActivityLauncher.hexAddress(this);
    }
}
