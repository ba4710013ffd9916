/*
 * Marker subtype of CallbackContract that adds no members of its own.
 */
package unnamed;

public interface CredentialCallbackContract extends CallbackContract {}
