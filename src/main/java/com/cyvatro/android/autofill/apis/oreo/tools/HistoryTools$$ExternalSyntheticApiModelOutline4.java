/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.cyvatro.android.autofill.apis.oreo.tools;

public abstract class HistoryTools$$ExternalSyntheticApiModelOutline4 {}
