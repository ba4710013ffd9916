/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.cyvatro.android.misc;

public abstract class ClipboardUtils$$ExternalSyntheticApiModelOutline0 {}
