/*
 * Holds one snackbar's text, clickable link parts, optional action label and listener, dismiss
 * callback, duration flag, style and persistence flag. equals and hashCode are written by hand
 * over all eight properties. Callbacks and the link map are compared with their own equals.
 */
package com.cyvatro.android.misc

import android.view.View

class SnackbarData @JvmOverloads constructor(
    val msg: String,
    val linkPartFromMsg: Map<String, View.OnClickListener>?,
    val actionOk: String?,
    val callbackOK: View.OnClickListener?,
    val callbackDismiss: Runnable?,
    val longT: Boolean,
    val style: SpDialogs.ToastStyle,
    val persistent: Boolean = false
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SnackbarData) return false

        if (msg != other.msg) return false
        if (linkPartFromMsg != other.linkPartFromMsg) return false
        if (actionOk != other.actionOk) return false
        if (callbackOK != other.callbackOK) return false
        if (callbackDismiss != other.callbackDismiss) return false
        if (longT != other.longT) return false
        if (style != other.style) return false
        if (persistent != other.persistent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = msg.hashCode()
        // Null properties contribute 0, and each step multiplies by 31, so the order of properties
        // affects the hash.
        result = 31 * result + (linkPartFromMsg?.hashCode() ?: 0)
        result = 31 * result + (actionOk?.hashCode() ?: 0)
        result = 31 * result + (callbackOK?.hashCode() ?: 0)
        result = 31 * result + (callbackDismiss?.hashCode() ?: 0)
        result = 31 * result + longT.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + persistent.hashCode()
        return result
    }

    override fun toString(): String {
        return "SnackbarData(msg=$msg, linkPartFromMsg=$linkPartFromMsg, actionOk=$actionOk, " +
            "callbackOK=$callbackOK, callbackDismiss=$callbackDismiss, longT=$longT, " +
            "style=$style, persistent=$persistent)"
    }

}
