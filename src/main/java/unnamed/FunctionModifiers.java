/*
 * Adds external, infix, inline and operator flags to a callable, restating isSuspend.
 */
package unnamed;

public interface FunctionModifiers extends ReflectiveCallable, CallbackContract {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
