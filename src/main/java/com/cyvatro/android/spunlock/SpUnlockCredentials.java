/*
 * Holds the passwords, username and two-factor values used by the unlock and password-change
 * flows. Each string is stored as an XString and handed back through its toString. Null passes
 * through both ways: a null setter argument stores null, and a null field makes its getter return
 * null. setFromSpCredentials fills four fields from an SpCredentials in one call. Setting the
 * secure-values master password also discards any stored SecureValuesAesKey, so a key stored for
 * an earlier password is not kept alongside a new one.
 */
package com.cyvatro.android.spunlock;

import com.cyvatro.android.core.creds.SpCredentials;
import com.cyvatro.android.core.enc.SecureValuesAesKey;
import com.cyvatro.android.core.enc.XString;

public class SpUnlockCredentials {

    /**
     * Fields have package access, so classes in this package can read or replace them directly,
     * bypassing the getters, the setters and their null handling.
     */
    XString cloudMasterPassword;
    XString newMasterPassword;
    XString oldMasterPassword;
    XString secureValuesMasterPassword;
    XString username;
    XString tfaCode;
    XString tfaKey;
    /**
     * Kept as an object, not wrapped in an XString. setSecureValuesMasterPassword resets it to
     * null.
     */
    SecureValuesAesKey secureValuesAesKey;

    public String getCloudMasterPassword() {
        return cloudMasterPassword==null?null:cloudMasterPassword.toString();
    }

    public String getNewMasterPassword() {
        return newMasterPassword==null?null:newMasterPassword.toString();
    }

    public String getOldMasterPassword() {
        return oldMasterPassword==null?null:oldMasterPassword.toString();
    }

    public SecureValuesAesKey getSecureValuesAesKey() {
        return secureValuesAesKey;
    }

    public String getSecureValuesMasterPassword() {
        return secureValuesMasterPassword==null?null:secureValuesMasterPassword.toString();
    }

    public String getTfaCode() {
        return tfaCode==null?null:tfaCode.toString();
    }

    public String getTfaKey() {
        return tfaKey==null?null:tfaKey.toString();
    }

    public String getUsername() {
        return username==null?null:username.toString();
    }

    public void setCloudMasterPassword(String cloudMasterPassword) {
        this.cloudMasterPassword = cloudMasterPassword==null?null:new XString(cloudMasterPassword);
    }

    /**
     * Leaves tfaCode, newMasterPassword and oldMasterPassword untouched. Every value goes through
     * the regular setters, so the stored AES key is cleared as a side effect. A null spCredentials
     * throws NullPointerException on the first getter call.
     */
    public void setFromSpCredentials(SpCredentials spCredentials){
        setSecureValuesMasterPassword(spCredentials.getSecureValuesMasterPassword());
        setCloudMasterPassword(spCredentials.getMasterPassword());
        setUsername(spCredentials.getUsername());
        setTfaKey(spCredentials.getTfaKey());
    }

    public void setNewMasterPassword(String newMasterPassword) {
        this.newMasterPassword = newMasterPassword==null?null:new XString(newMasterPassword);
    }

    public void setOldMasterPassword(String oldMasterPassword) {
        this.oldMasterPassword = oldMasterPassword==null?null:new XString(oldMasterPassword);
    }

    public void setSecureValuesAesKey(SecureValuesAesKey secureValuesAesKey) {
        this.secureValuesAesKey = secureValuesAesKey;
    }

    public void setSecureValuesMasterPassword(String secureValuesMasterPassword) {
        // Cleared before the new password is stored. A caller that needs both must call
        // setSecureValuesAesKey after this, or the key is lost.
        this.secureValuesAesKey = null;
        this.secureValuesMasterPassword = secureValuesMasterPassword==null?null:new XString(secureValuesMasterPassword);
    }

    public void setTfaCode(String tfaCode) {
        this.tfaCode = tfaCode==null?null:new XString(tfaCode);
    }

    public void setTfaKey(String tfaKey) {
        this.tfaKey = tfaKey==null?null:new XString(tfaKey);
    }

    public void setUsername(String username) {
        this.username = username==null?null:new XString(username);
    }
}
