/*
 * Gives every bottom sheet that extends it a full-screen, edge-to-edge window whose navigation bar
 * follows the sheet background, and makes the sheet open fully expanded. onStart styles the window
 * each time the fragment starts. onCreateDialog installs a show listener that adjusts the sheet
 * behaviour once the dialog appears. Both overrides are final, so subclasses keep this setup.
 */
package unnamed

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.color.MaterialColors

open class BaseDialogFragment : BottomSheetDialogFragment() {
    final override fun onStart() {
        super.onStart()
        // Without a dialog there is no window to style, so nothing happens.
        val dialog = dialog ?: return
        dialog.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val backgroundColor = requireContext().getColor(ColorResources.background_second)
            // The bar colour is only set while edge-to-edge is not enforced; the icon contrast
            // below is set either way.
            if (!ActivityInitializer.isEdgeToEdgeEnforced()) {
                window.navigationBarColor = backgroundColor
            }
            // The insets controller picks its implementation by API level.
            val controller = WindowCompat.getInsetsController(window, window.decorView)
            // Icon contrast comes from the same background colour, so a light background gets dark
            // navigation icons.
            controller.isAppearanceLightNavigationBars = MaterialColors.isColorLight(backgroundColor)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                CompatibilityHelper.disableNavBarContrast(window)
            }
        }
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet opens fully expanded and skips the collapsed state on the way down.
        dialog.setOnShowListener {
            // The sheet view exists only once the dialog shows; if it is not found, the behaviour
            // stays unchanged.
            dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
                val behavior = BottomSheetBehavior.from(sheet)
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }
}
