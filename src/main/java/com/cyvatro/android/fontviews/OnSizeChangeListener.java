/*
 * Declares an empty interface with no methods, which implementers satisfy without adding anything.
 */
package com.cyvatro.android.fontviews;

public interface OnSizeChangeListener {}
