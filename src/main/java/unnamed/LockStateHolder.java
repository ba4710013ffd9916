/*
 * Holds an ActionViewHolder together with a mutable active flag that starts false.
 */
package unnamed;

public final class LockStateHolder
	implements SizeSpec
{

	public final ActionViewHolder source;
	public boolean active;

	public LockStateHolder(ActionViewHolder holder)
	{
		source = holder;
	}
}
