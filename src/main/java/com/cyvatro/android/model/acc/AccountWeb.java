package com.cyvatro.android.model.acc;

import com.cyvatro.android.model.SPItem;

/**
 * Web account; its URL is the site address. Equality goes by id only.
 */
public class AccountWeb extends AccountBase {

    public AccountWeb() {
        super((byte) 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof AccountWeb)) return false;
        SPItem other = (SPItem)o;
        return getId() == other.getId();
    }
}
