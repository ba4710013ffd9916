/*
 * Shared state and accessors for stored vault objects. Each subclass fixes spType in its
 * constructor. The name passes through XHelper on every get and set, so the object keeps only the
 * XOR-ed bytes. hashCode folds the 64-bit id into 32 bits, which fits the subclasses whose equals
 * compares ids alone.
 */
package com.cyvatro.android.model;

import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.logging.SpLog;

/**
 * Base of every vault item and group: the type code each subclass hands in, the database id
 * (0 while the item is not stored yet), the name held XOR-ed via XHelper, and the SPDB timestamps.
 */
public abstract class SPItem implements Cloneable {

    public final byte spType;

    public long id;

    //XOR-ed via XHelper
    protected byte[] name;

    public long created;

    public long modified;

    public long deleted;

    public SPItem(byte spType) {
        this.spType = spType;
    }

    public byte getSpType() {
        return spType;
    }

    public boolean isNew() {
        // An item counts as new until setId gives it a non-zero id.
        return id == 0;
    }

    /**
     * Shallow copy through Object.clone: the copy shares the name array, and any array a subclass
     * holds, with the original.
     */
    public SPItem cloneSPItem() {
        try {
            return (SPItem) super.clone();
        } catch (CloneNotSupportedException e) {
            SpLog.logException(e);
            return null;
        }
    }

    //region GETs & SETs

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return XHelper.getUnxoredString(name);
    }

    public void setName(String name) {
        this.name = XHelper.getXoredBytes(name);
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getModified() {
        return modified;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    public long getDeleted() {
        return deleted;
    }

    public void setDeleted(long deleted) {
        this.deleted = deleted;
    }

    @Override
    public int hashCode() {
        // Folds the high half of the id into the low half; id 4294967297 (2^32 + 1) gives 1 ^ 1 =
        // 0.
        return (int) (id ^ (id >>> 32));
    }

    //endregion
}
