/*
 * Declares the callbacks through which unlock screens report entered credentials, stored
 * credentials, bypass requests and retry limits.
 */
package com.cyvatro.android.activity.unlock.callback;

import com.cyvatro.android.core.enc.XString;

/**
 * Listener for unlock events.
 */
public interface UnlockEventListener {
    void onUnlockMasterPassword(XString masterPassword);

    void onUnlockTfaCode(String tfaCode);

    void onUnlockWannaInputMasterPassword();

    void onUnlockBypassRequired();

    void onUnlockStoredCredentials(XString MP, XString TFA);

    void onUnlockLimitExceed(String retryAfter);
}
