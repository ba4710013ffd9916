/*
 * Java view of one credential. The status getters read a snapshot taken by refreshStatus, while
 * login lookups, breach lookups and verification take a sessionHandle and go to the native layer
 * on every call. In CredentialImpl the getters throw until refreshStatus has run.
 */
package com.cyvatro.android.spph.api.ifc;

import java.util.Date;
import java.util.List;

public interface Credential
{
    boolean credentialAreEqual(Credential credential);

    boolean getInProgress();

    boolean getIsCompromised();

    boolean getIsReused();

    boolean getIsWeak();

    Date getLastCompromisedCheck();

    List<Login> getLogins(long sessionHandle);

    Severity getSeverity();

    BreachInfo getBreachStatusForProvider(long sessionHandle, Provider provider, String url);
    void refreshStatus(long sessionHandle);

    boolean scheduleVerify(long sessionHandle);

    void unscheduleVerify(long sessionHandle);

    boolean verify(long sessionHandle);
};
