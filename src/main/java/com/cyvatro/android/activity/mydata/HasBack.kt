package com.cyvatro.android.activity.mydata

/**
 * Return false when the back press was not consumed.
 */
interface HasBack {

    /**
     * @return true iff handled
     */
    fun onBack(): Boolean
}
