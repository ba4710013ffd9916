/*
 * Wraps an inner selector as a :has() pseudo-class and prints it as :has(inner). Its specificity
 * is ten times the inner one, so an inner 3 gives 30.
 */
package unnamed;

public final class HasPseudoSelector extends DelegatingFlag {

    @Override
    public int specificity() {
        return this.selector.specificity() * 10;
    }

    @Override
    public String toString() {
        return String.format(":has(%s)", this.selector);
    }

    static {
        new DataSourceHolder(new ObjectFactory2(7));
    }

    public HasPseudoSelector(Selector selector) {
        super(selector);
    }
}
