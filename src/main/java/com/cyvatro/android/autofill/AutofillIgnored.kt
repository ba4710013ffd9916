/*
 * Holds fixed sets of package names and field keys that autofill checks test for membership.
 */
package com.cyvatro.android.autofill

object AutofillIgnored {

    @JvmField
    val builtInIgnoredApps = setOf(
        "com.google.android.dialer",
        "com.samsung.android.dialer"
    )

    /**
     * This set is empty, so containField always returns false.
     */
    @JvmField
    val builtInIgnoredFields = setOf<String>()


    @JvmStatic
    fun containPackageName(packageName: String): Boolean = builtInIgnoredApps.contains(packageName)

    @JvmStatic
    fun containField(key: String): Boolean = builtInIgnoredFields.contains(key)
}
