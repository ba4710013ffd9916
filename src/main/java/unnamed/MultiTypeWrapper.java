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
public class MultiTypeWrapper implements CursorProvider, ToolbarHost,
    MenuCallback, ToolbarListener,
    ToolbarMenuHost, LoaderFactory,
    ResultSource, EventCallback, SelectionListener,
    WindowInsetsListener, Provider,
    FontLoadCallback, ContentBuilder {
    public static MultiTypeWrapper instance;
    public static final InstanceHolder sharedHelper = new InstanceHolder(1);
    public static final String[] THUMBNAIL_PROJECTION = {"_data"};
    public static final EmptyFieldInfoFactory sharedFactory = new EmptyFieldInfoFactory(12);
    public final int kind;
    public final Object target;

    /**
     * Loads the store and parses the sign-in options saved for the default account, if any.
     * Malformed JSON does not stop construction.
     */
    public MultiTypeWrapper(Context context) {
        this.kind = 0;
        PrefsStore targetPrefsStore = PrefsStore.getInstance(context);
        this.target = targetPrefsStore;
        targetPrefsStore.load();
        String account = targetPrefsStore.getString("defaultGoogleSignInAccount");
        if (!TextUtils.isEmpty(account)) {
            String jsonOptions = targetPrefsStore.getString(PrefsStore.buildKey("googleSignInOptions", account));
            if (jsonOptions != null) {
                try {
                    GoogleSignInOptions.b(jsonOptions);
                }
                catch (JSONException ignored) {
                    // Malformed stored options are ignored.
                }
            }
        }
    }

    /**
     * Only the first caller's context matters. The instance is built once from its application
     * context and then returned for every later context.
     */
    public static synchronized MultiTypeWrapper getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        MultiTypeWrapper current;
        synchronized (MultiTypeWrapper.class) {
            current = instance;
            if (current == null) {
                current = new MultiTypeWrapper(applicationContext);
                instance = current;
            }
        }

        return current;
    }

    /**
     * styleResId must be non-zero, and missing dimension attributes default to 0. The TypedArray
     * is recycled only after every attribute is read, since it must not be used after recycle().
     */
    public static MultiTypeWrapper createCalendarItemStyle(Context context, int styleResId) {
        ParcelWriter.checkArgument(styleResId != 0, "Cannot create a CalendarItemStyle with a styleResId of 0");
        TypedArray attributes = context.obtainStyledAttributes(styleResId, MaterialStyleables.MaterialCalendarItem);
        int insetLeft = attributes.getDimensionPixelOffset(MaterialStyleables.MaterialCalendarItem_android_insetLeft, 0);
        int insetTop = attributes.getDimensionPixelOffset(MaterialStyleables.MaterialCalendarItem_android_insetTop, 0);
        int insetRight = attributes.getDimensionPixelOffset(MaterialStyleables.MaterialCalendarItem_android_insetRight, 0);
        int insetBottom = attributes.getDimensionPixelOffset(MaterialStyleables.MaterialCalendarItem_android_insetBottom, 0);
        Rect insets = new Rect(insetLeft, insetTop, insetRight, insetBottom);
        ColorStateList fill = ColorResources.getColorStateList(context, attributes, MaterialStyleables.MaterialCalendarItem_itemFillColor);
        ColorStateList text = ColorResources.getColorStateList(context, attributes, MaterialStyleables.MaterialCalendarItem_itemTextColor);
        ColorStateList stroke = ColorResources.getColorStateList(context, attributes, MaterialStyleables.MaterialCalendarItem_itemStrokeColor);
        int strokeWidthPx = attributes.getDimensionPixelSize(MaterialStyleables.MaterialCalendarItem_itemStrokeWidth, 0);
        ShapeModel shape = ShapeModel.builder(context, attributes.getResourceId(MaterialStyleables.MaterialCalendarItem_itemShapeAppearance, 0),
                attributes.getResourceId(MaterialStyleables.MaterialCalendarItem_itemShapeAppearanceOverlay, 0)).build();
        attributes.recycle();
        return new MultiTypeWrapper(fill, text, stroke, strokeWidthPx, shape, insets);
    }

    public MultiTypeWrapper(com.google.android.gms.common.internal.a value) {
        this.kind = 13;
        Objects.requireNonNull(value);
        this.target = value;
    }

    public void schedulePendingAction() {
        View form = ((ViewHolderBiometric) target).rootView;
        // Waits the platform's short animation duration before running the action.
        form.postDelayed(new DispatchHandlerAction(this, 10), form.getResources()
            .getInteger(android.R.integer.config_shortAnimTime));
    }

    /**
     * The caller's flags become kind, so value must be of the type that kind's methods cast target
     * to.
     */
    public MultiTypeWrapper(Object value, int flags) {
        this.kind = flags;
        this.target = value;
    }

    /**
     * Kind 24 holds a ContentInfo.Builder, and setUri, setFlags, setExtras and build work only on
     * this kind.
     */
    public MultiTypeWrapper(ClipData clip, int source) {
        this.kind = 24;
        this.target = CredentialCompatUtils.newContentInfoBuilder(clip, source);
    }

    /**
     * Blocks the calling thread until the lookup finishes. A null text or a null result fails at
     * getClass(), and an empty string is returned as null.
     */
    public String getTextOrNull(TextResource text) {
        text.getClass();
        String value = (String) TextLookups.resolve(text, new FocusHelper(this, 0))
            .runOn(TaskSchedulers.defaultScheduler())
            .await();
        value.getClass();
        return value.length() == 0
            ? null
            : value;
    }

    @Override
    public InsetsCompat2 onApplyWindowInsets(View view, InsetsCompat2 windowInsets) {
        AppBarLayout layout = (AppBarLayout) target;
        // Insets are kept only when the layout fits system windows, and relayout happens only on a
        // change. Drawing stays off unless layout.F is set and the top inset is positive. The
        // insets are returned unconsumed, so other views still see them.
        InsetsCompat2 insets = layout.getFitsSystemWindows()
            ? windowInsets
            : null;
        if (!Objects.equals(layout.o, insets)) {
            layout.o = insets;
            layout.setWillNotDraw(!(layout.F != null && layout.getTopInset() > 0));
            layout.requestLayout();
        }
        return windowInsets;
    }

    public synchronized void clearPreferences() {
        PrefsStore store = (PrefsStore) target;
        // Clearing under the store's lock keeps it from interleaving with other code that takes
        // the same lock. apply() commits the change asynchronously.
        store.lock.lock();
        try {
            store.prefs.edit()
                .clear()
                .apply();
        }
        finally {
            store.lock.unlock();
        }
    }

    @Override
    public InsetsCompat2 onApplyWindowInsets(
        View view, InsetsCompat2 insets, PanelInsets padding
    ) {
        // Each side is tracked only when its flag is set. Only a change in the left or right inset
        // cancels both animators and calls I() then H(); a bottom change alone does not.
        BottomAppBar appBar = (BottomAppBar) target;
        if (appBar.r0) {
            appBar.y0 = insets.getBottomInset();
        }

        boolean leftChanged = false;
        if (appBar.s0) {
            leftChanged = appBar.A0 != insets.getLeftInset();
            appBar.A0 = insets.getLeftInset();
        }
        boolean rightChanged = false;
        if (appBar.t0) {
            rightChanged = appBar.z0 != insets.getRightInset();
            appBar.z0 = insets.getRightInset();
        }

        if (leftChanged || rightChanged) {
            Animator slideIn = appBar.i0;
            if (slideIn != null) {
                slideIn.cancel();
            }
            Animator slideOut = appBar.h0;
            if (slideOut != null) {
                slideOut.cancel();
            }
            appBar.I();
            appBar.H();
        }

        return insets;
    }

    public MultiTypeWrapper(ColorStateList fill, ColorStateList text, ColorStateList stroke, int strokeWidthPx, ShapeModel shape, Rect insets) {
        this.kind = 19;
        // Every inset must be non-negative; each side is checked before the shape is stored.
        ParcelWriter.checkNonNegative(insets.left);
        ParcelWriter.checkNonNegative(insets.top);
        ParcelWriter.checkNonNegative(insets.right);
        ParcelWriter.checkNonNegative(insets.bottom);
        this.target = shape;
    }

    public MultiTypeWrapper(ComponentAdapter adapter, SettingsSource source) {
        this.kind = 18;
        this.target = source;
    }

    @Override
    public Loader createLoader(LoaderRegistry registry) {
        return new FontFamilyLoader(0, (AssetManager) this.target, this);
    }

    public MultiTypeWrapper(Context context, String name, StoreCallback listener) {
        this.kind = 25;
        // context must be non-null; getClass() throws otherwise.
        context.getClass();
        this.target = listener;
    }

    public MultiTypeWrapper(Context context, String name, DatabaseCallback listener) {
        this.kind = 26;
        context.getClass();
        this.target = listener;
    }

    @Override
    public boolean isNavigationVisible() {
        // Kind 4 wraps a platform Activity and leaves the switch for the code below; every other
        // kind wraps an AppCompatHost. Bit 4 is ActionBar.DISPLAY_HOME_AS_UP, and with no action
        // bar the result is false.
        int navBits = 0;
        int currentKind = this.kind;
        Object host = this.target;
        switch (currentKind) {
            default: {
                AppCompatHost delegate = (AppCompatHost) host;
                delegate.ensureSupportActionBar();
                ActionBarWrapper wrapper = delegate.supportActionBar;
                if (wrapper != null && (wrapper.getDisplayOptions() & 4) != 0) {
                    navBits = 1;
                }
                return navBits != 0;
            }
            case 4: 
        }
        Activity activity = (Activity) host;
        ActionBar systemBar = activity.getActionBar();
        if (systemBar != null && (systemBar.getDisplayOptions() & 4) != 0) {
            navBits = 1;
        }

        return navBits != 0;
    }

    @Override
    public void onRecentAppsPressed() {
        SpLog.logInfo("AutofillA11y (HomeWatcher.onRecentAppPressed()): dismissDialog cause of cancelAndClear()");
        ((AutofillDialogManager) target).dismissDialog2();
    }

    @Override
    public ContentInfo2 build() {
        return new ContentInfo2(new TaggedWrapper(((ContentInfo.Builder) target).build()));
    }

    @Override
    public Context getThemedContext() {
        int currentKind = this.kind;
        Object host = this.target;
        switch (currentKind) {
            default: {
                return ((AppCompatHost) host).getActionBarThemedContext();
            }
            case 4: 
        }
        Activity activity = (Activity) host;
        ActionBar systemBar = activity.getActionBar();
        // Without an action bar the activity itself serves as the themed context.
        return systemBar != null ? systemBar.getThemedContext() : activity;
    }

    @Override
    public boolean onToolbarMenuItemSelected(MenuModel menu, MenuItem item) {
        // Returns true when toolbar.O.a() is true or the toolbar's click listener consumes the
        // item. With no fragment or no listener the item stays unhandled.
        ProfilesFragment fragment = ((ActionMenuView) target).I;
        if (fragment != null) {
            Toolbar toolbar = (Toolbar) ((Provider2) fragment).target;
            boolean handled;
            if (toolbar.O.a()) {
                handled = true;
            } else {
                Consumer clickListener = toolbar.Q;
                handled = clickListener != null ? clickListener.onMenuItemClick(item) : false;
            }
            if (handled) {
                return true;
            }
        }
        return false;
    }

    public MultiTypeWrapper(int group) {
        // kind is the group, and every group other than 3 and 28 gets the message-info factory.
        this.kind = group;
        switch (group) {
            case 3: {
                int runtimeLevel = SchemaRuntime.level;
                FieldInfoFactory[] internalFactories = new FieldInfoFactory[]{GeneratedFieldInfoFactory.INSTANCE, sharedFactory};
                CompositeFieldInfoFactory client = new CompositeFieldInfoFactory(internalFactories, 7);
                Charset charset = Charsets2.UTF_8;
                this.target = client;
                return;
            }
            case 28: {
                this.target = new ErrorCorrector(DefaultMapper.INSTANCE, 29);
                return;
            }
            default: {
                InfoFactory generatedFactory = sharedHelper;
                try {
                    // Loaded by reflection so the class need not be present. Any failure leaves
                    // sharedHelper as the second factory.
                    Class<?> staticFactoryClass = Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory");
                    generatedFactory = (InfoFactory) staticFactoryClass.getDeclaredMethod("getInstance")
                        .invoke(null);
                }
                catch (Exception ignored) {
                    // Falls back to the shared factory when the descriptor factory is unavailable.
                }
                InfoFactory[] concatFactories = new InfoFactory[]{InstanceHolder.DEFAULT, generatedFactory};
                MessageInfoHolder factory = new MessageInfoHolder();
                factory.factories = concatFactories;
                Charset charset = CharsetConstants.UTF_8;
                this.target = factory;
                return;
            }
        }
    }

    @Override
    public void setUri(Uri uri) {
        CredentialCompatUtils.applyLinkUri((ContentInfo.Builder) target, uri);
    }

    @Override
    public void setFlags(int flags) {
        CredentialCompatUtils.applyFlags(
            (ContentInfo.Builder) target, flags
        );
    }

    @Override
    public Object get() {
        // Kind 17 returns the adapter's delegate, which must not be null. Other kinds call
        // source.get() and fail on a null result.
        int kind = this.kind;
        Object object = this.target;
        switch (kind) {
            default: {
                ResultHolder holder = (ResultHolder) ((SettingsSource) object).get();
                holder.getClass();
                return holder;
            }
            case 17: 
        }
        Delegate delegate = (Delegate) ((ComponentAdapter) object).delegate;
        ProvisionChecks.checkProvidesNotNull(delegate);

        return delegate;
    }

    @Override
    public void onSelected(int position) {}

    @Override
    public void onConnectionResult(ConnectionStatus result) {
        // Only code 0 counts as success. A failure is forwarded to the callback held by wrapper.o,
        // if there is one.
        boolean success = result.code == 0;
        com.google.android.gms.common.internal.a wrapper = (com.google.android.gms.common.internal.a) target;
        if (success) {
            wrapper.g(null, wrapper.x);
        }
        else {
            Provider2 provider = wrapper.o;
            if (provider != null) {
                ((ResultCallback) provider.target).onResult(result);
            }
        }
    }

    @Override
    public Drawable getNavigationIcon() {
        switch (kind) {
            default: {
                // The attribute holder is recycled right after the drawable is read.
                TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(((AppCompatHost) target).getActionBarThemedContext(), null, new int[]{AppCompatAttrs.homeAsUpIndicator});
                Drawable navigationIcon = attributes.getDrawable(0);
                attributes.recycle();
                return navigationIcon;
            }
            case 4: 
        }
        // Reads homeAsUpIndicator as styled by actionBarStyle in the themed context.
        TypedArray values = getThemedContext().obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator}, android.R.attr.actionBarStyle, 0);
        Drawable icon = values.getDrawable(0);
        values.recycle();
        return icon;
    }

    @Override
    public void setNavigationContentDescription(int stringRes) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            default: {
                AppCompatHost host = (AppCompatHost) target;
                host.ensureSupportActionBar();
                ActionBarWrapper wrapper = host.supportActionBar;
                if (wrapper != null) {
                    wrapper.setHomeActionContentDescription(stringRes);
                }
                return;
            }
            case 4: 
        }
        Activity activity = (Activity) target;
        ActionBar systemBar = activity.getActionBar();
        if (systemBar != null) {
            systemBar.setHomeActionContentDescription(stringRes);
        }
    }

    @Override
    public void pause() {
        SpLog.logInfo("AutofillA11y (HomeWatcher.onHomePressed()): dismissDialog cause of cancelAndClear()");
        ((AutofillDialogManager) target).dismissDialog2();
    }

    @Override
    public Cursor query(Uri uri) {
        // Uses the last path segment of uri as the video ID. kind = 1 is MediaStore's MINI_KIND,
        // and only the _data column is returned.
        String[] selectionArgs = {uri.getLastPathSegment()};
        return ((ContentResolver) target)
                .query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, THUMBNAIL_PROJECTION, "kind = 1 AND video_id = ?", selectionArgs, null);
    }

    @Override
    public void onStateChanged(int state) {}

    @Override
    public void onFontLoaded(Typeface typeface) {
        // The layout is recalculated only when applyTypeface returns true.
        TextLayoutHelper helper = (TextLayoutHelper) target;
        if (helper.applyTypeface(typeface)) {
            helper.recalculate(false);
        }
    }

    @Override
    public void onMenuModeChange(MenuModel menu) {
        MenuCallback callback = ((ActionMenuView) target).D;
        if (callback != null) {
            callback.onMenuModeChange(menu);
        }
    }

    @Override
    public void setNavigationIcon(ArrowDrawable icon, int stringRes) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            default: {
                AppCompatHost host = (AppCompatHost) target;
                host.ensureSupportActionBar();
                ActionBarWrapper wrapper = host.supportActionBar;
                if (wrapper != null) {
                    wrapper.setHomeAsUpIndicator(icon);
                    wrapper.setHomeActionContentDescription(stringRes);
                }
                return;
            }
            case 4: 
        }
        ActionBar systemBar = ((Activity) target).getActionBar();
        if (systemBar != null) {
            systemBar.setHomeAsUpIndicator(icon);
            systemBar.setHomeActionContentDescription(stringRes);
        }
    }

    @Override
    public void setExtras(Bundle bundle) {
        CredentialCompatUtils.applyExtras((ContentInfo.Builder) target, bundle);
    }

    @Override
    public void onScrolled(int position, float offset) {}

    @Override
    public void onPowerPressed() {
        SpLog.logInfo("AutofillA11y (HomeWatcher.onPowerPressed()): dismissDialog cause of cancelAndClear()");
        ((AutofillDialogManager) target).dismissDialog2();
    }

    /**
     * The pending action is scheduled for every error code, even code 6, which otherwise changes
     * nothing. Codes 2 and 5 show the same message, and code 3 marks the fragment cancelled before
     * dismissing it. Unlisted codes show the generic retry message.
     */
    public void onBiometricError(int n) {
        ViewHolderBiometric fragment = (ViewHolderBiometric) this.target;
        schedulePendingAction();
        if (n == 6) {
            return;
        }
        if (n == 5) {
            fragment.showError(fragment.getString(StringResourceIds.invalid_biometric_quota));
            return;
        }
        if (n == 1) {
            fragment.showError(fragment.getString(StringResourceIds.err_biometric_hw_unavailable));
            return;
        }
        if (n == 3) {
            fragment.cancelled = true;
            fragment.dismiss();
            return;
        }
        if (n == 2) {
            fragment.showError(fragment.getString(StringResourceIds.invalid_biometric_quota));
            return;
        }
        fragment.showError(fragment.getString(StringResourceIds.unexpected_error_try_again));
    }

    @Override
    public FontFile createFontFromAssets(AssetManager assetManager, String assetName) {
        return new AssetFontFile(assetManager, assetName, 0);
    }

    // Rethrows any throwable without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the throwable leaves unchanged. Callers write throw
        // sneakyThrow(e) so the compiler sees the path end, though this method never returns.
        throw (T) thrown;
    }
}
