/*
 * Posts feedback as a URL-encoded form to the server's AppFeedback/Send endpoint on an IO thread,
 * and delivers the result on the main thread. A failed send stores the trimmed message in
 * pendingFeedbackMessage, and a 200 response deletes it. That stored message is what
 * sendPendingFeedback later retries.
 */
package com.cyvatro.android.feedback

import android.app.Application
import android.os.Build
import android.util.Log
import com.cyvatro.android.core.data.Device
import com.cyvatro.android.misc.MiscMethods
import com.cyvatro.android.spc.SpcManager
import com.cyvatro.localsync.discovery.Discovery
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedWriter
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import javax.inject.Inject

class FeedbackSendController
@Inject
constructor() {
	@Inject
	lateinit var context: Application
	@Inject
	lateinit var device: Device
	@Inject
	lateinit var feedbackPreferences: FeedbackPreferences
	@Inject
	lateinit var spcManager: SpcManager

	// Character cap applied here and in FeedbackFragment before sending.
	val maxMessageSymbols = 2500

	// Returns true as soon as a retry is started, not when it succeeds. The outcome only updates
	// the stored message.
	fun sendPendingFeedback(): Boolean {
		val pendingFeedbackMessage = feedbackPreferences.pendingFeedbackMessage.get()

		if (!pendingFeedbackMessage.isNullOrBlank()) {
			sendFeedback(pendingFeedbackMessage)
				.subscribe({}, {
					Log.e("app", "sendPendingFeedback error:", it)
				})
			return true
		}
		return false
	}

	// Exceptions from the request are caught inside the callable. Subscribers therefore see
	// success even when the message was only stored for a retry.
	fun sendFeedback(message: String): Single<Unit> = Single.fromCallable {
		val trimmedMessage = message.take(maxMessageSymbols)
		var connection: HttpURLConnection? = null
		try {
			val username = spcManager.stickyAccountInfo.username
			val stickyIdHash = Discovery.md5(username)

			val altEmail = spcManager.altEmail
			// Falls back to the username as the contact address when no alternate email is set.
			val contactEmail = if (!altEmail.isNullOrBlank()) altEmail else username

			val clientVersion = MiscMethods.GetClientVersion()
			val osName = "Android ${Build.VERSION.RELEASE}"

			val url = URL("${spcManager.serverName}/SPCReport/rest/AppFeedback/Send")
			val urlParameters = "os=" + URLEncoder.encode(osName, "UTF-8") +
				"&version=" + URLEncoder.encode("8.10.1.7181", "UTF-8") +
				"&stickyIdHash=" + URLEncoder.encode(stickyIdHash, "UTF-8") +
				"&contactEmail=" + URLEncoder.encode(contactEmail, "UTF-8") +
				"&message=" + URLEncoder.encode(trimmedMessage, "UTF-8") +
				"&instanceId=" + URLEncoder.encode(device.deviceId, "UTF-8")

			connection = (url.openConnection() as HttpURLConnection).apply {
				requestMethod = "POST"
				doOutput = true
				doInput = true
				connectTimeout = 10000
				readTimeout = 10000
				setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
				setRequestProperty("User-Agent", clientVersion)
			}

			// The whole body is written and flushed here. Reading responseCode below then waits
			// for the server's reply.
			connection.outputStream.use { os ->
				BufferedWriter(OutputStreamWriter(os, "UTF-8")).use { writer ->
					writer.write(urlParameters)
					writer.flush()
				}
			}

			if (connection.responseCode == HttpURLConnection.HTTP_OK) {
				feedbackPreferences.pendingFeedbackMessage.delete()
			} else {
				Log.e("app", "sendFeedback error code: ${connection.responseCode}")
				// Responses other than 200 keep the message for a later sendPendingFeedback call.
				feedbackPreferences.pendingFeedbackMessage.set(trimmedMessage)
			}
		} catch (e: Exception) {
			Log.e("app", "sendFeedback error:", e)
			feedbackPreferences.pendingFeedbackMessage.set(trimmedMessage)
		} finally {
			// Runs after success or failure. The connection is still null if the failure came
			// before openConnection.
			connection?.disconnect()
		}
	}.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())!!
}
