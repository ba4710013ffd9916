/*
 * Callable member that can be invoked with positional arguments or an argument map, and reports
 * its name, parameters, return and type parameters, visibility and modifier flags.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

public interface ReflectiveCallable extends Annotated {
    Object call(Object... args);

    Object callBy(Map arguments) throws CloneNotSupportedException, InstantiationException, InvocationTargetException, ReflectionCallException;

    String getName();

    List getParameters();

    TypeRef getReturnType();

    List getTypeParameters();

    VisibilityRef getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
