/*
 * Receives each Credential with a context object and returns an int.
 */
package com.cyvatro.android.spph.api;

import com.cyvatro.android.spph.api.ifc.Credential;

public interface CBCredentialsWrapper {

    public int callback(Credential credential, Object context);

}
