/*
 * Shows the import failure screen with the name of the source being imported, read from the
 * injected EximManager. It offers two exits, both handled by ImportActivity: reviewing the
 * imported items, or cancelling the import and finishing.
 */
package com.cyvatro.android.activity.exim

import android.content.Context
import android.os.Bundle
import com.cyvatro.android.R
import com.cyvatro.android.di.appInjector
import com.cyvatro.android.exim.EximManager
import com.cyvatro.android.fontviews.AssetsFontTextView
import javax.inject.Inject

class ImportErrorFragment : EximBaseFragment() {

    @Inject
    lateinit var eximManager: EximManager

    override val titleResId: Int
        get() = R.string.import_error_title

    override val contentLayoutResId: Int
        get() = R.layout.import_fragment_error

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before onViewCreated, which reads eximManager; reading a lateinit property
        // before injection throws.
        context.appInjector.inject(this)
    }

    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val sourceName = eximManager.getImportSourceDisplayName()
        view.findViewById<AssetsFontTextView>(R.id.importErrorSourceName).text = sourceName
        // If the fragment is not attached to an ImportActivity, the as? cast yields null and the
        // tap does nothing.
        view.findViewById<android.view.View>(R.id.importErrorReviewButton).setOnClickListener {
            (activity as? ImportActivity)?.openImportItemsReviewStep()
        }
        view.findViewById<android.view.View>(R.id.importErrorCancelButton).setOnClickListener {
            (activity as? ImportActivity)?.cancelImportAndFinish()
        }
    }
}
