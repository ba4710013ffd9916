package unnamed;

import androidx.appcompat.widget.TintTypedArray;
import com.cyvatro.android.R;

import android.animation.Animator;
import android.app.ActionBar;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.cyvatro.android.logging.SpLog;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import io.reactivex.functions.Consumer;
import dagger.internal.Provider;

/**
 * Each instance plays one role chosen by kind, and target holds the object that role works on.
 * Methods cast target to the type their role expects, so calling a method meant for another kind
 * fails with ClassCastException.
 */
public class MultiTypeWrapper {
    public final int kind;
    public final Object target;

    /**
     * The caller's flags become kind, so value must be of the type that kind's methods cast target
     * to.
     */
    public MultiTypeWrapper(Object value, int flags) {
        this.kind = flags;
        this.target = value;
    }
}
