/*
 * Base for browser-choice dialogs: it keeps the shown list dialog, feeds it the preloaded browser
 * list sorted by name, and can rebuild the browser cache on a background thread. Subclasses must
 * inject packageManagerHelper before calling either entry point. Every sorted list reaches them
 * through onBrowsersReady on the main thread.
 */
package com.cyvatro.android.dialogs.listdialog

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.cyvatro.android.apps.PackageManagerHelper
import com.cyvatro.android.fragment.AndroidAppInfo
import java.text.Collator
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject

abstract class BrowserSelectionBaseDialog(val context: Context) {

    @Inject
    lateinit var packageManagerHelper: PackageManagerHelper
    /**
     * Set only by showWithPreloadEvents; before that, refresh results skip the dialog calls
     * through the null check.
     */
    var dialog: SpListDialog<AndroidAppInfo>? = null
        private set
    private val mainHandler = Handler(Looper.getMainLooper())

    abstract fun onBrowsersReady(sortedBrowsers: List<AndroidAppInfo>)

    fun showWithPreloadEvents(dialog: SpListDialog<AndroidAppInfo>) {
        this.dialog = dialog
        dialog.show()
        // The final callback sorts whatever list arrives before handing it to the subclass.
        dialog.loadDeferredItemsIfNeeded(packageManagerHelper.hasPreloadBrowsersList(),
                packageManagerHelper.preloadBrowsersListReadyEvents(),
                { packageManagerHelper.getPreloadBrowsersList() },
                { onBrowsersReady(sortBrowsers(it)) })
    }

    fun refreshBrowsersCacheAndUpdate() {
        backgroundExecutor.execute {
            try {
                packageManagerHelper.recreateBrowsersCache()
                val currentList = sortBrowsers(packageManagerHelper.getPreloadBrowsersList())
                // Posted to the main looper because onBrowsersReady and the dialog touch views.
                mainHandler.post {
                    onBrowsersReady(currentList)
                    dialog?.setLoadingVisible(false)
                }
            } catch (t: Throwable) {
                // On any failure the subclass is not notified; only the loading indicator is
                // hidden.
                mainHandler.post { dialog?.setLoadingVisible(false) }
            }
        }
    }

    fun sortBrowsers(browsers: List<AndroidAppInfo>): List<AndroidAppInfo> {
        var currentList = browsers
        // A Collator for the default locale orders names by language rules rather than by raw
        // character codes.
        currentList = currentList.sortedWith { o1: AndroidAppInfo, o2: AndroidAppInfo -> Collator.getInstance().compare(o1.name, o2.name) }
        return currentList
    }

    companion object {
        private val backgroundExecutor: ExecutorService = Executors.newCachedThreadPool()
    }
}
