/*
 * Adds no members to IterableMarker; implementing it only tags a type.
 */
package unnamed;

public interface CancelableTask extends IterableMarker
{
}
