/*
 * Shows the error screen for an import that failed unexpectedly: it shows the import source name
 * when one is known and offers a cancel button that ends the import through the hosting
 * ImportActivity.
 */
package com.cyvatro.android.activity.exim

import android.content.Context
import android.os.Bundle
import android.view.View

import com.cyvatro.android.R
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.exim.EximManager
import com.cyvatro.android.fontviews.AssetsFontTextView

import javax.inject.Inject

class ImportUnexpectedErrorFragment : EximBaseFragment() {

    override val titleResId = R.string.import_error_title

    override val contentLayoutResId = R.layout.import_unexpected_fragment_error

    @Inject
    lateinit var eximManager: EximManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must run here, before onViewCreated reads eximManager, because the lateinit
        // field throws if it is read earlier.
        getAppInjector(context).inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val importSourceName = eximManager.getImportSourceDisplayName()

        val titleText = view.findViewById<AssetsFontTextView>(R.id.importErrorTitle)

        view.findViewById<AssetsFontTextView>(R.id.importErrorSourceName).text = importSourceName
        // A blank name, whether empty or whitespace only, hides the title view, while the
        // source-name view still receives the blank text.
        titleText.visibility = if (importSourceName.isBlank()) View.GONE else View.VISIBLE
        // Because of the as? cast, the button does nothing when the fragment is hosted by any
        // other activity or is detached.
        view.findViewById<View>(R.id.importErrorCancelButton).setOnClickListener {
            (activity as? ImportActivity)?.cancelImportAndFinish()
        }
    }
}
