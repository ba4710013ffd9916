/*
 * Plain holder of four mutable long values, with no behaviour.
 */
package unnamed;

public final class TimingStats {
  public long firstValue;
  public long secondValue;
  public long thirdValue;
  public long fourthValue;
}
