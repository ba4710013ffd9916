/*
 * Adds inject overloads for further activities and a fragment. Through AppComponent's inheritance
 * they are served by the same generated graph as its own overloads.
 */
package com.cyvatro.android.di

import com.cyvatro.android.activity.expiration.ExpirationActivity
import com.cyvatro.android.activity.frw.FrwActivity_3_2
import com.cyvatro.android.activity.frw.FrwActivity_3_3
import com.cyvatro.android.activity.frw.FrwActivity_3_4
import com.cyvatro.android.activity.frw.FrwActivity_4
import com.cyvatro.android.feedback.FeedbackFragment

interface BrandComponent {
    fun inject(activity: ExpirationActivity)
    fun inject(activity: FrwActivity_3_2)
    fun inject(activity: FrwActivity_3_3)
    fun inject(activity: FrwActivity_3_4)
    fun inject(activity: FrwActivity_4)
    fun inject(fragment: FeedbackFragment)
}
