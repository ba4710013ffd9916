/*
 * Runs a coroutine that is also its own job. The constructor attaches it to the parent job found
 * in the caller's context. It then stores that context extended with itself. startCoroutine
 * launches a block in one of several start modes. Each result is passed to resumeWith, which moves
 * the job toward completion, with failures wrapped as ExceptionalResult. The final state reaches
 * handleResult, which calls the onFailure or onSuccess hook that subclasses override.
 */
package unnamed;

/**
 * Base class for coroutines whose result completes the job they belong to.
 */
public abstract class AbstractCoroutine extends JobBase implements CoroutineContinuation2, ContextOwner
{
	public final ExecutionContext context;

	public AbstractCoroutine(ExecutionContext context, boolean active)
	{
		super(active);
		// The parent is looked up under the job key of the incoming context, before this.context
		// exists.
		attachParent((JobBase) context.get(SettingsHolder.jobKey));

		// Both getContext and getCallerContext return this extended context, so code running in it
		// sees this coroutine as an element.
		this.context = context.plus(this);
	}

	@Override
	public final void handleCompletionException(CompletionHandlerError exception)
	{
		ExceptionDispatch.handleException(context, exception);
	}

	@Override
	public final String describeCancellation()
	{
		return this.getClass().getSimpleName().concat(" was cancelled");
	}

	@Override
	public final ExecutionContext getCallerContext()
	{
		return context;
	}

	@Override
	public final void resumeWith(Object result)
	{
		Throwable exception = ResultUtils.exceptionOrNull(result);
		// A failure becomes an ExceptionalResult whose handled flag starts false, and a success
		// value is passed through as it is.
		Object state=makeCompleting((exception!=null)?(new ExceptionalResult(exception, false)):result);
		// The completingAlready marker means completion was already under way, so this result is
		// dropped and afterResume is skipped.
		if(state==RuntimeHelpers.completingAlready) return;
		afterResume(state);
	}

	@Override
	public final ExecutionContext getContext()
	{
		return context;
	}

	@Override
	public final void handleResult(Object state)
	{
		if(state instanceof ExceptionalResult)
		{
			ExceptionalResult failure = (ExceptionalResult) state;
			// The handled flag is read through its atomic updater, and any nonzero value counts as
			// handled.
			onFailure(failure.cause, ExceptionalResult.handledUpdater.get(failure) != 0);
			return;
		}
		onSuccess(state);
	}

	public void onFailure(Throwable cause, boolean handled)
	{
	}

	public void onSuccess(Object state)
	{
	}

	// starts the block according to the given start mode
	public final void startCoroutine(StartMode coroutineStart, AbstractCoroutine receiver, ArityFunction block)
	{
		// Ordinal 0 uses a cancellable dispatched resume, 1 returns without running the block, 2
		// resumes the intercepted continuation directly, and 3 runs the block inline on this
		// thread.
		int i = coroutineStart.ordinal();
		UnitValue unit = UnitValue.INSTANCE;
		if(i!=0)
		{
			if(i!=1)
			{
				if(i!=2)
				{
					if(i!=3)
					{
						Preconditions.fail();
						return;
					}
					Object result;
					try
					{
						// The thread context is swapped in for the inline call, and the finally
						// block restores it even if the block throws.
						Object oldState = ActivityLauncher.updateThreadContext(context, null);
						try
						{
							ArityChecks.checkArity(2, block);
							result = block.invoke(receiver, this);
						} finally
						{
							ActivityLauncher.restoreThreadContext(context, oldState);
						}
					} catch(Throwable e)
					{
						// In the inline mode a throw from the block completes the coroutine as
						// failed and is not rethrown.
						this.resumeWith(new FailureResult(e));
						return;
					}
					// If the block suspended, it resumes this continuation later by itself.
					// Otherwise its return value completes the coroutine now.
					if(result!=SuspensionMarker.COROUTINE_SUSPENDED)
					{
						resumeWith(result);
						return;
					}
				} else
				{
					AccountFilter.intercepted(((SuspendLambdaBase) block).create(receiver, this)).resumeWith(unit);
				}
			}
			return;
		}
		try
		{
			VisibilityPropagation.resumeCancellable(
					unit,
					AccountFilter.intercepted(((SuspendLambdaBase) block).create(receiver, this))
			);
		} catch(Throwable e)
		{
			// Unlike the inline mode, a failure while dispatching both fails the coroutine and is
			// rethrown to the caller.
			this.resumeWith(new FailureResult(e));
			throw e;
		}
	}
}
