/*
 * Abstract callback that subclasses implement to react to a Node2 event.
 */
package unnamed;

public abstract class EventHandler {
    public abstract void handleEvent(Node2 node2);
}
