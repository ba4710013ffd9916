/*
 * Two sharing roles, each with a numeric id and a name; fromInt turns a stored id back into a
 * role.
 */
package com.cyvatro.android.spsl.model;

public enum SharedItemRole {

    /**
     * These numeric ids must stay in step with the cases in fromInt.
     */
    FULL(1, "Full"),
    LIMITED(2, "Limited");

    private final int id;
    private final String name;

    SharedItemRole(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Ids outside 1 and 2 return null rather than throwing, so callers must handle null.
     */
    public static SharedItemRole fromInt(int id) {
        switch (id) {
            case 1:
                return FULL;
            case 2:
                return LIMITED;
        }
        return null;
    }

    /**
     * This is the id that fromInt accepts, so getId and fromInt round-trip for both roles.
     */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
