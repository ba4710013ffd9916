/*
 * Base for function objects with an arity fixed at construction; getArity reports it and toString
 * renders the object through ck3.a.h.
 */
package unnamed;

import java.io.Serializable;

public abstract class AbstractArityFunction implements ti1, Serializable {
    public final int arity;

    public AbstractArityFunction(int arity) {
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        String rendered = ck3.a.h(this);
        return rendered;
    }
}
