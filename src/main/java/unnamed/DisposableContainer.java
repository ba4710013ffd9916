/*
 * Contract for collections of Disposable items; each operation reports success.
 */
package unnamed;

public interface DisposableContainer {
    boolean add(Disposable disposable);

    boolean tryRemove(Disposable disposable);

    boolean remove(Disposable disposable);
}
