/*
 * A ScreenItem type with no members, owned by FeedbackFragment.
 */
package com.cyvatro.android.feedback

import com.cyvatro.android.misc.ScreenItem

class FeedbackScreenItem
	: ScreenItem
