/*
 * Computes a value about a ReflectedType on demand, with kind choosing which one. Kind 0 converts
 * the owner's type. Any other kind reads the owner's Java type and returns that type's
 * parameterized type arguments.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Objects;

public final class DeferredTypeProvider implements Provider4 {
    public final int kind;
    public final ReflectedType owner;

    public DeferredTypeProvider(ReflectedType reflectedType, int kind) {
        this.kind = kind;
        this.owner = reflectedType;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        ReflectedType reflectedType = this.owner;
        switch (i) {
            case 0:
                return reflectedType.convert(reflectedType.type);
            default:
                SoftLazyValue computeJavaType = reflectedType.computeJavaType;
                // computeJavaType may be absent, giving null here. requireNonNull then throws
                // NullPointerException rather than passing null on to the helper.
                Type type = computeJavaType != null ? (Type) computeJavaType.invoke() : null;
                Objects.requireNonNull(type);
                return ReflectClassHelpers.getParameterizedTypeArguments(type);
        }
    }
}
