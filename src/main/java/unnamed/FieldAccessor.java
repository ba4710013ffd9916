/*
 * Callable that reads one reflected Field from a fixed target object, checking the argument
 * array's count before each read.
 */
package unnamed;

import java.lang.reflect.Field;

public final class FieldAccessor extends ReflectiveCaller implements MethodCallable
{
	public final Object target;

	public FieldAccessor(Field field, Object target)
	{
		super(field, false);
		// Calling getClass makes a null field fail at once with NullPointerException.
		field.getClass();
		this.target = target;
	}

	@Override
	public Object call(Object[] args) throws IllegalAccessException
	{
		args.getClass();
		KeyParameters.checkArgumentCount(this, args);
		// For a static field Field.get ignores the target, so target may be null in that case.
		return ((Field) member).get(target);
	}
}
