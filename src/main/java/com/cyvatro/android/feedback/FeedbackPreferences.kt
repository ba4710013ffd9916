/*
 * Wraps a private SharedPreferences file named feedback in RxSharedPreferences. Each stored
 * feedback value is exposed as a typed preference that callers get, set or delete.
 */
package com.cyvatro.android.feedback

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.cyvatro.android.misc.storage.SharedPreferencesProvider
import javax.inject.Inject

open class FeedbackPreferences @Inject
constructor(
	application: Application
) {
	private val sharedPreferences: SharedPreferences = SharedPreferencesProvider.getCustomSharedPreferences(
		application,
		"feedback",
		Context.MODE_PRIVATE
	)
	private val rxSharedPreferences = RxSharedPreferences.create(sharedPreferences)

	// Epoch milliseconds of the last "no thanks". The default 0 makes FeedbackSlateController fall
	// back to the install time.
	open val lastTime = rxSharedPreferences.getLong("lastTime", 0)
	val pendingFeedbackMessage = rxSharedPreferences.getString("pendingFeedbackMessage")
	open val unlockCount = rxSharedPreferences.getInteger("unlockCount", 0)
	open val showing = rxSharedPreferences.getBoolean("showing", false)
	open val rated = rxSharedPreferences.getBoolean("rated", false)
	
	fun countUnlock() {
		// Reads the default 0 when the value is unset, so the first call stores 1.
		unlockCount.set(unlockCount.get() + 1)
	}
}
