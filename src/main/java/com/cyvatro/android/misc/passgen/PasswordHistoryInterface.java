package com.cyvatro.android.misc.passgen;

import android.content.Context;

/**
 * Valid indexes run from 0 to getEntryCount() - 1. Implementations return null for strings and -1
 * for timestamps when an entry can't be read.
 */
public interface PasswordHistoryInterface {

    boolean isOpened();

    /**
     * Opens the storage.
     *
     * @return true if successfull
     */
    public boolean openStorage(Context application);


    /**
     * Creates a new history entry
     * @return true if successfull
     */
    public boolean createEntry(String password, String url);



    /**
     * Returns specific password entry.
     * @param index Entry index
     * @return the password, or null if it can't be read
     */
    public String getPasswordHistoryEntry(long index);

    public String getUrlHistoryEntry(long index);

    /**
     * Returns -1 when the entry can't be read, in both implementations.
     */
    public long getPasswordHistoryEntryTimestamp(long index);

    /**
     * Return number of entries.
     *
     * @return Number of entries.
     */
    public long getEntryCount();

    /**
     * Clears the history storage
     */
    boolean clearStorage();
}
