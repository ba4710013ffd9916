/*
 * Base model for a shared item: a fixed type plus id, name, owner, role, status and a user set
 * attached later. Two items are equal when they have the same concrete class and the same id,
 * regardless of name or status.
 */
package com.cyvatro.android.spsl.model;

import java.util.Set;

public abstract class SharedItem {

    private final SharedItemType type;

    private String id;
    private String name;
    private String sharedItemOwner;
    private SharedItemRole role;
    private SharedItemStatus status;
    private Set<SharedItemUser> sharedItemUserSet;

    /**
     * Leaves every field except type null, so equals matches any item of the same class whose id
     * is also null.
     */
    public SharedItem(SharedItemType type) {
        this.type = type;
    }

    public SharedItem(SharedItemType type, String id, String name, String sharedItemOwner, SharedItemRole role, SharedItemStatus status) {
        this.name = name;
        this.sharedItemOwner = sharedItemOwner;
        this.type = type;
        this.id = id;
        this.role = role;
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SharedItem that = (SharedItem) o;

        return id != null ? id.equals(that.id) : that.id == null;

    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public SharedItemRole getRole() {
        return role;
    }

    public String getSharedItemOwner() {
        return sharedItemOwner;
    }

    /**
     * Users of this shared item.
     *
     * @return set of users
     */
    public Set<SharedItemUser> getSharedItemUserSet() {
        // Null until users are loaded; SharedItemLoader.loadAll uses the null to decide whether to
        // fetch them.
        return sharedItemUserSet;
    }

    /**
     * The status of shared item.
     *
     * @return status of shared item
     */
    public SharedItemStatus getStatus() {
        return status;
    }

    /**
     * The type of shared item.
     *
     * @return type of shared item
     */
    public SharedItemType getType() {
        return type;
    }

    public void setSharedItemUserSet(Set<SharedItemUser> sharedItemUserSet) {
        this.sharedItemUserSet = sharedItemUserSet;
    }

}
