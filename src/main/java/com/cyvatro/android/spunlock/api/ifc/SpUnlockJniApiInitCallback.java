/*
 * Callbacks passed to SpUnlockJniApi.initialize, through which the flows reach the app. They cover
 * authorizing the cloud and Spc, unlocking, verifying and changing the database password,
 * two-factor queries, pairing and locking. SpUnlockManager also calls lockDatabase on its
 * implementation during destroy.
 */
package com.cyvatro.android.spunlock.api.ifc;

public interface SpUnlockJniApiInitCallback {

    void allowFixTfaStatus();

    void authorizeCloud(String password) throws SpUnlockException;
    void authorizeSpc(String password) throws SpUnlockException;

    void changeDatabasePassword(String oldPassword, String newPassword, boolean force) throws SpUnlockException;

    void changeSpcPassword(String oldPassword, String newPassword) throws SpUnlockException;
    boolean getCloudTfaEnabled(boolean refresh) throws SpUnlockException;
    String getCorrectDatabaseUnlockPassword()  throws SpUnlockException;

    boolean getLocalTfaEnabled(boolean refresh);

    String getSharedSecret(String data);
    String getTfaKey(String tfaCode) throws SpUnlockException;

    void lockDatabase();

    void notifyMasterPasswordSuccessfullyChanged();
    String performPairing(String pairingData);

    String performUnpairing(String pairingData);

    void requestBypassCode() throws SpUnlockException;

    void unlock();

    void unlockDatabase(String password) throws SpUnlockException;

    void verifyDatabasePassword(String password) throws SpUnlockException;

}
