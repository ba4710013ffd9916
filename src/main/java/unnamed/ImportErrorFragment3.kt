/*
 * Shows an import error dialog whose title and content layout come from the two overrides. Its
 * import-from-file and cancel buttons each get an ImportClickListener2 for this fragment, built
 * with 0 and 1.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View

class ImportErrorFragment3 : BaseDialogFragment() {

    override fun getTitleRes(): Int { return StringResourceIds.import_error_title }
    override fun getContentLayoutRes(): Int { return LayoutIds2.import_no_compatible_apps_fragment_error }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Injector.component(context).eximManagerProvider.get()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        view.findViewById<View>(ViewIds.importErrorImportFromFileButton).setOnClickListener(ImportClickListener2(this, 0))
        view.findViewById<View>(ViewIds.importErrorCancelButton).setOnClickListener(ImportClickListener2(this, 1))
    }

}
