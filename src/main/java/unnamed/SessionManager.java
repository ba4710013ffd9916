/*
 * Creates sessions from a type and text, registers fields, and returns an AutofillType snapshot.
 */
package unnamed;

public interface SessionManager {
    Session createSession(String type, String text);

    void register(Field2 ctx);

    AutofillType getSnapshot();
}
