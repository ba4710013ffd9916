/*
 * Detail loader for unknown-type shared items; it leaves the item unchanged because nothing more
 * is fetched.
 */
package com.cyvatro.android.spsl.loader;

import com.cyvatro.android.spsl.model.SharedUnknownItem;

public class SharedItemDetailUnknownLoader implements SharedItemDetailLoader<SharedUnknownItem> {

    @Override
    public void loadDetails(SharedUnknownItem sharedItem) {
        // No detail to load
    }
}
