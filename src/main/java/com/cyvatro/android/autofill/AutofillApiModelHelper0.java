/*
 * Declares an empty abstract class with no fields or methods of its own.
 */
package com.cyvatro.android.autofill;

public abstract class AutofillApiModelHelper0 {
}
