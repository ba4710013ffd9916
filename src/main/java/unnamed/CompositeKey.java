/*
 * Value key made of two non-null strings, scope and name, compared field by field and rendered as
 * "scope:name".
 */
package unnamed;

public final class CompositeKey extends pl1
{
    public final String scope;

    public final String name;

    /**
     * Both arguments are checked before assignment, so the fields are never null and hashCode can
     * use them without a guard.
     */
    public CompositeKey(final String scope, final String name) {
        super(18);
        if (scope == null) {
            throw new NullPointerException("scope");
        }
        if (name == null) {
            throw new NullPointerException("name");
        }
        this.scope = scope;
        this.name = name;
    }

    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof CompositeKey) {
            final CompositeKey compositeKey = (CompositeKey)o;
            if (nx1.e(this.scope, compositeKey.scope) && nx1.e(this.name, compositeKey.name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Scope is weighted by 31: scope "a" (97) and name "b" (98) give 98 + 97 * 31 = 3105.
        return this.name.hashCode() + this.scope.hashCode() * 31;
    }

    @Override
    public final String describe() {
        return this.scope + ':' + this.name;
    }
}
