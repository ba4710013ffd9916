/*
 * Stateless ScreenItem with no fields or behaviour; only its type distinguishes instances.
 */
package com.cyvatro.android.model;

import com.cyvatro.android.misc.ScreenItem;

public final class PasswordGeneratorScreenItem implements ScreenItem {

	public PasswordGeneratorScreenItem() { }
	
}
