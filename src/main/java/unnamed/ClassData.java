/*
 * An immutable value that groups a name table, a class proto, a metadata version and a source
 * origin. Equality and hashing cover all four fields.
 */
package unnamed;

public final class ClassData {

    public final NameTable nameResolver;
    public final ClassProto classProto;
    public final VersionInfo metadataVersion;
    public final SourceOrigin sourceElement;

    public ClassData(NameTable nameResolver, ClassProto classProto, VersionInfo metadataVersion, SourceOrigin sourceElement) {
        this.nameResolver = nameResolver;
        this.classProto = classProto;
        this.metadataVersion = metadataVersion;
        this.sourceElement = sourceElement;
    }

    @Override
    public final boolean equals(Object o) {
        // Identity is checked first. Otherwise the other object must be a ClassData whose four
        // fields all match: three are compared through CompatHelpers.areEqual and metadataVersion
        // through its own equals, so this side's metadataVersion must be non-null.
        if (this != o) {
            if (o instanceof ClassData) {
                ClassData other = (ClassData) o;
                if (CompatHelpers.areEqual(this.nameResolver, other.nameResolver) && CompatHelpers.areEqual(this.classProto, other.classProto) && this.metadataVersion.equals(other.metadataVersion) && CompatHelpers.areEqual(this.sourceElement, other.sourceElement)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the four hashes with the usual multiplier of 31, in field order, so equal
        // instances give equal hashes. Each field's hashCode is called directly, so all four must
        // be non-null.
        int hashCode = this.nameResolver.hashCode() * 31;
        int hashCode2 = (this.classProto.hashCode() + hashCode) * 31;
        int hashCode3 = (this.metadataVersion.hashCode() + hashCode2) * 31;
        return this.sourceElement.hashCode() + hashCode3;
    }

    @Override
    public final String toString() {
        return "ClassData(nameResolver=" + this.nameResolver + ", classProto=" + this.classProto + ", metadataVersion=" + this.metadataVersion + ", sourceElement=" + this.sourceElement + ")";
    }
}
