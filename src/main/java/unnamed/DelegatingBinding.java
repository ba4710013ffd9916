package unnamed;

/**
 * Holds one ActivityContext, fixed at construction.
 */
public final class DelegatingBinding implements ContextBinding {

    public final ActivityContext delegate;

    public DelegatingBinding(ActivityContext activityContext) {
        this.delegate = activityContext;
    }

}
