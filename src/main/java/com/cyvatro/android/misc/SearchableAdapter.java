package com.cyvatro.android.misc;

/**
 * Marker interface for adapters that can be searched.
 */
public interface SearchableAdapter {
}
