/*
 * Stateless ScreenItem holding no data; instances are identified solely by class.
 */
package com.cyvatro.android.model;

import com.cyvatro.android.misc.ScreenItem;

public final class SearchScreenItem implements ScreenItem {

	public SearchScreenItem() { }
	
}
