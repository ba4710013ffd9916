/*
 * Declares one method that takes any object and returns an RxJava Disposable handle.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public interface Converter {
    public Disposable convert(Object value);
}
