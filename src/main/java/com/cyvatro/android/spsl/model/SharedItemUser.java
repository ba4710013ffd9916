/*
 * One user attached to a shared item, holding that user's email, role and status along with a
 * reference back to the item.
 */
package com.cyvatro.android.spsl.model;

/**
 * Has no equals or hashCode override, so sets of users compare them by identity.
 */
public class SharedItemUser {

    final SharedItem sharedItem;

    String email;
    SharedItemRole role;
    SharedItemStatus status;

    /**
     * Leaves email, role and status null; there are no setters, though the fields are visible
     * within the package.
     */
    public SharedItemUser(SharedItem sharedItem) {
        this.sharedItem = sharedItem;
    }

    public SharedItemUser(SharedItem sharedItem, String email, SharedItemRole role, SharedItemStatus status) {
        this.sharedItem = sharedItem;
        this.email = email;
        this.role = role;
        this.status = status;
    }

    public String getEmail() {
        return email;
    }

    public SharedItemRole getRole() {
        return role;
    }

    public SharedItem getSharedItem() {
        return sharedItem;
    }

    public SharedItemStatus getStatus() {
        return status;
    }

}
