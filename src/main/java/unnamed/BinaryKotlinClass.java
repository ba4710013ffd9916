/*
 * Wraps a compiled Kotlin class described by a ClassKey. The constructor derives the class's
 * internal name and, only for multifile class parts, the facade class's internal name. getClassId
 * splits the stored internal name into a package path and a short name, and toString and
 * getPresentableString use that result for display.
 */
package unnamed;

public final class BinaryKotlinClass implements KotlinJvmBinaryClass {
  public final InternalName classId;
  public final InternalName facadeClassName;
  public final ClassKey classHeader;

  public BinaryKotlinClass(ClassKey classKey, ClassProto nameResolver, StringTableReader typeTable, ClassSource version) {
    classKey.getClass();
    nameResolver.getClass();
    typeTable.getClass();
    ClassId classId = ClassIdMapping.getClassId(classKey.clazz);
    this.classId = new InternalName(InternalName.internalNameOf(classId));
    TypeInfo facadeClassName = classKey.typeInfo;
    String facadeClassName2 = facadeClassName.multifileClassName;
    // Only multifile class parts keep the facade name; for any other kind it is dropped, and an
    // empty name also leaves facadeClassName null.
    if (facadeClassName.kind != Kind.MULTIFILE_CLASS_PART) {
      facadeClassName2 = null;
    }
    this.facadeClassName = (facadeClassName2 == null || facadeClassName2.length() <= 0) ? null : InternalName.fromInternalName(facadeClassName2);
    this.classHeader = classKey;
    ProtoExtension metadataVersion = ProtoFlags.moduleName;
    metadataVersion.getClass();
    Integer extension2 = (Integer) VisibilityPropagation.getExtension(nameResolver, metadataVersion);
    if (extension2 != null) {
      typeTable.getString(extension2.intValue());
    }
  }

  public final ClassId getClassId() {
    String str = this.classId.value;
    // For example, in "a/b/C" the last slash is at index 3, giving the package "a.b" and the short
    // name "C"; a name with no slash gets the root package.
    int lastIndexOf = str.lastIndexOf("/");
    HierarchyNode packageFqName;
    if (lastIndexOf == -1) {
      packageFqName = HierarchyNode.ROOT;
      if (packageFqName == null) {
        InternalName.reportNull(9);
        throw null;
      }
    } else {
      packageFqName = new HierarchyNode(str.substring(0, lastIndexOf).replace('/', '.'));
    }
    String string = this.classId.asString();
    string.getClass();
    return new ClassId(packageFqName, MethodName.of(KotlinStringUtils.substringAfterLast(string, '/')));
  }

  @Override
  public String toString() {
    return BinaryKotlinClass.class.getSimpleName() + ": " + classId;
  }

  @Override public String getPresentableString() {
    StringBuilder sb = new StringBuilder();
    sb.append("Class '");
    sb.append(getClassId().asSingleFqName().fqName.value);
    sb.append('\'');
    return sb.toString();
  }
}
