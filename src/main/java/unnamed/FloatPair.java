package unnamed;

public final class FloatPair {

  public static final FloatPair DEFAULT;
  public final float first;
  public final float second;

  public FloatPair(float first, float second) {
    this.first = first;
    this.second = second;
  }

  static {
    DEFAULT = new FloatPair(3);
  }

  public FloatPair(int flags) {
    // Bit 0 of flags set gives first 0, else 1; second is always 0. DEFAULT uses 3, giving (0, 0).
    this((flags & 1) != 0 ? 0.0f : 1.0f, 0.0f);
  }
}
