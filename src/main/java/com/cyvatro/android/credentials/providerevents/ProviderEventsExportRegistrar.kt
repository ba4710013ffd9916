/*
 * Registers this app with the Android provider-events manager as a source that credentials can be
 * exported from, on API 34 and above. registerExportIfSupported builds one export entry and wraps
 * it in a request, then submits it asynchronously, and the outcome is only logged. The entry
 * carries a persisted ID, the app name, an empty subtitle, an icon rasterized from the logo
 * drawable and three credential type strings. The entry ID is kept in private shared preferences,
 * so once stored it stays the same across calls and process restarts. No result or exception
 * leaves registerExportIfSupported.
 */
package com.cyvatro.android.credentials.providerevents

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.providerevents.ProviderEventsManager
import androidx.credentials.providerevents.exception.RegisterExportException
import androidx.credentials.providerevents.transfer.ExportEntry
import androidx.credentials.providerevents.transfer.RegisterExportRequest
import androidx.credentials.providerevents.transfer.RegisterExportResponse
import com.cyvatro.android.R
import com.cyvatro.android.logging.SpLog
import java.util.UUID

class ProviderEventsExportRegistrar(private val context: Context) {

    fun registerExportIfSupported() {
        // Below API 34 (UPSIDE_DOWN_CAKE) the method only logs the SDK level and returns without
        // registering.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            SpLog.logInfo("$TAG: skip registerExport on SDK ${Build.VERSION.SDK_INT}")
            return
        }

        // Any Throwable raised while building or submitting the request is caught and logged, so
        // callers never see a failure; failures reported later arrive in onError instead.
        try {
            val manager = ProviderEventsManager.create(context)

            val entry = ExportEntry(
                /* id = */ getOrCreateExportEntryId(context),
                /* title = */ context.getString(R.string.app_name),
                /* subtitle = */ "",
                /* icon = */ getExportIconBitmap(),
                /* credentialTypes = */ listOf(
                    CREDENTIAL_TYPE_PUBLIC_KEY,
                    CREDENTIAL_TYPE_PASSWORD,
                    CREDENTIAL_TYPE_GENERATED_PASSWORD,
                ),
            )

            val request = RegisterExportRequest.create(
                /* context = */ context,
                /* entries = */ listOf(entry),
            )

            // The call returns before either callback fires, and both callbacks run on the main
            // thread's executor.
            manager.registerExportAsync(
                /* request = */ request,
                /* executor = */ context.mainExecutor,
                /* callback = */ object :
                    CredentialManagerCallback<RegisterExportResponse, RegisterExportException> {
                    override fun onResult(result: RegisterExportResponse) {
                        SpLog.logInfo("$TAG: registerExport success")
                    }

                    override fun onError(e: RegisterExportException) {
                        SpLog.logError("$TAG: registerExport failed", e)
                    }
                },
            )
        } catch (t: Throwable) {
            SpLog.logError("$TAG: registerExport unexpected failure", t)
        }
    }

    /**
     * Rasterizes ic_logo at its intrinsic size. It returns a 1x1 blank ARGB bitmap if the drawable
     * cannot be loaded, and null if a BitmapDrawable holds no bitmap.
     */
    private fun getExportIconBitmap(): Bitmap? {
        val drawable = context.getDrawable(R.drawable.ic_logo) ?: return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight

        val bitmap = when (drawable) {
            is BitmapDrawable -> {
                if (drawable.bitmap == null) {
                    SpLog.logWarning("bitmap is null")
                    return null
                }
                // For example, a 96x96 bitmap whose drawable reports an intrinsic size of 48x48 is
                // filtered down to 48x48; when the sizes match, the same bitmap object is reused
                // without copying.
                if (width != drawable.bitmap.width || height != drawable.bitmap.height) {
                    Bitmap.createScaledBitmap(drawable.bitmap, width, height, true)
                } else {
                    drawable.bitmap
                }
            }
            else -> {
                // Draw at the intrinsic size into a new bitmap.
                val oldBounds = drawable.bounds
                // The four edges are copied into ints because the Rect from bounds can be the
                // drawable's own object, which setBounds below would overwrite before the restore.
                val oldLeft = oldBounds.left
                val oldTop = oldBounds.top
                val oldRight = oldBounds.right
                val oldBottom = oldBounds.bottom
                val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                // Drawing fills the drawable's bounds, so bounds of 0,0,width,height cover the
                // whole new bitmap.
                drawable.setBounds(0, 0, width, height)
                drawable.draw(Canvas(newBitmap))
                // restore original bounds
                drawable.setBounds(oldLeft, oldTop, oldRight, oldBottom)
                newBitmap
            }
        }

        return bitmap ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }

    companion object {
        private const val TAG = "ProviderEventsExportRegistrar"

        private const val PREFS_NAME = "provider_events_export"
        private const val KEY_EXPORT_ENTRY_ID = "export_entry_id"

        /**
         * These three strings are passed as the entry's credentialTypes.
         */
        const val CREDENTIAL_TYPE_PUBLIC_KEY = "passkey"
        const val CREDENTIAL_TYPE_PASSWORD = "basic-auth"
        const val CREDENTIAL_TYPE_GENERATED_PASSWORD = "generated-password"

        /**
         * Returns the stored ID when it is non-blank. Otherwise it generates a random UUID, stores
         * it with apply, which writes to disk in the background, and returns it.
         */
        fun getOrCreateExportEntryId(context: Context): String {
            val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val existingId = preferences.getString(KEY_EXPORT_ENTRY_ID, null)
            if (!existingId.isNullOrBlank()) return existingId

            val newId = UUID.randomUUID().toString()
            val editor = preferences.edit()
            editor.putString(KEY_EXPORT_ENTRY_ID, newId)
            editor.apply()
            return newId
        }
    }
}
