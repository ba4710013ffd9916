/*
 * Joins ScopedDescriptor and ListenerBase into one type and adds no members.
 */
package unnamed;

public interface ListenerSet
extends ScopedDescriptor,
ListenerBase
{
}
