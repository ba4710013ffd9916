/*
 * Empty execution context singleton: lookups find nothing, fold returns the initial value, and
 * plus returns the other context unchanged.
 */
package unnamed;

import java.io.Serializable;

public final class EmptyContext implements ExecutionContext, Serializable {

  public static final EmptyContext SINGLETON = new EmptyContext();

  private static final long serialVersionUID = 0;

  /**
   * Deserialization resolves to SINGLETON, keeping a single shared instance.
   */
  private Object readResolve() {
    return SINGLETON;
  }

  @Override
  public ContextElement get(ContextKey key) {
    // getClass only throws NullPointerException on a null key; the result is always null.
    key.getClass();
    return null;
  }

  @Override
  public Object fold(Object initial, ArityFunction operation) {
    return initial;
  }

  @Override
  public ExecutionContext withoutKey(ContextKey key) {
    key.getClass();
    return this;
  }

  @Override
  public ExecutionContext plus(ExecutionContext context) {
    context.getClass();
    return context;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public String toString() {
    return "EmptyCoroutineContext";
  }
}
