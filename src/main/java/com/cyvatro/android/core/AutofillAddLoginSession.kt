package com.cyvatro.android.core

/**
 * Holds an armed add-login request together with the callback to run
 * when the session is consumed.
 */
class AutofillAddLoginSession {

    data class Request(
        val url: String?,
        val title: String?,
        val isBrowser: Boolean,
        val packageName: String?
    )

    @Volatile
    private var request: Request? = null

    @Volatile
    private var callback: Runnable? = null

    /**
     * This replaces any earlier request and callback without running the old callback.
     */
    fun arm(url: String?, title: String?, isBrowser: Boolean, packageName: String?, callback: Runnable?) {
        this.request = Request(url, title, isBrowser, packageName)
        this.callback = callback
    }

    /**
     * Disarms the session and runs the armed callback, if any.
     */
    fun consume() {
        // The callback is captured before clearing, so it runs after the session is disarmed. If
        // the callback re-arms the session, that new request stays.
        val callback = this.callback
        this.request = null
        this.callback = null
        if (callback != null) {
            callback.run()
        }
    }

    fun disarm() {
        this.request = null
        this.callback = null
    }

    fun getRequest(): Request? = request

    fun isArmed(): Boolean = request != null
}
