/*
 * Shows the screen for an unexpected import error. It displays the source name reported by
 * eximManager and hides the title view when that name is blank or null. Cancel finishes the host
 * activity with RESULT_CANCELED.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import com.cyvatro.android.fontviews.AssetsFontTextView

class ImportErrorFragment2 : EximBaseFragment() {
    lateinit var eximManager: EximManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        eximManager = context.appComponent.eximManager
    }

    override fun getContentLayoutRes(): Int {
        return R.layout.import_unexpected_fragment_error
    }

    override fun getTitleRes(): Int {
        return R.string.import_error_title
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val sourceName = eximManager.getSourceName()
        val title = view.findViewById<AssetsFontTextView>(R.id.importErrorTitle)
        view.findViewById<AssetsFontTextView>(R.id.importErrorSourceName).text = sourceName
        // Only the title is hidden; the source-name view is still given the blank value.
        title.visibility = if (StringUtils.isBlankOrNull(sourceName)) View.GONE else View.VISIBLE

        view.findViewById<View>(R.id.importErrorCancelButton).setOnClickListener {
            // Throws if the fragment has been detached by the time of the click.
            val host = Preconditions.checkNotNull(activity)
            // The result is set before finish() so the calling activity receives RESULT_CANCELED.
            host.setResult(Activity.RESULT_CANCELED)
            host.finish()
        }
    }
}
