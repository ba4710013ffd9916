package unnamed;

import dagger.internal.Provider;

import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.dialogs.listdialog.SpListDialogKeyValueItem;
import com.cyvatro.android.R;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.widget.SpTextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Four untyped slots whose meaning depends on the constructor that filled them; every method casts
 * them to the types its own constructor stored, so calling it on an instance built another way
 * throws ClassCastException.
 */
public final class ActionCallbackHolder {

    public Object context;
    public Object items;
    public final Object callback;

    public Object state;

    public ActionCallbackHolder(Object callback, Object context, Object items, Object state) {
        this.callback = callback;
        this.context = context;
        this.items = items;
        this.state = state;
    }
}
