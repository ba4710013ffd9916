package unnamed;

import io.reactivex.disposables.Disposable;

/**
 * Callbacks for a stream consumer: its subscription handle, each item, completion and error.
 */
public interface Subscriber2 {
    void onComplete();
    void onError(Throwable e);
    void onNext(Object object);
    void onSubscribe(Disposable task);
}
