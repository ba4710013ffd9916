/*
 * Puts a continuation that waits on an AccessSemaphore behind the ResumableContinuation and
 * SegmentWaiter interfaces, passing every call straight to the delegate except tryResume. That
 * method resumes with an OwnerReleaseHandler built from the owner and this wrapper, in place of
 * the listener it was given.
 */
package unnamed;

public final class ContinuationWrapper implements ResumableContinuation, SegmentWaiter {

	public final AccessSemaphore owner;

	public final ResumableContinuationImpl delegate;

	public ContinuationWrapper(AccessSemaphore owner, ResumableContinuationImpl delegate) {
		this.owner = owner;
		this.delegate = delegate;
	}

	// 🌐 Delegated / Inherited Methods

	@Override
	public final boolean isActive() {
		return delegate.isActive();
	}

	@Override
	public final void invokeOnCancellation(WaiterSegment segment, int index) {
		delegate.invokeOnCancellation(segment, index);
	}

	@Override
	public final ApiKey tryResume(Object value, TripleArgFunction listener) {
		Unit result = (Unit) value;
		AccessSemaphore owner;
		OwnerReleaseHandler handler = new OwnerReleaseHandler(owner = this.owner, this);
		ApiKey t = delegate.tryResume(result, handler);
		// A non-null token means the resume went through, and only then is the semaphore's owner
		// field set to null.
		if (t != null) {
			AccessSemaphore.ownerUpdater.set(owner, null);
		}
		return t;
	}

	@Override
	public final ExecutionContext getContext() {
		return delegate.context;
	}

	@Override
	public final void completeResume(Object token) {
		delegate.completeResume(token);
	}

	@Override
	public final void resumeWith(Object result) {
		delegate.resumeWith(result);
	}
}
