/*
 * Decides when to show a feedback slate and publishes its state through a BehaviorRelay that
 * starts as Disabled. Each unlock increments a stored counter, and onUnlock switches the state to
 * Init on the main thread once shouldShowSlate passes. The stored showing flag makes
 * shouldShowSlate pass again on later unlocks. noThanks resets the counter and restarts the
 * waiting period, while rated blocks future slates.
 */
package com.cyvatro.android.feedback

import android.content.pm.PackageManager
import com.jakewharton.rxrelay2.BehaviorRelay
import com.cyvatro.android.core.data.SpItemManager
import com.cyvatro.android.misc.AsyncUtils
import com.cyvatro.android.misc.Connection
import org.threeten.bp.Clock
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FeedbackSlateController @Inject
constructor() {
	@Inject
	lateinit var packageManager: PackageManager
	@Inject
	lateinit var connection: Connection
	@Inject
	lateinit var spItemManager: SpItemManager
	@Inject
	lateinit var feedbackPreferences: FeedbackPreferences
	
	val state = BehaviorRelay.createDefault<FeedbackSlateState>(FeedbackSlateState.Disabled)
	private val clock = Clock.systemUTC()
	private val displayPeriod = 183L
	private val displayUnlockCount = 10
	private val displayWebAccountCount = 10
	
	fun onUnlock() {
		feedbackPreferences.countUnlock()
		
		// Only start the slate when it is not already active
		if (state.value != FeedbackSlateState.Disabled || !shouldShowSlate())
			return
		
		AsyncUtils.startOnMain {
			state.accept(FeedbackSlateState.Init(this@FeedbackSlateController))
			feedbackPreferences.showing.set(true)
		}
	}
	
	fun shouldShowSlate(): Boolean {
		if (feedbackPreferences.showing.get())
			return true
		
		val firstUnlockCount = feedbackPreferences.unlockCount.get()
		val packageInfo = packageManager.getPackageInfo("com.cyvatro.android", 0)
		val firstInstallTime = packageInfo.firstInstallTime
		val lastTime = feedbackPreferences.lastTime.get()
		val lastTimeLocal =
			Instant.ofEpochMilli(if (lastTime > 0) lastTime else firstInstallTime)
		val now = Instant.now(clock)
		
		// Every condition must hold. For example, an install 200 days ago with 12 unlocks, 10 web
		// accounts, a connection and no rating passes. At 182 days it is still too soon.
		return lastTimeLocal
			.plus(displayPeriod, ChronoUnit.DAYS)
			.isBefore(now)
			&& connection.isConnection
			&& firstUnlockCount >= displayUnlockCount
			&& spItemManager.webAccounts.count() >= displayWebAccountCount
			&& !feedbackPreferences.rated.get()
	}
	
	internal fun noThanks() {
		// Revert slate to default initialization values
		feedbackPreferences.showing.delete()
		feedbackPreferences.unlockCount.delete()
		// Restarts the 183-day wait from this moment.
		feedbackPreferences.lastTime.set(Instant.now().toEpochMilli())
		
		// Dismiss the slate
		state.accept(FeedbackSlateState.Disabled)
	}
	
	fun rated() {
		feedbackPreferences.showing.delete()
		feedbackPreferences.rated.set(true)

		// Dismiss the slate
		state.accept(FeedbackSlateState.Disabled)
	}
}
