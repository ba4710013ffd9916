package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

/** The view itself first, then every view below it when it is a group. */
fun View.ViewChildrenCoroutine(): Sequence<View> = sequence {
    yield(this@ViewChildrenCoroutine)
    if (this@ViewChildrenCoroutine is ViewGroup) {
        // descendants covers every nested level, not only direct children.
        yieldAll(this@ViewChildrenCoroutine.descendants)
    }
}
