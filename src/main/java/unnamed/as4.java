/*
 * Lists Kotlin's four unsigned array classes, each storing the identifier obtained from its parsed
 * class path.
 */
package unnamed;

public enum as4 {
    UBYTEARRAY(AutofillUtils.parseClassId("kotlin/UByteArray", false)),
    USHORTARRAY(AutofillUtils.parseClassId("kotlin/UShortArray", false)),
    UINTARRAY(AutofillUtils.parseClassId("kotlin/UIntArray", false)),
    ULONGARRAY(AutofillUtils.parseClassId("kotlin/ULongArray", false));

    public final MethodName arrayClassId;

    private as4(final t70 classId) {
        this.arrayClassId = classId.f();
    }
}
