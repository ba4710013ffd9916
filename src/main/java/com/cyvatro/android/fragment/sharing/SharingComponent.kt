/*
 * Declares one inject overload per sharing fragment, chosen by the argument's compile-time type.
 */
package com.cyvatro.android.fragment.sharing

interface SharingComponent {
    fun inject(fragment: SharingCenterFragment)
    fun inject(fragment: SharingCenterListByItemFragment)
    fun inject(fragment: SharingCenterPendingFragment)
}
