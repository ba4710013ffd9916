/*
 * Error screen of the import flow that offers two ways out: import from a file instead, or cancel.
 * Both buttons forward to the hosting ImportActivity, and if the fragment sits in any other
 * activity, the taps do nothing.
 */
package com.cyvatro.android.activity.exim

import android.content.Context
import android.os.Bundle
import android.view.View
import com.cyvatro.android.R
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.exim.EximManager
import javax.inject.Inject

class ImportNoCompatibleAppsErrorFragment : EximBaseFragment() {

    @Inject lateinit var eximManager: EximManager

    override val titleResId: Int = R.string.import_error_title
    override val contentLayoutResId: Int = R.layout.import_no_compatible_apps_fragment_error

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills the @Inject fields; this has to happen before any of them is read.
        context.getAppInjector().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.importErrorImportFromFileButton).setOnClickListener {
            (activity as? ImportActivity)?.openImportFileSourcesStep()
        }
        view.findViewById<View>(R.id.importErrorCancelButton).setOnClickListener {
            (activity as? ImportActivity)?.cancelImportAndFinish()
        }
    }
}
