/*
 * Immutable wrapper carrying one Class reference, assigned once in the constructor.
 */
package unnamed;

public final class ClassHolder
{
    public final Class type;

    public ClassHolder(Class cls)
    {
        type = cls;
    }
}
