package com.cyvatro.android.dialogs.listdialog;

/**
 * Item with a key and a display name, used by list selectors.
 **/
public interface SpListDialogKeyValueItem {

    /**
     * Shown in the selector field once its key matches the selected key.
     */
    String getName();
    /**
     * Matched ignoring case by SpListSelector. A null key is treated as empty.
     */
    String getKey();

}
