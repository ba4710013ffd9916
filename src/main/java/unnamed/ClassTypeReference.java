/*
 * Wraps a Java Class and reports Kotlin-style type information about it. Names come from
 * AccountFilter lookups for primitives and arrays, with a fallback to the class's own names.
 * Instance checks treat the 23 FunctionArity classes by arity. Equality and hashing are keyed on
 * the class that TypeFactory.toJavaClass resolves. The static block builds the arity table once,
 * when the class initializes, so every instance shares it.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public final class ClassTypeReference implements NamedType, JavaClassHolder {

    /**
     * Function classes mapped to their arity.
     */
    public static final Map kotlinClasses;

    public final Class jClass;

    static {
        Iterable functionClasses = EncoderUtils.asIterable(new Class[]{FunctionArity0.class, FunctionArity1.class,
                FunctionArity2.class, FunctionArity3.class, FunctionArity4.class, FunctionArity5.class,
                FunctionArity6.class, FunctionArity7.class, FunctionArity8.class, FunctionArity9.class,
                FunctionArity10.class, FunctionArity11.class, FunctionArity12.class, FunctionArity13.class,
                FunctionArity14.class, FunctionArity15.class, FunctionArity16.class, FunctionArity17.class,
                FunctionArity18.class, FunctionArity19.class, FunctionArity20.class, FunctionArity21.class,
                FunctionArity22.class});
        // Presizes the list from the iterable's size, passing 10 as the default for sizeOrDefault.
        ArrayList entries = new ArrayList<>(IterableUtils.sizeOrDefault(functionClasses, 10));
        int index = 0;
        for (Object item : functionClasses) {
            int nextIndex = index + 1;
            // A negative counter means the int wrapped. throwIndexOverflow is expected to throw;
            // if it returns, throw null raises a NullPointerException instead.
            if (index < 0) {
                EncoderUtils.throwIndexOverflow();
                throw null;
            }
            Class kclass = (Class) item;
            Integer arity = index;
            // Pairs each class with its position in the array, so FunctionArity0 maps to 0 and
            // FunctionArity22 to 22.
            entries.add(new CurrencyEntry(kclass, arity));
            index = nextIndex;
        }
        kotlinClasses = MapFactory.toMap(entries);
    }

    public ClassTypeReference(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public final String getTypeName() {
        // Anonymous and local classes have no qualified type name here, so null is returned.
        if (jClass.isAnonymousClass() || jClass.isLocalClass()) {
            return null;
        }
        // For a primitive component, the looked-up name gets "Array" appended. Any other
        // component, including a nested array such as the int[] inside int[][], gives
        // "kotlin.Array".
        if (jClass.isArray()) {
            Class component = jClass.getComponentType();
            String arrayName = null;
            if (component.isPrimitive()) {
                String nullable = AccountFilter.primitiveQualifiedName(component.getName());
                if (nullable != null) {
                    arrayName = nullable.concat("Array");
                }
            }
            return arrayName != null ? arrayName : "kotlin.Array";
        }

        // Uses the lookup only when it has an entry for the binary name; otherwise it uses the
        // canonical name, which Class itself reports as null for classes without one.
        String javaLangPrimitiveFqName = AccountFilter.primitiveQualifiedName(jClass.getName());
        return javaLangPrimitiveFqName != null ? javaLangPrimitiveFqName : jClass.getCanonicalName();
    }

    @Override
    public final Class getJavaClass() {
        return jClass;
    }

    /**
     * Always throws IllegalTypeException, so callers never get a boolean back.
     */
    @Override
    public final boolean isValid() {
        throw new IllegalTypeException();
    }

    /**
     * Both sides are resolved through TypeFactory.toJavaClass, matching hashCode, so two
     * references to the same class are equal.
     */
    @Override
    public final boolean equals(Object other) {
        return other instanceof ClassTypeReference
                && TypeFactory.toJavaClass(this).equals(TypeFactory.toJavaClass((NamedType) other));
    }

    @Override
    public final boolean matches(ViewModelInstance value) {
        Class thisClass = jClass;

        // A FunctionArity class matches when ViewUtils4.isFunctionOfArity accepts the value for
        // that arity, e.g. 2 for FunctionArity2.
        Integer arity = (Integer) kotlinClasses.get(thisClass);
        if (arity != null) {
            return ViewUtils4.isFunctionOfArity(arity.intValue(), value);
        } else {
            // isInstance on a primitive class such as int.class is false for every object.
            // Primitives are therefore mapped through TypeReferences and TypeFactory to another
            // class first.
            Class thatClass = thisClass.isPrimitive() ? TypeFactory.toJavaClass(TypeReferences.INSTANCE.forClass(thisClass)) : thisClass;
            return thatClass.isInstance(value);
        }
    }

    @Override
    public final String getSimpleName() {
        if (jClass.isAnonymousClass()) {
            return null;
        }

        // For a local class, substringAfter is applied with the enclosing method or constructor
        // name plus '$'; without either, substringAfterDollar handles the simple name.
        if (this.jClass.isLocalClass()) {
            String simpleName = jClass.getSimpleName();
            Method enclosingMethod = jClass.getEnclosingMethod();

            if (enclosingMethod != null) {
                return KotlinStringUtils.substringAfter(simpleName, enclosingMethod.getName() + '$');
            }
            Constructor enclosingConstructor = jClass.getEnclosingConstructor();
            if (enclosingConstructor != null) {
                return KotlinStringUtils.substringAfter(simpleName, enclosingConstructor.getName() + '$');
            }
            return KotlinStringUtils.substringAfterDollar(simpleName);
        }
        // Same array rule as getTypeName, but it yields simple names and falls back to "Array".
        if (jClass.isArray()) {
            Class component = jClass.getComponentType();
            String arrayName = null;
            if (component.isPrimitive()) {
                String nullable = AccountFilter.primitiveSimpleName(component.getName());
                if (nullable != null) {
                    arrayName = nullable.concat("Array");
                }
            }
            return arrayName != null ? arrayName : "Array";
        }

        String javaLangPrimitiveSimpleName = AccountFilter.primitiveSimpleName(jClass.getName());
        return javaLangPrimitiveSimpleName != null ? javaLangPrimitiveSimpleName : jClass.getSimpleName();
    }

    @Override
    public final int hashCode() {
        return TypeFactory.toJavaClass(this).hashCode();
    }

    @Override
    public final String toString() {
        return jClass.toString() + " (Kotlin reflection is not available)";
    }

}
