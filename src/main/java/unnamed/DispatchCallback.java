/*
 * Routes a single Consumer callback to one of four handlers, chosen by an integer kind fixed at
 * construction, with target holding the receiver for that kind. Kind 0 posts a font result to a
 * helper. Kind 1 hands the result to every listener registered under a string key, taking that
 * list out of a shared registry under a lock. Kind 2 answers with a fixed empty response, and
 * every other kind forwards a consume status to a listener.
 */
package unnamed;

import java.util.ArrayList;

public final class DispatchCallback implements androidx.core.util.Consumer {
    public final int kind;
    public final Object target;

    public DispatchCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only the listener is stored; kind 3 has no case of its own and is handled by the default
     * branch.
     */
    public DispatchCallback(ConsumeRequest request, PurchaseListener target) {
        this.kind = 3;
        this.target = target;
    }

    @Override
    public final void accept(Object t) {
        switch (kind) {
            case 0: {
                FontResult result = (FontResult) t;
                if (result == null) {
                    // A null result is replaced by a FontResult built from -3, so the helper never
                    // receives null.
                    result = new FontResult(-3);
                }

                ((AutofillWindowHelper) target).postTypeface(result);
                break;
            }
            case 1: {
                FontResult result = (FontResult) t;
                ArrayList listeners;
                // Lookup and removal happen together under FontLoader.lock, so a second call for
                // the same key finds no entry and returns, unless listeners were registered again
                // in between.
                synchronized (FontLoader.lock) {
                    listeners = (ArrayList) FontLoader.requestRegistry.get((String) target);
                    if (listeners == null) {
                        return;
                    }

                    FontLoader.requestRegistry.remove((String) target);
                }

                // Listeners run outside the lock, in list order, and each receives the same
                // result.
                for (int i = 0; i < listeners.size(); i++) {
                    ((androidx.core.util.Consumer) listeners.get(i)).accept(result);
                }

                break;
            }
            case 2: {
                final ResponseStatus billingResult = (ResponseStatus) t;

                // The target always receives a response built from 17 and two new empty lists,
                // whatever the incoming status is.
                final RequestHelper response = new RequestHelper(17, new ArrayList(), new ArrayList());

                ((ResultCallback5) target).onResult(response);

                break;
            }
            default:
                final ResponseStatus responseStatus = (ResponseStatus) t;
                ((PurchaseListener) target).onConsumeResponse(responseStatus);
                break;
        }
    }
}
