package unnamed;

/**
 * Source wrapper that also closes the owner's stream when it is closed.
 */
public final class ClosingWrapper extends DelegatingSource
{
	public final SourceOwner holder;

	public ClosingWrapper(ReadableSource inputStream, SourceOwner httpResponse)
	{
		super(inputStream);
		this.holder = httpResponse;
	}

	@Override
	public void close()
	{
		// The owner's stream is closed first. If that throws, the wrapped source is not closed.
		holder.stream.close();
		super.close();
	}
}
