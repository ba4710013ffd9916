/*
 * Records a history fill for the item with the given id.
 */
package com.cyvatro.android.autofill

data class HistoryFillEvent(
    val spItemId: Int
)
