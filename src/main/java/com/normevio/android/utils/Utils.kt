/*
 * Static helpers that check for API 30, start an intent only when an activity resolves it, test
 * whether a class can be loaded, and pull a bare host out of URL text.
 */
package com.normevio.android.utils

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import androidx.core.os.BuildCompat

object Utils {

    @JvmStatic
    fun isAtLeastR(): Boolean =
        BuildCompat.isAtLeastR() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    @JvmStatic
    fun startActivity(intent: Intent, context: Context): Boolean {
        return try {
            if (intentCanBeResolved(intent, context)) {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                return true
            }
            false
        } catch (e: Throwable) {
            Log.e("app", e.stackTraceToString())
            false
        }
    }

    fun intentCanBeResolved(intent: Intent, context: Context): Boolean {
        // The query uses no flags, and an empty result means the launch is skipped.
        val activities = context.packageManager.queryIntentActivities(
            intent, 0
        )
        return activities.size > 0
    }

    @JvmStatic
    fun checkClass(className: String): Boolean {
        return try {
            // Any throwable, including an error raised while the class initialises, counts as not
            // present.
            Class.forName(className)
            true
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * The host of [url] without a leading "www."; a URL without a scheme is read as http. Text
     * that has no host is returned as it is.
     */
    @JvmStatic
    fun extractDomain(url: String): String {
        val host = try {
            java.net.URI(if (url.contains("://")) url else "http://$url").host
        } catch (e: Exception) {
            null
        }
        return (host ?: url).removePrefix("www.")
    }
}
