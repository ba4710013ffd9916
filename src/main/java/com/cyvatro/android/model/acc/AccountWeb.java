/*
 * Web account of spType 1 that carries a package name next to its stored fields.
 */
package com.cyvatro.android.model.acc;

import com.cyvatro.android.model.SPItem;

/**
 * Web account; its URL is the site address. Equality goes by id only.
 */
public class AccountWeb extends AccountBase {
    /** The app a new account is made for; not stored in the vault. */
    private String packageName;

    public AccountWeb() {
        super((byte) 1);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof AccountWeb)) return false;
        // Casting to SPItem is enough because only ids are compared; two unsaved accounts both
        // have id 0, so they are equal.
        SPItem other = (SPItem)o;
        return getId() == other.getId();
    }
}
