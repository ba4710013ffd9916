/*
 * Declares one callback with no arguments. Implementers get no details through the call.
 */
package unnamed;

/**
 * Told when the network connection changes (NetworkMonitor's listeners, the local sync servers).
 */
public interface ConnectionListener {
    void run();
}
