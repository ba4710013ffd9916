/*
 * A property reference whose receiver is supplied on each call instead of being bound.
 * computeReflected builds the reflected form through ReflectionSupport.factory, and getSource
 * reads the source function from that form. get and invoke both call that function with the given
 * receiver, so they return the same value.
 */
package unnamed;

public class UnboundPropertyRef extends PropertyRefBase implements ReceiverProperty {
    public UnboundPropertyRef(Class owner, String name, String signature, int flags) {
        super(ReceiverSentinel.NO_RECEIVER, owner, name, signature, flags);
    }

    @Override
    public final RecordValueFunction getSource() {
        return ((ReceiverProperty) getReflected()).getSource();
    }

    @Override
    public final ReflectiveCallable computeReflected() {
        return ReflectionSupport.factory.createProperty(this);
    }

    @Override
    public Object get(Object receiver) {
        return getSource().call(receiver);
    }

    @Override
    public final Object invoke(Object receiver) {
        return get(receiver);
    }
}
