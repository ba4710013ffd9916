/*
 * Bundles the database manager and the item manager into one holder with two final fields, set
 * once in the constructor, for code that saves items.
 */
package com.cyvatro.android.fragment;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.core.data.SpItemManager;

/**
 * Helper that provides tools for saving items.
 */
public class SaveSpItemTools {

    public final SPDBManager spdbManager;

    public final SpItemManager spItemManager;

    public SaveSpItemTools(SPDBManager spdbManager, SpItemManager spItemManager) {
        this.spdbManager = spdbManager;
        this.spItemManager = spItemManager;
    }
}
