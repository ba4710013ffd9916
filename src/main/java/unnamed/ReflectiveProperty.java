/*
 * Reads an accessor Method and a type Class from any target object that has public getAccessor and
 * getType methods, invoking them reflectively. Both lookups share one cached pair of Method
 * handles in ReflectionCache, resolved from the first target's class. If either method is missing,
 * the cached pair holds nulls and every later call throws NoSuchMethodError. Any throwable is
 * rethrown through rethrow without wrapping.
 */
package unnamed;

import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.Objects;

public final class ReflectiveProperty extends ReflectedMember {
    public final Object target;

    public ReflectiveProperty(Object target) {
        Objects.requireNonNull(target);
        this.target = target;
    }

    @Override
    public final Member getMember() {
        try {
            Object target = this.target;
            RecordMethods methods = ReflectionCache.recordMethods;
            Method accessor = null;
            // The handles are resolved once from the first target's class and then reused for
            // every target, whatever its class.
            if (methods == null) {
                Class<?> targetClass = target.getClass();
                try {
                    methods = new RecordMethods(targetClass.getMethod("getType"), targetClass.getMethod("getAccessor"));
                } catch (NoSuchMethodException e) {
                    // One missing method nulls both handles, so getType fails as well when only
                    // getAccessor is absent.
                    methods = new RecordMethods(null, null);
                }
                ReflectionCache.recordMethods = methods;
            }
            Method accessorGetter = methods.accessorMethod;
            if (accessorGetter != null) {
                // Reflection failures such as InvocationTargetException reach the caller as
                // thrown, because the catch below rethrows them unwrapped.
                accessor = (Method) Objects.requireNonNull(accessorGetter.invoke(target));
            }
            if (accessor == null) {
                throw new NoSuchMethodError("Can't find `getAccessor` method");
            }
            return accessor;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public final ReflectedType getType() {
        try {
            Object target = this.target;
            RecordMethods methods = ReflectionCache.recordMethods;
            Class<?> type = null;
            if (methods == null) {
                Class<?> targetClass = target.getClass();
                try {
                    methods = new RecordMethods(targetClass.getMethod("getType"), targetClass.getMethod("getAccessor"));
                } catch (NoSuchMethodException e) {
                    methods = new RecordMethods(null, null);
                }
                ReflectionCache.recordMethods = methods;
            }
            Method typeGetter = methods.typeMethod;
            if (typeGetter != null) {
                type = (Class<?>) Objects.requireNonNull(typeGetter.invoke(target));
            }
            if (type == null) {
                throw new NoSuchMethodError("Can't find `getType` method");
            }
            // Only the Class returned by the target's getType is wrapped.
            return new ReflectedClass(type);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure turns this cast into a no-op, and the declared return type only lets callers
        // write throw rethrow(e).
        throw (T) thrown;
    }
}
