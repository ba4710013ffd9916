/*
 * Adds getters for settings, an active flag and a state.
 */
package unnamed;

public interface SessionSource extends ClassDescriptorWithName {
    SessionSettings getSettings();

    boolean isActive();

    DeclarationDescriptor getState();
}
