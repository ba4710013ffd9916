/*
 * A marker ScreenItem type with no state of its own.
 */
package com.cyvatro.android.model

import com.cyvatro.android.misc.ScreenItem

class MainListScreenItem : ScreenItem
