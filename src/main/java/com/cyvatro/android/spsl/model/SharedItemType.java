/*
 * Kinds of shared item with their numeric ids and names; fromInt maps stored ids back and falls
 * back to UNKNOWN.
 */
package com.cyvatro.android.spsl.model;

public enum SharedItemType {

    /**
     * These numeric ids must stay in step with the cases in fromInt.
     */
    UNKNOWN(0, "Unknown"),
    WEB_ACCOUNT(1, "WebAccount");

    private final int id;
    private final String name;

    SharedItemType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Ids the app does not know as a web account are UNKNOWN items.
     */
    public static SharedItemType fromInt(int id) {
        // Id 0 and every unrecognised id both give UNKNOWN, so fromInt never returns null.
        switch (id) {
            case 1:
                return WEB_ACCOUNT;
        }
        return UNKNOWN;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
