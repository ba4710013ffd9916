/*
 * Immutable holder for the account-creation flag and the two activity classes that BrandModule
 * supplies.
 */
package com.cyvatro.android.config

class BrandConfiguration(
        val allowCreateAccount: Boolean,
        val firstFrwActivity: Class<*>,
        val afterFrwSyncActivity: Class<*>
)
