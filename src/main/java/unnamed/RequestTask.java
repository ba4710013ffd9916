/*
 * Registers a result request for an EximBaseFragment when executed: it builds a key from the
 * fragment's who value and a request counter, registers the callback and handler under it, and
 * publishes the returned LauncherAction through resultRef.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class RequestTask extends ef1 {
    public final EximBaseFragment fragment;
    public final ContentInfoWrapper requestFactory;
    public final AtomicReference resultRef;
    public final ResultContract requestCallback;
    public final ResultHandler requestHandler;

    public RequestTask(EximBaseFragment fragment, ContentInfoWrapper requestFactory, AtomicReference resultRef, ResultContract requestCallback, ResultHandler requestHandler) {
        this.fragment = fragment;
        this.requestFactory = requestFactory;
        this.resultRef = resultRef;
        this.requestCallback = requestCallback;
        this.requestHandler = requestHandler;
    }

    @Override
    public final void execute() {
        BaseFragment baseFragment = this.fragment;
        // For who f1 with the counter at 3 the key is fragment_f1_rq#3 and the counter moves to 4,
        // so each call gets a new key.
        String baseFragmentName = "fragment_" + baseFragment.who + "_rq#" + baseFragment.nextRequestCode.getAndIncrement();
        ResultRegistry registry = ((ResultRegistry)requestFactory.apply(null));
        LauncherAction registryAction = registry.register(baseFragmentName, baseFragment, requestCallback, requestHandler);

        resultRef.set(registryAction);
    }
}
