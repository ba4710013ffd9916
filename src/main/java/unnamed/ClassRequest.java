/*
 * Value object pairing a class id with its type parameters, so that equal requests compare and
 * hash alike.
 */
package unnamed;

import java.util.List;

public final class ClassRequest {

    public final ClassId classId;

    public final List typeParameters;

    public ClassRequest(ClassId classId, List typeParameters) {
        this.classId = classId;
        this.typeParameters = typeParameters;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClassRequest)) {
            return false;
        }
        ClassRequest o = (ClassRequest) other;
        // The class ids are compared through Intrinsics.areEqual and the lists by List.equals, so
        // parameter order matters.
        return Intrinsics.areEqual(this.classId, o.classId) && this.typeParameters.equals(o.typeParameters);
    }

    @Override
    public final int hashCode() {
        // The usual 31-multiplier mix; both fields are dereferenced, so neither may be null.
        int i = this.classId.hashCode();
        return this.typeParameters.hashCode() + (i * 31);
    }

    @Override
    public final String toString() {
        return "ClassRequest(classId=" + this.classId + ", typeParametersCount=" + this.typeParameters + ')';
    }
}
