/*
 * Intercepting whenever operationRunning is true keeps every touch away from the rows; when it is
 * false, touches pass through as usual.
 */
package unnamed

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** Swallows touches on the account list while the sheet's operation runs, so no tick changes. */
class AccountListTouchListener(private val sheet: BaseAccountLinkBottomSheet) : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = sheet.operationRunning
}
