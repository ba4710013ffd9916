/*
 * Shows a searchable app picker whose entries come from PackageManagerHelper, sorted by name with
 * the default locale's Collator. show() fills the list synchronously when a preload list is
 * already available, then builds and stores the dialog and hands it the preload-ready events and a
 * preload request so it can fill itself later. The sync button rebuilds the apps cache on a shared
 * background pool and posts the new sorted list back to the main thread. Later updates reach the
 * dialog only through the dialog field, so show() must run before any of these callbacks fire.
 */
package com.cyvatro.android.dialogs.listdialog

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.cyvatro.android.R
import com.cyvatro.android.apps.PackageManagerHelper
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.fragment.AndroidAppInfo
import io.reactivex.Observable
import java.text.Collator
import java.util.concurrent.Executors
import javax.inject.Inject
import unnamed.SourceUtils

class AppSelectionDialog(
        val context: Context,
        val selectedApp: AndroidAppInfo?,
        val onAppSelected: (AndroidAppInfo) -> Unit
) {
    companion object {
        /**
         * Lives in the companion, so all instances share it; a cached pool starts threads on
         * demand, so concurrent sync requests do not wait for one another.
         */
        val backgroundExecutor = Executors.newCachedThreadPool()!!

        fun loadSortedAppsList(
                loader: () -> List<AndroidAppInfo>
        ) = loader().sortedWith(Comparator { o1, o2 ->
            Collator.getInstance().compare(o1.name, o2.name)
        })
    }

    @Inject lateinit var packageManagerHelper: PackageManagerHelper

    private val mainHandler = Handler(Looper.getMainLooper())
    private var dialog: SpListDialog<AndroidAppInfo>? = null
    private var appList: List<AndroidAppInfo> = emptyList()

    init {
        getAppInjector(context).inject(this)
    }

    fun show() {
        if (packageManagerHelper.hasPreloadAppsList()) {
            // Runs the loader right away on the calling thread, so the first list is already
            // sorted when the dialog opens.
            appList = createInitialLoaderFromPackageManager()()
        } else {
            appList = emptyList()
        }

        val syncAppListLoader = createSyncLoaderFromPackageManager()
        val deferredAppListChangedEvents = createPreloadEventsFromPackageManager()
        val deferredAppListPreloadRequest = createPreloadRequestFromPackageManager()
        val dialog = SpListDialog.builder<AndroidAppInfo>(context)
                .setTitle(context.getString(R.string.choose_your_app))
                .setItems(appList)
                .setShowSearch { it > 7 }
                .setShowKeyboard { it > 15 }
                .setStringConverter { it.name }
                .setIconConverter { it.icon }
                .setSelectedItem(selectedApp)
                .setItemEqualityComparator { o1, o2 ->
                    o1.packageName == o2.packageName
                }
                .setShowSyncButton(true)
                .setOnItemSelectedListener(onAppSelected)
                .apply {
                    setOnSyncClickListener {
                        // Shows the loading indicator before the background work starts;
                        // loadAndUpdateItems hides it again on both success and failure.
                        this@AppSelectionDialog.dialog?.setLoadingVisible(true)
                        loadAndUpdateItems(syncAppListLoader)
                    }
                }
                .build()

        this.dialog = dialog
        this.dialog?.show()

        this.dialog?.loadDeferredItemsIfNeeded(
                packageManagerHelper.hasPreloadAppsList(),
                deferredAppListChangedEvents,
                deferredAppListPreloadRequest,
                {
                    // Sorts the list handed to this callback by name and replaces the dialog items
                    // with it.
                    this.dialog?.updateItems(loadSortedAppsList { it })
                }
        )
    }

    private fun loadAndUpdateItems(loader: () -> List<AndroidAppInfo>) {
        backgroundExecutor.execute {
            try {
                val newApps = loader()
                // The results are posted to the main looper because Android views must be changed
                // on the UI thread.
                mainHandler.post {
                    dialog?.updateItems(newApps)
                    dialog?.setLoadingVisible(false)
                }
            } catch (exception: Throwable) {
                // Any error, including a failed cache rebuild, only hides the indicator and leaves
                // the current items in place.
                mainHandler.post {
                    dialog?.setLoadingVisible(false)
                }
            }
        }
    }

    private fun createSyncLoaderFromPackageManager(): () -> List<AndroidAppInfo> {
        val pkgManager = packageManagerHelper
        return {
            pkgManager.recreateAppsCache()
            loadSortedAppsList { pkgManager.getPreloadAppsList() }
        }
    }

    private fun createInitialLoaderFromPackageManager(): () -> List<AndroidAppInfo> {
        val pkgManager = packageManagerHelper
        return { loadSortedAppsList { pkgManager.getPreloadAppsList() } }
    }

    private fun createPreloadEventsFromPackageManager(): Observable<MutableList<AndroidAppInfo>> {
        return packageManagerHelper.preloadAppsListReadyEvents()
    }

    private fun createPreloadRequestFromPackageManager(): Runnable {
        return Runnable {
            try {
                // Only called to request the preload; the result is ignored
                packageManagerHelper.getPreloadAppsList()
            } catch (exception: Throwable) {}
        }
    }
}
