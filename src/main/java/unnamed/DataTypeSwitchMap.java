/*
 * Fills a table indexed by PrimitiveType ordinal with case numbers 1 to 8 for eight of the types;
 * any other slot stays 0, which matches no case.
 */
package unnamed;

/**
 * Maps {@link PrimitiveType} constants to switch case indices.
 */
public abstract class DataTypeSwitchMap {

  public static final int[] $SwitchMap$unnamed$PrimitiveType;

  static {
    int[] cases = new int[PrimitiveType.values().length];
    // Each store sits in its own try, so a constant missing at run time leaves only its own slot
    // at 0.
    try {
      cases[PrimitiveType.BOOLEAN.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      cases[PrimitiveType.CHAR.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      cases[PrimitiveType.BYTE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      cases[PrimitiveType.SHORT.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      cases[PrimitiveType.INT.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      cases[PrimitiveType.FLOAT.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      cases[PrimitiveType.LONG.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      cases[PrimitiveType.DOUBLE.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$unnamed$PrimitiveType = cases;
  }

}
