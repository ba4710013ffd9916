/*
 * Lists four Kotlin unsigned types, each with its class id, its short name, and an array class id
 * made by appending Array to that name. For example, kotlin/UInt gives UIntArray in the same
 * package.
 */
package unnamed;

public enum UnsignedType {
   UBYTE(NodeKey.parseClassId("kotlin/UByte", false)),
   USHORT(NodeKey.parseClassId("kotlin/UShort", false)),
   UINT(NodeKey.parseClassId("kotlin/UInt", false)),
   ULONG(NodeKey.parseClassId("kotlin/ULong", false));

   public final ClassId classId;
   public final MethodName shortName;
   public final ClassId arrayClassId;

   private UnsignedType(final ClassId classId) {
      this.classId = classId;
      this.shortName = classId.getShortClassName();
      this.arrayClassId = new ClassId(classId.packageFqName, MethodName.of(shortName.asString() + "Array"));
   }
}
