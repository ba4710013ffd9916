/*
 * Subscribes a highlight handler and an action handler to a shared executor source and returns the
 * Subscription that carries them. The handlers are wrapped in TaskDispatcher2 objects tagged 12
 * and 13, chained through ForwardingObserver and ObserverAdapter, and subscribed in one call.
 */
package unnamed;

public final class TaskSubmitter {
    public static TaskSubmitter instance;
    public final DialogConfig executor = new DialogConfig();

    public final Subscription submit(HighlightType highlighter, FocusRunnable action) {
        StreamSource source = this.executor;
        TaskDispatcher2 highlightHandler = new TaskDispatcher2(highlighter, 12);
        TaskDispatcher2 actionHandler = new TaskDispatcher2(action, 13);
        CompletionAction completion = ProxyListFactory.emptyAction;
        // The action handler and an empty completion go into the returned Subscription, while the
        // highlight handler goes into the observer.
        Subscription subs = new Subscription(actionHandler, completion);
        try {
            ForwardingObserver observer = new ForwardingObserver(subs, highlightHandler, 0);
            try {
                source.subscribeObserver(new ObserverAdapter(observer));
                return subs;
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                // Only a NullPointerException may leave subscribe, so other failures are reported and wrapped.
                ErrorUtils.throwIfFatal(e);
                ErrorUtils.reportError(e);
                NullPointerException wrapped = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                wrapped.initCause(e);
                throw wrapped;
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw CommonUtils.createException(e, e, "Actually not, but can't throw other exceptions due to RS", e);
        }
    }
}
