/*
 * Immutable value naming a member by owning class, name, parameter text and return text, with
 * equality and hashing over exactly those four parts.
 */
package unnamed;

public final class NameAndSignature {
    public final String classInternalName;
    public final NameValue name;
    public final String parameters;
    public final String returnType;

    public final String qualifiedName;

    public NameAndSignature(String classInternalName, NameValue name, String parameters, String returnType) {
        this.classInternalName = classInternalName;
        this.name = name;
        this.parameters = parameters;
        this.returnType = returnType;
        this.qualifiedName = this.classInternalName + "." + this.name + "(" + parameters + ')' + returnType;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NameAndSignature)) {
            return false;
        } else {
            NameAndSignature that = (NameAndSignature) other;
            // Each part is compared with equals, so a null field in this instance throws
            // NullPointerException here.
            return this.classInternalName.equals(that.classInternalName)
                    && this.name.equals(that.name)
                    && this.parameters.equals(that.parameters)
                    && this.returnType.equals(that.returnType);
        }
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain over the same four fields equals uses, so equal objects hash
        // equally.
        int result = this.classInternalName.hashCode();
        result = 31 * result + this.name.hashCode();
        result = 31 * result + this.parameters.hashCode();
        result = 31 * result + this.returnType.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "NameAndSignature(" +
                "classInternalName=" + this.classInternalName + ", " +
                "name=" + this.name + ", " +
                "parameters=" + this.parameters + ", " +
                "returnType=" + this.returnType + ")";
    }
}
