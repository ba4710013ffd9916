package unnamed;

/**
 * A callback function that accepts a {@link Wrapper2}.
 */
public interface Callback2 {

  void onResult(Wrapper2 wrapper);
}
