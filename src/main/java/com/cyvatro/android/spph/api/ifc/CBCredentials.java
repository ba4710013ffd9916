/*
 * Callback that receives one credential handle and caller data per call, and returns an int.
 */
package com.cyvatro.android.spph.api.ifc;

public interface CBCredentials
{
	int callback(long credentialHandle, Object data);
}
