/*
 * A TaggedWrapper whose H always throws IllegalStateException naming the descriptor, so any call
 * to H ends as an error.
 */
package unnamed;

public final class ConstructorRejector extends TaggedWrapper {
    public ConstructorRejector(Object obj, int i) {
        super(obj, i);
    }

    @Override // unnamed.TaggedWrapper
    public final Object H(FunctionDescriptorBase functionDescriptorBase, Object obj) {
        // A non-fq4 argument fails here with ClassCastException before the IllegalStateException
        // is reached.
        fq4 data = (fq4) obj;
        throw new IllegalStateException("No constructors should appear here: " + functionDescriptorBase);
    }
}
