/*
 * Serializable wrapper around one fixed object whose equality, hash and text all come from that
 * object: equals compares the wrapped objects through ObjectUtil.equal, hashCode hashes a
 * one-element array, and toString prints Suppliers.ofInstance(value).
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class ConstantSupplier implements Serializable {
    public final Object instance;

    public ConstantSupplier(Object instance) {
        this.instance = instance;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ConstantSupplier) {
            return ObjectUtil.equal(this.instance, ((ConstantSupplier) obj).instance);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.instance});
    }

    @Override
    public final String toString() {
        return TextUtil.concat("Suppliers.ofInstance(", this.instance.toString(), ")");
    }
}
