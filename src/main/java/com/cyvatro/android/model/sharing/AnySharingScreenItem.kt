/*
 * Marker interface that groups sharing-screen items under ScreenItem without adding any members.
 */
package com.cyvatro.android.model.sharing

import com.cyvatro.android.misc.ScreenItem

interface AnySharingScreenItem : ScreenItem
