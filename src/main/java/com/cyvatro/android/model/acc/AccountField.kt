/*
 * Immutable record that pairs a numeric field id and field type with a string value; being a data
 * class, it compares by all three.
 */
package com.cyvatro.android.model.acc

data class AccountField(
    val fieldId: Long,
    val fieldType: Long,
    val value: String
)
