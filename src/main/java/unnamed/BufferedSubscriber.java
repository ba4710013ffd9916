/*
 * Subclasses supply subscribeActual, and callers go through subscribeSafely. It rethrows a
 * NullPointerException unchanged and wraps any other throwable with Strings.nullPointerWithCause.
 */
package unnamed;

public abstract class BufferedSubscriber {

    public static final int BUFFER_SIZE;
    static {
        // Read from the system property rx2.buffer-size, which defaults to 128. Math.max raises
        // zero or negative values to 1.
        BUFFER_SIZE = Math.max(1, Integer.getInteger("rx2.buffer-size", 128).intValue());
    }

    public final void subscribeSafely(ViewStyleMarker subscriber) {
        try {
            subscribeActual(subscriber);
            return;
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable first) {
            throw Strings.nullPointerWithCause(first, first,
                    "Actually not, but can't throw other exceptions due to RS", first);
        }
    }

    public abstract void subscribeActual(ViewStyleMarker subscriber);
}
