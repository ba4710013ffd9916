/*
 * Declares an abstract Room database base class with no DAO accessors.
 */
package com.cyvatro.android.misc.storage.room;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
}
