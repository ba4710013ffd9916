/*
 * Concrete subclass of the Room database that sets up change tracking for the single table named
 * SharedPreferencesModel.
 */
package com.cyvatro.android.misc.storage.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        return null;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // The empty shadow-table and view maps mean only the listed table is tracked, with no
        // mapping from shadow tables or views to it.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SharedPreferencesModel");
    }

    @Override
    public void clearAllTables() {

    }
}
