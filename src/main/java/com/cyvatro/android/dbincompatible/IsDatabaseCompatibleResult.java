/*
 * Thread-safe compatibility flag that starts as true until a caller sets it to false.
 */
package com.cyvatro.android.dbincompatible;

import java.util.concurrent.atomic.AtomicBoolean;

public class IsDatabaseCompatibleResult extends AtomicBoolean {

    // starts out as compatible
    public IsDatabaseCompatibleResult() {
        super( true );
    }
}
