/*
 * Shows the app's settings as a header list that opens preference fragments. The framework layout
 * is moved into a container that has its own toolbar. Headers come from pref_headers, or are
 * copied from the framework adapter, and are shown through a MixedItemAdapter. Taps go through
 * selectHeader, which tracks selectedHeaderIndex. Lifecycle calls are forwarded to
 * FrwCheckDelegate and ProtectedActivityDelegate. Back presses reach handleBack, through onKeyDown
 * below API 33 and through an OnBackInvokedCallback from API 33, so the current fragment can
 * consume them first.
 */
package com.cyvatro.android.activity.preferences;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.window.OnBackInvokedCallback;

import androidx.appcompat.widget.Toolbar;

import com.cyvatro.android.activity.base.ProtectedActivityDelegate;
import com.cyvatro.android.activity.frw.FrwCheckDelegate;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import unnamed.BackPressHandler;
import unnamed.BoolRes;
import unnamed.ColorResources;
import unnamed.CredentialIntentCompat;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.DrawableResources;
import unnamed.DrawableUtils;
import unnamed.FileCopier;
import unnamed.LayoutIds2;
import unnamed.LifecycleBinder;
import unnamed.MixedItemAdapter;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import unnamed.SettingsRunnable;
import unnamed.StringResourceIds;
import com.cyvatro.android.misc.statusbar.SystemBarColors;
import unnamed.TaskClickListener;
import unnamed.ViewIds;
import unnamed.VisibilityPropagation;
import unnamed.WindowInsetsHelper;
import com.cyvatro.android.R;

public class SettingsActivity extends AppCompatPreferenceActivity {
    /**
     * SYNC_FRAGMENT_NAME is the full name of a class in this package, so start() can open it and
     * isValidFragment accepts it.
     */
    public static final String
            SYNC_FRAGMENT_NAME = SyncPreferenceFragment.class.getName(),
            ACCOUNT_FRAGMENT_NAME = AccountPreferencesFragment.class.getName();

    /**
     * Position in headers of the highlighted header. setListAdapter sets it to 1.
     */
    public int selectedHeaderIndex;
    public SettingsPref settingsPref;
    public FrwCheckDelegate lifecycleHelper;
    public ProtectedActivityDelegate themeController;
    public WindowInsetsHelper backPressHelper;
    /**
     * Set after the list view is styled in onResume, so the styling runs once per activity
     * instance.
     */
    public boolean paddingApplied;
    /**
     * Shared by the adapter, the click listener, selectHeader and onGetInitialHeader. It is filled
     * by onBuildHeaders or, failing that, rebuilt in setListAdapter.
     */
    public List headers;
    public MixedItemAdapter headerAdapter;
    /**
     * Created in each onResume and disposed in the matching onPause.
     */
    public Disposable resumeDisposable;
    public Toolbar toolbar;
    public CompositeDisposable disposables;
    /**
     * Set only on API 33 and later. It is cleared in onDestroy.
     */
    public OnBackInvokedCallback backCallback;
    /**
     * The most recently attached fragment. It receives forwarded activity results and gets the
     * first chance to handle back.
     */
    public Fragment currentFragment = null;

    @Override
    public final void onBuildHeaders(List<Header> target) {
        loadHeadersFromResource(R.xml.pref_headers, target);
        // Keeps the framework's own list, so the positions it shows match the lookups into
        // headers.
        headers = target;
    }


    @Override
    public final boolean onIsMultiPane() {
        Handler handler = FileCopier.handler;
        // return true if is in two pane mode
        return !getResources().getBoolean(BoolRes.is_phone);
    }

    @Override
    public final void onAttachFragment(Fragment fragment) {
        currentFragment = fragment;
        super.onAttachFragment(fragment);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // settingsPref must be set before subscribeSecureScreen is called on it below.
        settingsPref = VisibilityPropagation.getComponent(this).settingsPrefProvider.get();
        lifecycleHelper = new FrwCheckDelegate(this);
        themeController = new ProtectedActivityDelegate(this, lifecycleHelper);
        backPressHelper = new WindowInsetsHelper(this);
        lifecycleHelper.checkFrw(this);
        Disposable[] subscriptions = {
                WindowInsetsHelper.multiWindowEvents.subscribe(backPressHelper.eventConsumer),
                settingsPref.subscribeSecureScreen(this)
        };
        // Both subscriptions are held together and released at once in onDestroy.
        disposables = new CompositeDisposable(subscriptions);
        // The lock check runs here only when no first-run wizard is about to replace this screen.
        themeController.onCreate(savedInstanceState);
        ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
        View titleCntr = root.findViewById(android.R.id.title);
        // In two-pane mode the framework title view, if present, is hidden; the toolbar inflated
        // below shows the title instead.
        if(titleCntr!=null && isMultiPane()) titleCntr.setVisibility(View.GONE);
        // Because root is passed as the parent, the container is added to root and inflate returns
        // root itself. The framework content therefore stays at child 0, and lookups through cntr
        // search all of root.
        View cntr = LayoutInflater.from(this).inflate(LayoutIds2.activity_settings_container, root);
        // now we have to override the default toolbar somehow
        toolbar = cntr.findViewById(ViewIds.toolbar_actionbar);
        final SettingsRunnable v = new SettingsRunnable(this, 1);
        toolbar.setNavigationIcon(DrawableUtils.loadTintedDrawable(this, DrawableResources.ic_back, ColorResources.toolbar_icon_tint));
        toolbar.setNavigationOnClickListener(new TaskClickListener(v, 2));
        ToolbarUtils.setTitleWithFont(toolbar, StringResourceIds.settings);
        View content = root.getChildAt(0);
        if(content != null) {
            root.removeView(content);
            // The moved content stops fitting system windows itself, so it does not apply window
            // insets as padding inside the container.
            content.setFitsSystemWindows(false);
            FrameLayout lc = cntr.findViewById(ViewIds.content_container);
            // The container background is settings_background in two-pane mode and settings_menu
            // otherwise.
            lc.setBackgroundColor(this.getColor(
                    isMultiPane() ? ColorResources.settings_background : ColorResources.settings_menu));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lc.addView(content, lp);
        }
        // post queues the runnable on the UI thread, so it runs after onCreate has returned.
        toolbar.post(new SettingsRunnable(this, 2));
        com.cyvatro.android.misc.WindowInsetsHelper.setupSystemBarAndKeyboardInsets(this);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The callback is kept in a field so onDestroy and handleBack can unregister this
            // exact instance.
            backCallback = this::handleBack;
            CredentialIntentCompat.registerPriorityZeroCallback(getOnBackInvokedDispatcher(), backCallback);
        }
    }

    @Override
    public final void onDestroy() {
        SpLog.logInfo(this.getClass().getName()+" SpActivity onDestroy");
        // Unregistering and nulling the field means a later handleBack takes the plain
        // super.onBackPressed path.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backCallback!=null) {
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
            backCallback = null;
        }
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        themeController.onStart();
    }

    @Override
    public final void onStop() {
        SpLog.logInfo(this.getClass().getName()+" SpActivity onStop");
        backPressHelper.disableAutolockInSplitMode();
        themeController.onStop();
        super.onStop();
    }

    @Override
    public final void onResume() {
        SpLog.logInfo(this.getClass().getName()+" SpActivity onResume");
        super.onResume();
        // List styling runs once: no padding, no dividers, transparent cache hint, the menu
        // background colour and a touch highlight.
        if(!paddingApplied && getListView() != null){
            getListView().setPadding(0, 0, 0, 0);
            getListView().setClipToPadding(false);
            PreferenceListRipple.applyTouchableHighlight(getListView());
            getListView().setDivider(new ColorDrawable(Color.TRANSPARENT));
            getListView().setCacheColorHint(Color.TRANSPARENT);
            getListView().setBackgroundColor(getColor(ColorResources.settings_menu));
            paddingApplied = true;
        }

        if(getListView() != null) {
            getListView().post(new SettingsRunnable(this, 0));
            com.cyvatro.android.misc.WindowInsetsHelper.applyNavigationBarBottomPaddingToScroll(getListView());
        }

        // The listener maps a list position straight to an index in headers, so the adapter's rows
        // must line up one-to-one with headers.
        getListView().setOnItemClickListener((parent, view, position, id) -> selectHeader((Header) headers.get(position), position));
        lifecycleHelper.checkFrw(this);
        themeController.onResume();
        // The bar-colour binding is bound through LifecycleBinder and disposed in onPause.
        resumeDisposable = LifecycleBinder.bind(this, Observable
                .just(new SystemBarColors(this, ColorResources.settings_toolbar, ColorResources.settings_menu)));
    }

    @Override
    public final void setListAdapter(ListAdapter adapter) {
        // A null adapter is ignored, so the list keeps whatever adapter it already had.
        if(adapter == null || getListView() == null)
            return;
        // Used when onBuildHeaders did not supply headers: each adapter item is copied and cast to
        // Header.
        if(headers == null){
            headers = new ArrayList<>();
            int size = adapter.getCount();
            for(int i = 0; i < size; i++) {
                headers.add((Header) adapter.getItem(i));
            }
        }
        headerAdapter = new MixedItemAdapter(this, this, headers, LayoutIds2.preference_list_selector_singleline);
        super.setListAdapter(headerAdapter);
        // The second header (index 1) is selected by default, so the two-pane view opens on it.
        int firstHeader = 1;
        selectedHeaderIndex = firstHeader;
        if(isMultiPane() && headers != null && !headers.isEmpty()) selectHeader((Header) headers.get(selectedHeaderIndex), selectedHeaderIndex);
    }

    public final void selectHeader(Header header, int newIdx) {
        // An out-of-range index, or the one already selected, leaves the selection as it is, but
        // onHeaderClick and setSelection still run. Example: tapping header 1 while it is selected
        // skips the redraw but still opens its fragment.
        if(newIdx >= 0 && newIdx < headers.size() && selectedHeaderIndex != newIdx) {
            selectedHeaderIndex = newIdx;
            // The adapter is redrawn only in two-pane mode, where the highlight is visible.
            if(isMultiPane() && headerAdapter != null) headerAdapter.notifyDataSetChanged();
        }
        onHeaderClick(header, newIdx);
        if(getListView() != null) getListView().setSelection(newIdx);
    }

    @Override
    public final Header onGetInitialHeader() {
        // The framework opens the header at selectedHeaderIndex first.
        return (Header) headers.get(selectedHeaderIndex);
    }

    @Override
    public final void setTitle(CharSequence s) {
        // Titles set before the toolbar exists, such as during super.onCreate, are dropped.
        if(toolbar == null) {
            return;
        } else {
            ToolbarUtils.setTitleWithFont(toolbar, s);
        }
    }

    @Override
    public final void showBreadCrumbs(CharSequence title, CharSequence shortTitle) {
        // Breadcrumb titles are ignored. The toolbar is always set back to the settings string
        // through the setTitle override.
        setTitle(StringResourceIds.settings);
    }

    @Override
    public final void onPause() {
        SpLog.logInfo(this.getClass().getName()+" SpActivity onPause");
        // Releases the subscription made in the matching onResume.
        SettingsActivity.this.resumeDisposable.dispose();
        super.onPause();
    }

    @Override
    public final boolean isValidFragment(String fragmentName) {
        // Only fragment names that contain this class's package name are accepted, for example
        // SYNC_FRAGMENT_NAME.
        return fragmentName.contains(this.getClass().getPackage().getName());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The attached fragment gets the result first, then the framework handles it.
        if(currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    // below API 33 the back key is handled here; newer versions use the back-invoked callback
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Only the first key-down of a back press is handled here; repeats from a held key go
            // to the framework.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                handleBack();
                return true;
            }
            return super.onKeyDown(keyCode, event);


        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    public final void handleBack() {
        // A fragment that implements BackPressHandler and returns true consumes the press.
        if ((currentFragment instanceof BackPressHandler) && ((BackPressHandler) currentFragment).onBackPressed()) {
            // handled by fragment
        } else {
            // not handled; exit
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || backCallback == null) {
                super.onBackPressed();
                return;
            }
            // The callback is removed while super.onBackPressed runs, and the finally block puts
            // it back even if that call throws.
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
            try {
                super.onBackPressed();
            } finally {
                // Restore the callback only if the activity is still alive.
                if (!isFinishing() && !isDestroyed()) {
                    CredentialIntentCompat.registerPriorityZeroCallback(getOnBackInvokedDispatcher(), backCallback);
                }
            }
        }

    }

    /**
     * Opens settings. A non-empty fragment name goes in EXTRA_SHOW_FRAGMENT so that fragment opens
     * directly; null or empty opens the header list.
     */
    public static void start(Activity from, String preferenceFragment) {

        final Intent intent = new Intent(from, SettingsActivity.class);
        if (!TextUtils.isEmpty(preferenceFragment)) {
            intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, preferenceFragment);
        }
        from.startActivity(intent);

    }
}
