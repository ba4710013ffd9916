/*
 * Invokes a reflected Method on a fixed receiver, with EmptyList passed to the base. call checks
 * the argument array through KeyParameters.checkArguments and then invokes.
 */
package unnamed;

import kotlin.collections.EmptyList;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class ReflectiveMethodCallable extends BaseMethodInvoker implements MethodCallable {

    public final Object receiver;

    public ReflectiveMethodCallable ( final Object receiver , final Method method )
    {
        super( method , EmptyList.INSTANCE );
        this.receiver = receiver;
    }

    @Override
    public Object call ( final Object[] args ) throws IllegalAccessException, InvocationTargetException
    {
        // A null array fails here with NullPointerException before any check runs.
        args.getClass();
        KeyParameters.checkArguments( this , args );
        // The invoked method receives a copy, not the caller's array.
        final Object result = this.method.invoke( this.receiver, Arrays.copyOf( args, args.length ) );
        return result;
    }
}
