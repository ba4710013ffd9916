/*
 * Abstract base joining SpBinderStub with TransitionHolder, adding one zero constant.
 */
package unnamed;

public abstract class BaseTransitionHolder extends SpBinderStub implements TransitionHolder {
    public static final int ZERO = 0;
}
