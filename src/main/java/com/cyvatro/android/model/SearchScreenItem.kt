package com.cyvatro.android.model

import com.cyvatro.android.misc.ScreenItem

/**
 * Search screen item
 */
class SearchScreenItem : ScreenItem
