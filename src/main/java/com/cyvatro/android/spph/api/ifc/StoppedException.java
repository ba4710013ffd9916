package com.cyvatro.android.spph.api.ifc;

/**
 * Checked exception with no fields or message of its own.
 */
public class StoppedException extends Exception {
}
