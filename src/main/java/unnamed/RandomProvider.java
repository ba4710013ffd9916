/*
 * Supplies PlatformRandom with the Random held in a LocalValue, rejecting a null value with
 * NullPointerException.
 */
package unnamed;

import java.util.Random;

public final class RandomProvider extends PlatformRandom {
  public final LocalValue randomHolder = new LocalValue(6);

  @Override
  public final Random getImpl() {
    Object value = this.randomHolder.get();
    value.getClass();
    return (Random)value;
  }
}
