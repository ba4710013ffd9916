/*
 * Passes its helper to ViewBinderBase and keeps one shared static ObjectFactory.
 */
package unnamed;

public final class ViewItemBinder extends ViewBinderBase {

    public static final ObjectFactory defaultSpec = new ObjectFactory(13);

    public ViewItemBinder(BindingHelper helper) {
        super(helper);
    }

}
