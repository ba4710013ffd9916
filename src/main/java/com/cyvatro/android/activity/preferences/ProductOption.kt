/*
 * Holds one product choice: its name, its type and a best-option flag.
 */
package com.cyvatro.android.activity.preferences

import com.cyvatro.android.spc.api.model.SpcProductType

data class ProductOption(
        val productName: String,
        val productType: SpcProductType,
        val bestOption: Boolean
)
