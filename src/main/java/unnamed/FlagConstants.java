/*
 * Abstract base that adds one shared constant, a default flag value of 0.
 */
package unnamed;

public abstract class FlagConstants extends TaskDispatcher {

  public static final int DEFAULT_FLAGS = 0;
}
