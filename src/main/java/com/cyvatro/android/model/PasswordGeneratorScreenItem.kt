package com.cyvatro.android.model

import com.cyvatro.android.misc.ScreenItem

/**
 * Password generator screen item
 */
class PasswordGeneratorScreenItem : ScreenItem
