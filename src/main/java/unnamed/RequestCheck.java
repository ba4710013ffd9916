/*
 * Gates delivery of a vault operation's result by re-reading the controller's isActive, isPaused
 * and requestId on every call, and comparing requestId with the id captured at construction.
 */
package unnamed;

import java.util.function.BooleanSupplier;

/**
 * Tells a password generator vault operation whether its screen still wants the result: the
 * screen is active and not paused, and no reset has happened since the request was made (a reset
 * bumps requestId). kind 0 is the history load, 1 saving the typed password.
 */
public final class RequestCheck implements BooleanSupplier {
    public final PasswordGeneratorController controller;
    public final int requestId;
    public final int kind;

    public RequestCheck(PasswordGeneratorController controller, int requestId, int kind) {
        this.controller = controller;
        this.requestId = requestId;
        this.kind = kind;
    }

    @Override
    public final boolean getAsBoolean() {
        // The flags are read live, so a pause makes this false until the controller resumes, and
        // any change of requestId makes it false for this check.
        return controller.isActive && !controller.isPaused && controller.requestId == requestId;
    }
}
