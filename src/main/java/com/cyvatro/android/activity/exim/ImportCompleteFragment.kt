/*
 * Shows the final screen after a successful import. The source name comes from the injected
 * EximManager and is set once the view exists, and the single button hands control back to
 * ImportActivity to open the main menu and finish. The toolbar is hidden for this step.
 */
package com.cyvatro.android.activity.exim

import android.content.Context
import android.os.Bundle
import com.cyvatro.android.R
import com.cyvatro.android.di.appInjector
import com.cyvatro.android.exim.EximManager
import com.cyvatro.android.fontviews.AssetsFontTextView
import javax.inject.Inject

class ImportCompleteFragment : EximBaseFragment() {

    @Inject
    lateinit var eximManager: EximManager

    override val contentLayoutResId: Int
        get() = R.layout.import_fragment_complete

    override val showToolbar: Boolean
        get() = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs in onAttach so eximManager is set before onViewCreated reads it.
        context.appInjector.inject(this)
    }

    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val sourceName = eximManager.getImportSourceDisplayName()
        view.findViewById<AssetsFontTextView>(R.id.importSuccessSourceName).text = sourceName
        view.findViewById<android.view.View>(R.id.importSuccessShowAccountsButton).setOnClickListener {
            (activity as? ImportActivity)?.openMainMenuAndFinish()
        }
    }
}
