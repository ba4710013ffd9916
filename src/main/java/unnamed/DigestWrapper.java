/*
 * Pairs a MessageDigest with a DigestState that each instance creates and exposes through
 * getState.
 */
package unnamed;

import java.security.MessageDigest;

public final class DigestWrapper
	implements DigestProvider
{

	public final DigestState state = new DigestState();
	public final MessageDigest digest;

	public DigestWrapper(MessageDigest messagedigest)
	{
		digest = messagedigest;
	}

	@Override
	public final DigestState getState()
	{
		return state;
	}
}
