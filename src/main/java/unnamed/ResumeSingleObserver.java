/*
 * Inner SingleObserver for a ZipParent. It holds its subscription in this atomic reference, stores
 * a success value in the volatile field and asks the parent to drain. On error only the observer
 * currently registered in parent.inner may record the error, dispose upstream and the inners, and
 * drain.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ResumeSingleObserver extends AtomicReference<Disposable> implements SingleObserver {

    private static final long serialVersionUID = 8042919737683345351L;

    public final ZipParent parent;

    public volatile Object value;

    public ResumeSingleObserver ( final ZipParent parent )
    {
        super( );
        this.parent = parent;
    }

    @Override
    public final void onSubscribe ( final Disposable d )
    {
        // setOnce keeps only the first Disposable set here.
        DisposableHelper.setOnce( this , d );
    }

    @Override
    public final void onSuccess ( final Object value )
    {
        this.value = value;
        this.parent.drain();
    }

    @Override
    public final void onError ( final Throwable e )
    {
        final ZipParent parent = this.parent;
        final AtomicReference inner = parent.inner;
        // Only the currently active inner observer may hand its error to the parent.
        do
        {
            // Clearing inner from this to null claims the error path. The loop retries only while
            // inner still points here, because the compareAndSet can fail only if inner changed.
            if ( inner.compareAndSet( this , null ) )
            {
                // If tryAdd refuses the error, it is not stored and falls through to the global
                // handler.
                if ( parent.errors.tryAdd( e ) )
                {
                    parent.upstream.dispose();
                    parent.disposeInner();
                    parent.drain();
                    return;
                }
                break;
            }
        }
        while ( inner.get() == this );
        // Reached when this observer is no longer the active inner, or when the parent would not
        // take the error.
        io.reactivex.plugins.RxJavaPlugins.onError( e );
    }
}
