/*
 * Callback that takes a wrapped Credential object instead of a raw handle.
 */
package com.cyvatro.android.spph.api.ifc;

public interface CBCredentialsList
{
	int callback(Credential credential);
}
