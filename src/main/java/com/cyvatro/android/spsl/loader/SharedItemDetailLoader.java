/*
 * Contract for filling type-specific details into an already created shared item.
 */
package com.cyvatro.android.spsl.loader;

import com.cyvatro.android.spsl.model.SharedItem;

public interface SharedItemDetailLoader<T extends SharedItem> {
    void loadDetails(T sharedItem);
}
