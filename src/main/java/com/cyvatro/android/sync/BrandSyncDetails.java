/*
 * Declares read-only accessors for whether a sync-method setting is enabled and for an integer
 * sync method.
 */
package com.cyvatro.android.sync;

public interface BrandSyncDetails {
    boolean getSyncMethodSettingEnabled();
    int getSyncMethod();
}
