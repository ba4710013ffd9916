package unnamed;

/** Enum describing the possible field types. */
public enum FieldType {
  INT(Integer.valueOf(0)),
  LONG(Long.valueOf(0L)),
  FLOAT(Float.valueOf(0F)),
  DOUBLE(Double.valueOf(0D)),
  BOOLEAN(Boolean.valueOf(false)),
  STRING(""),
  BYTE_STRING(ByteSequence.EMPTY),
  /**
   * ENUM and MESSAGE have no shared default, so their defaultValue is null.
   */
  ENUM(null),
  MESSAGE(null);

  /** The default value for the FieldType. */
  public final Object defaultValue;

  FieldType(Object defaultValue) {
    this.defaultValue = defaultValue;
  }
}
