/*
 * Bundles a callback, fixed at construction, with context, items and state slots that stay public
 * and can be reassigned later.
 */
package unnamed;

public final class ActionCallbackHolder {

    public Object context;
    public Object items;
    public final Object callback;

    public Object state;

    public ActionCallbackHolder(Object callback, Object context, Object items, Object state) {
        this.callback = callback;
        this.context = context;
        this.items = items;
        this.state = state;
    }
}
