package unnamed

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup

open class BaseDialogFragment : BaseDialog() {
    /**
     * Final, so every subclass gets a full-screen, edge-to-edge window.
     */
    final override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        dialog.window?.let { window ->
            WindowCompatHelper.setDecorFitsSystemWindows(window, false)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val backgroundColor = requireContext().getColor(ColorResources.background_second)
            // The navigation bar color is set only when edge-to-edge is not enforced by the
            // platform.
            if (!ActivityInitializer.isEdgeToEdgeEnforced()) {
                window.navigationBarColor = backgroundColor
            }
            val decorView = TypedHolder2(window.decorView)
            // The insets controller is chosen by API level: 35 and up, 30 and up, then older
            // versions.
            val controller = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> InsetsControllerApi35(window, decorView)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> InsetsControllerApi30(window, decorView)
                else -> InsetsControllerLegacy(window, decorView)
            }
            // Dark navigation bar icons are requested when the background color is light.
            controller.setLightNavigationBars(!TaskScheduler.isColorDark(backgroundColor))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                CompatibilityHelper.disableNavBarContrast(window)
            }
        }
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(DialogShowListener(this, 0))
        return dialog
    }
}
