/*
 * Gives the JVM descriptor of a wrapped constructor, such as "<init>(ILjava/lang/String;)V".
 */
package unnamed;

import java.lang.reflect.Constructor;

public final class ConstructorSignature extends BaseItemTitle {
    public final Constructor constructor;

    public ConstructorSignature(Constructor constructor) {
        super();
        this.constructor = constructor;
    }

    @Override
    public final String asString() {
        Class[] parameterTypes = constructor.getParameterTypes();
        // The parameter descriptors are joined with no separator, inside "<init>(" and ")V".
        return ArrayJoiner.joinToString(parameterTypes, "", "<init>(", ")V", TypeDescriptors.DESCRIPTOR_OF, 24);
    }
}
