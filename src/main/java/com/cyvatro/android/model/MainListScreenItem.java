/*
 * Stateless ScreenItem with no fields, so instances differ only by their type.
 */
package com.cyvatro.android.model;

import com.cyvatro.android.misc.ScreenItem;

public final class MainListScreenItem implements ScreenItem {

	public MainListScreenItem() { }

}
