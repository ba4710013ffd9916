/*
 * Shared item of type UNKNOWN that carries only the common fields; its detail loader adds nothing.
 */
package com.cyvatro.android.spsl.model;

public class SharedUnknownItem extends SharedItem {

    public SharedUnknownItem() {
        super(SharedItemType.UNKNOWN);
    }

    public SharedUnknownItem(String id, String name, String sharedItemOwner, SharedItemRole role, SharedItemStatus status) {
        super(SharedItemType.UNKNOWN, id, name, sharedItemOwner, role, status);
    }
}
