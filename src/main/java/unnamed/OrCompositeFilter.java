/*
 * Combines two filters into one. Both transform methods run first and feed its result into second,
 * the two flags are true when either filter's flag is, and findFirstNonNull asks first and only
 * falls back to second when first returns null.
 */
package unnamed;

public final class OrCompositeFilter extends AbstractFilter {

  public final AbstractFilter first;
  public final AbstractFilter second;

  public OrCompositeFilter(final AbstractFilter first,
                           final AbstractFilter second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public ItemCollection applyFirstThenSecond(final ItemCollection collection) {
    // Order matters: second sees what first produced, not the original collection.
    final ItemCollection transformable = first.applyFirstThenSecond(collection);
    return second.applyFirstThenSecond(transformable);
  }

  @Override public boolean isEnabled() { return first.isEnabled() || second.isEnabled(); }
  @Override public boolean isActive() { return first.isActive() || second.isActive(); }

  @Override
  public AbstractType transformChain(final AbstractType intermediate,
                                     final eu4 variance) {
    final AbstractType transformedByFirst = first.transformChain(intermediate, variance);
    return second.transformChain(transformedByFirst, variance);
  }
  
  @Override
  public yo4 findFirstNonNull(final AbstractType type) {
    final yo4 result = first.findFirstNonNull(type);
    return result == null ? second.findFirstNonNull(type) : result;
  }
}
