/*
 * Ordinals run from 0 to 3, so inserting or reordering constants changes every caller's switch.
 */
package unnamed;

/**
 * Where a sync goes: the cloud account, the local Wi-Fi sync peer, only the shared items, or
 * nowhere. Callers switch on the ordinal in this order (CLOUD and LOCAL run a full sync,
 * SHARED_ONLY syncs the shared items at once, NONE does nothing).
 */
public enum SyncTarget {
    CLOUD,
    LOCAL,
    SHARED_ONLY,
    NONE
}
