/*
 * Packages a deferred action as a Runnable. The constructors store a kind code, a target, a
 * position and an argument, and run() dispatches on the kind. Only kind 2 is handled: it shows a
 * toast on the target, used as a Context, with the argument as the message and the position
 * choosing the toast style.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountsAppGroup;
import com.cyvatro.android.model.acc.AccountsWebGroup;
import com.cyvatro.android.model.bm.BookmarksGroup;
import com.cyvatro.android.model.id.IdentitiesGroup;
import com.cyvatro.android.model.memo.MemosGroup;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.activity.unlock.ProtectionMethod;
import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.SettingsActivity;
import com.cyvatro.android.activity.unlock.UnlockActivity;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int position;
    public final Object argument;

    public ActionRunnable(Object target, Object argument, int pos, int type) {
        this.kind = type;
        this.target = target;
        this.argument = argument;
        this.position = pos;
    }

    /**
     * Fills the same four fields as the other constructor, with position and argument swapped in
     * the parameter list, so callers may use either order.
     */
    public ActionRunnable(Object target, int pos, Object argument, int type) {
        this.kind = type;
        this.target = target;
        this.position = pos;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        int pos = this.position;
        Object arg = this.argument;
        Object target = this.target;
        // Any kind other than 2 falls through, and run() does nothing.
        switch (kind) {
            case 2:
                // The position is one-based, so pos 1 picks values()[0], and pos 0 or a value
                // above the style count throws ArrayIndexOutOfBoundsException. The target must be
                // a Context and the argument a String, or the casts throw.
                SpDialogs.showToast((Context) target, (String) arg, true, SpDialogs.ToastStyle.values()[pos - 1]);
                return;
        }
    }
}
