/*
 * Implements the history interface by passing every call to the SPDB library through the
 * application's SPDBManager and its dbHandle, reading entries one at a time by index through
 * PasswordHistoryEntry. openStorage only fetches the manager and always reports success. Every
 * method except isOpened dereferences spdbManager, so calling one before openStorage throws
 * NullPointerException.
 */
package com.cyvatro.android.misc.passgen;

import android.content.Context;

import com.selvalix.spdb.iface.data.WLong;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.model.passhistory.PasswordHistoryEntry;

public class PassHistorySPDB implements PasswordHistoryInterface {

    public SPDBManager spdbManager;
    public boolean isOpened = false;

    public PassHistorySPDB() {
    }

    @Override
    public boolean isOpened() {
        return isOpened;
    }

    @Override
    public boolean openStorage(Context application) {

        spdbManager = CyvaTroApp.getAppContext().getSpAppManager().getSpdbManager();
        isOpened = true;
        return true;

    }

    @Override
    public boolean createEntry(String password, String url) {

        WLong dbEntryId = new WLong();
        // Success is a return code of 0.
        return spdbManager.spdb.PwdHistory_CreateEntry(spdbManager.dbHandle, password, url, dbEntryId) == 0;

    }



    @Override
    public String getPasswordHistoryEntry(long index) {


        PasswordHistoryEntry pwe = new PasswordHistoryEntry();
        // load returns 0 on success; any other code makes the method return null, as the interface
        // documents.
        if (pwe.load(spdbManager, index) == 0) {
            return pwe.getPassword();
        }
        return null;

    }

    @Override
    public long getPasswordHistoryEntryTimestamp(long index) {


        PasswordHistoryEntry pwe = new PasswordHistoryEntry();
        if (pwe.load(spdbManager, index) == 0) {
            return pwe.getCreated();
        }
        return -1L;

    }


    @Override
    public String getUrlHistoryEntry(long index) {


        PasswordHistoryEntry pwe = new PasswordHistoryEntry();
        if (pwe.load(spdbManager, index) == 0) {
            return pwe.getUrl();
        }
        return null;

    }

    @Override
    public long getEntryCount() {

        WLong entryCount = new WLong(0L);
        // The return code is not checked. The count starts at 0, so if the call leaves it unset
        // the result is 0.
        spdbManager.spdb.PwdHistory_GetEntryCount(spdbManager.dbHandle, entryCount);
        return entryCount.getValue();

    }

    @Override
    public boolean clearStorage() {

        return spdbManager.spdb.PwdHistory_Clear(spdbManager.dbHandle) == 0;

    }
}
