/*
 * Statuses of a shared item, each with a numeric id and a display name.
 */
package com.cyvatro.android.spsl.model;

public enum SharedItemStatus {
    
    ACTIVE(1, "Active"),
    PENDING(2, "Pending"),
    REMOVED(3, "Removed"),
    DELETED(4, "Deleted"),
    WAITING1(5, "Waiting1"),
    WAITING2(6, "Waiting2");

    private final int id;
    private final String name;

    SharedItemStatus(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Maps a numeric id back to its constant; for example, 3 gives REMOVED. Any id outside 1 to 6
     * yields null instead of throwing, so callers must check the result.
     */
    public static SharedItemStatus fromInt(int id) {
        switch (id) {
            case 1:
                return ACTIVE;
            case 2:
                return PENDING;
            case 3:
                return REMOVED;
            case 4:
                return DELETED;
            case 5:
                return WAITING1;
            case 6:
                return WAITING2;
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
