/*
 * Models a login entry that belongs to an account. Username, password and description are stored
 * as bytes converted by XHelper and are converted back on each read. Setting the username also
 * sets the item's name. A login whose password equals a fixed marker string counts as a read-only
 * shared login. cloneLogin makes a shallow copy through Object.clone.
 */
package com.cyvatro.android.model.acc;

import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.model.SPItem;

import org.threeten.bp.LocalDate;

public class AccountLogin extends SPItem implements Cloneable {
    protected byte[] username;
    protected byte[] password;
    protected byte[] description;
    public long flags;
    public LocalDate expiration;
    public long accountID;
    /** Set when the login's passkey is to be removed with the next save (LoginSaver clears it). */
    public boolean passkeyPending;

    public boolean isSharingReadOnly() {
        // Compared by content with the marker, so a null password gives false.
        return REFERENCED_SHARED_LOGIN_READONLY.equals(getPassword());
    }

    /**
     * Marker string that isSharingReadOnly compares with the decoded password.
     */
    public static final String REFERENCED_SHARED_LOGIN_READONLY        = "{D9A79057-9254-4FB3-9F8F-F3F9356CCD07}";


    public AccountLogin() {
        super((byte) 3);
    }
    
    public String getUsername() {
        return XHelper.getUnxoredString(username);
    }
    
    public void setUsername(String username) {
        this.username = XHelper.getXoredBytes(username);
        // Keeps the item name in step with the username, so a separately set name is replaced by
        // the next username change.
        this.setName(username);
    }
    
    public String getPassword() {
        return XHelper.getUnxoredString(password);
    }
    
    public void setPassword(String password) {
        this.password = XHelper.getXoredBytes(password);
    }
    
    public String getDescription() {
        return XHelper.getUnxoredString(description);
    }
    
    public void setDescription(String description) {
        this.description = XHelper.getXoredBytes(description);
    }
    
    public long getFlags() {
        return flags;
    }
    
    public void setFlags(long flags) {
        this.flags = flags;
    }
    
    public LocalDate getExpiration() {
        return expiration;
    }
    
    public void setExpiration(LocalDate expiration) {
        this.expiration = expiration;
    }
    
    public long getAccountID() {
        return accountID;
    }
    
    public void setAccountID(long accountID) {
        this.accountID = accountID;
    }
    
    public String getDisplayName() {
        // Falls back to the item name when the description is null or empty.
        String desc = getDescription();
        if (desc == null || desc.isEmpty()) {
            desc = getName();
        }
        return desc;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof AccountLogin)) return false;
        SPItem other = (SPItem)o;
        // The id alone decides equality between logins.
        return getId() == other.getId();
    }
    
    public AccountLogin cloneLogin() {
        try {
            // Shallow copy: the byte arrays and the LocalDate are shared with the original, though
            // each setter assigns a new array.
            return (AccountLogin)super.clone();
        } catch (CloneNotSupportedException e) {
            SpLog.logException(e);
        }

        // Null is returned only when cloning fails, after the failure is logged.
        return null;
    }
}
