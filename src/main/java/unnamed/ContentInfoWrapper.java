/*
 * Acts as a callback for several unrelated jobs by keeping an untyped `wrapped` target that each
 * callback casts to the type it expects. As an activity consumer, it reapplies window insets when
 * the event's activity is the helper's own. As a number-input listener, it stores a new backup
 * file limit on a backup preference fragment. The constructor that was used decides which target
 * is held.
 */
package unnamed;

import com.cyvatro.android.dialogs.NumberInputDialog;

import com.cyvatro.android.SPDBManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.cyvatro.android.activity.preferences.LocalBackupPreferenceFragment;
import com.cyvatro.android.logging.SpLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

public final class ContentInfoWrapper implements Consumer<Object>, NumberInputDialog.OnNumberInputListener {
    public final int kind;
    public Object wrapped;

    @Override
    public void accept(Object event) {
        Activity activity = (Activity) event;
        WindowInsetsHelper helper = (WindowInsetsHelper) wrapped;
        Activity helperActivity = helper.activity;
        // Events from any other activity are ignored.
        if (activity.equals(helperActivity)) {
            try {
                if (!ViewUtils4.isActivityGone(helperActivity)) {
                    WindowInsetsHelper.apply(helper, helperActivity);
                }
            } catch (Exception exception) {
                // Failures while reapplying are logged and not thrown, so the consumer never fails
                // its caller.
                SpLog.logException(exception);
            }
        }
    }

    public ContentInfoWrapper(Object wrapped, int kind) {
        this.kind = kind;
        this.wrapped = wrapped;
    }

    public ContentInfoWrapper(SPDBManager wrapped) {
        kind = 25;
        this.wrapped = wrapped;
    }

    /**
     * The flag is unused and `wrapped` stays null, so any callback that casts it would fail.
     */
    public ContentInfoWrapper(int kind, boolean dummy) {
        this.kind = kind;
    }

    public static void checkEmpty(List list) {
        Iterator iterator = list.iterator();
        // Any element at all causes a throw, so this returns normally only for an empty list.
        if (iterator.hasNext()) {
            throw Strings.castFailure(iterator);
        }
    }

    @Override
    public void onNumberEntered(long value) {
        LocalBackupPreferenceFragment fragment = (LocalBackupPreferenceFragment) wrapped;
        // The order is field, then visible summary, then persisted setting, then an async
        // backup-manager reset that uses the stored limit.
        fragment.backupMaxFiles = value;
        fragment.storeLastFilesPreference.setSummary(String.valueOf(value));
        fragment.settingsPref.setBackupMaxFiles(fragment.backupMaxFiles);
        fragment.spAppManager.resetBackupManagerAsync();
    }

    /** Cancelling the file-count picker leaves the stored count as it is. */
    @Override
    public void onCancel() {
    }
}
