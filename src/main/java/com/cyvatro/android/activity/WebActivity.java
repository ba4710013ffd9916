/*
 * Runs a tabbed in-app web browser: one ViewPager shows a WebFragment per tab through webAdapter,
 * and a second ViewPager shows one header per tab, built by createTabView. URLs typed in the
 * address bar, picked from history or bookmarks, or delivered by intents go through
 * validateUrlAndLoad, which fixes the scheme off the main thread and runs SafetyNetImpl.checkUrl
 * before loadUrl sends the request to the current tab. After each tab change, updateTabWidths,
 * updateActionBar and updateToolbarMenu rebuild the tab strip, recolor the toolbar from the
 * current tab's colors and refresh the menu from shared preferences. Pages can also be saved to
 * and reopened from a private web-archive folder, bookmarked, or pinned as home-screen shortcuts.
 * On destroy the tabs are cleaned and, in incognito mode, web storage and cookies are wiped.
 */
package com.cyvatro.android.activity;

import static com.cyvatro.android.misc.drawables.SPDrawableTools.createTintedDrawable;
import static com.cyvatro.android.misc.drawables.SPDrawableTools.getResizedBitmap;
import static com.cyvatro.android.misc.drawables.SPDrawableTools.getTintedDrawable;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebIconDatabase;
import android.webkit.WebStorage;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.selvalix.spdb.iface.SpdbRetValException;
import com.nineoldandroids.view.ViewHelper;
import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.base.SpProtectedActivity;
import com.cyvatro.android.activity.expiration.NewItemInterceptorKt;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.apps.DynamicShareActionProvider;
import com.cyvatro.android.browser.HistoryItemAdapter;
import com.cyvatro.android.browser.ToolbarColorizeHelper;
import com.cyvatro.android.browser.WebFragmentAdapter;
import com.cyvatro.android.config.BrandConfiguration;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.dialogs.ListSelectWithSearchDialogHelper;
import com.cyvatro.android.filechooser.FileChooserActivity;
import com.cyvatro.android.filechooser.FileUtils;
import com.cyvatro.android.fontviews.AssetsFontEditText;
import com.cyvatro.android.fragment.WebFragment;
import com.cyvatro.android.lists.AccountsFilter;
import com.cyvatro.android.lists.SearchSPItemAdapter;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.AsyncUtils;
import com.cyvatro.android.misc.ColorUtil;
import com.cyvatro.android.misc.EditTextFocus;
import com.cyvatro.android.misc.ExportUtils;
import com.cyvatro.android.misc.KeyboardHandler;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.SafetyNetImpl;
import com.cyvatro.android.misc.ShortcutsHelper;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.SpItemSortUtils;
import com.cyvatro.android.misc.ToolbarUtils;
import com.cyvatro.android.misc.UrlUtils;
import com.cyvatro.android.misc.UserAgentUtils;
import com.cyvatro.android.misc.drawables.SPDrawableTools;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.misc.statusbar.SystemBarColors;
import com.cyvatro.android.misc.storage.SharedPreferencesProvider;
import com.cyvatro.android.misc.tracker.TrackersWrapper;
import com.cyvatro.android.misc.webarchive.WebArchiveReader;
import com.cyvatro.android.misc.webcache.AdBlock;
import com.cyvatro.android.misc.webview.MyWebView;
import com.cyvatro.android.model.bm.Bookmark;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class WebActivity extends SpProtectedActivity {
    public static final Map<String, String> autoFillIndex = new HashMap<>();

    /**
     * These defaults hold only until postCreate reads the preference keys "restore_tabs",
     * "adblock", "theme_color" and "anonimus_mode". incognitoMode starts as true, so
     * clearAfterWork wipes storage and cookies whenever that preference has never been written.
     */
    public boolean restoreTabs = false;
    public boolean adblockEnabled = false;
    public boolean themesEnabled = false;
    public boolean incognitoMode = true;
    /**
     * A new Timer is created on each onResume while the app is unlocked, and it is cancelled in
     * onPause. A cancelled Timer cannot be rescheduled, which is why it is replaced rather than
     * reused.
     */
    public Timer invalidateTimer;
    public LinearLayout tabLayout;
    public ImageButton refreshImage;
    public ImageView addTab;
    /**
     * Used as both the first delay and the repeat period, in milliseconds, for InvalidateTask.
     * While resumed, the current tab's web view is redrawn about every 888 ms.
     */
    public final long invalidatePeriod = 888;
    public AutoCompleteTextView addressEdit;
    /**
     * tabPager holds one header view per tab. Its positions must match webPager's, because header
     * clicks select the page with the same index.
     */
    public ViewPager tabPager;
    public PagerAdapter tabPagerAdapter;
    /**
     * webPager shows the WebFragments. getCurrentWebFragment indexes webAdapter.fragments by this
     * pager's current item, so the list and the pager must stay in step.
     */
    public ViewPager webPager;
    public GestureDetector gestureDetector;
    public View.OnTouchListener gestureListener;
    public Toolbar toolbar;
    public AdBlock adblock;

    public WebFragmentAdapter webAdapter;

    /**
     * The relay is created holding a pair of null colors, so getSystemBarColorsObservable emits
     * once before any tab has colors. updateActionBar pushes the current tab's background color on
     * every call.
     */
    public final BehaviorRelay<SystemBarColors> systemBarColorsOverrideRelay = BehaviorRelay.createDefault(new SystemBarColors(null, null));

    /**
     * Set elsewhere when a page asks for a file. The request-code 319 branch of onActivityResult
     * delivers the chosen Uri, or null, exactly once and then clears this field.
     */
    public ValueCallback<Uri> uploadMessage = null;
    // webarchive
    public final int SUCCESS = -1;
    public final int IOERROR = 0;
    public final int INVALIDFILENAME = 1;
    public final String webarchive = "application/x-webarchive-xml";
    public String appName = null;
    /**
     * True while the toolbar and tab strip are collapsed. The hide and show methods flip it only
     * when the state actually changes, so repeated swipes don't collapse or expand twice.
     */
    public boolean collapsed = false;

    /**
     * These fields are filled by the app injector as the first step of onCreate, before
     * super.onCreate and postCreate read spAppManager and the other fields.
     */
    @Inject public SpAppManager spAppManager;
    @Inject public SpItemManager spItemManager;
    @Inject public ActivityManager am;
    @Inject public BrandConfiguration brandConfiguration;
    @Inject public AccountsFilter accountsFilter;
    @Inject public ExportUtils exportUtils;
    @Inject public IconToViewLoader faviconLoader;


    /**
     * Only the current tab's URL is written to the address bar, so a page loading in a background
     * tab doesn't overwrite what the user sees. The tab strip and menu are refreshed on every
     * call, whichever tab reported.
     */
    public void notifyUrlStarted(String url, WebFragment frag) {
        if (!TextUtils.isEmpty(url) && (frag == getCurrentWebFragment())) {
            addressEdit.clearFocus();
            addressEdit.setText(url);
        }
        notifyTabAdapter();
    }


    /**
     * Rebuilds the tab headers and the menu. When tab restoring is on, it also persists the tab
     * list after every change, so that postCreate can reopen the tabs through
     * webAdapter.restoreTabs next time.
     */
    public void notifyTabAdapter() {
        updateTabWidths();
        updateToolbarMenu();
        if (restoreTabs)
            webAdapter.saveTabsForRestore(this);

    }


    /**
     * Left empty, and super is not called, because tab state is restored in onCreate through
     * webAdapter.restoreInstanceState, while super.onCreate is given null.
     */
    @Override
    public void onRestoreInstanceState(Bundle state) {
    }

    /**
     * The tabs and both pager adapters are cleaned synchronously on the main thread. The storage,
     * cookie and ad-block database wiping runs in a background task. The outer catch logs any
     * failure, so onDestroy still goes on to its remaining steps.
     */
    public final void clearAfterWork() {
        try {
            if (webAdapter != null) {
                webAdapter.clean();
                tabPager.removeAllViews();
                webAdapter.notifyDataSetChanged();
                tabPagerAdapter.notifyDataSetChanged();
            }

            //clean sessions
            MiscMethods.executeTask(new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {

                    // incognitoMode is read when the background task runs, using the value
                    // postCreate loaded from preferences.
                    if (incognitoMode) {
                        // clear local storage
                        WebStorage.getInstance().deleteAllData();

                        // From API 22 on, cookies are removed and then flushed to disk. Older
                        // versions need a CookieSyncManager started around the deprecated removal
                        // calls, and a final sync, so the removal reaches persistent storage.
                        // Failures on that path are only logged.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            CookieManager.getInstance().removeAllCookies(null);
                            CookieManager.getInstance().flush();
                        } else {
                            try {
                                //noinspection deprecation
                                CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(WebActivity.this);
                                cookieSyncMngr.startSync();
                                CookieManager cookieManager = CookieManager.getInstance();
                                //noinspection deprecation
                                cookieManager.removeAllCookie();
                                //noinspection deprecation
                                cookieManager.removeSessionCookie();
                                cookieSyncMngr.stopSync();
                                cookieSyncMngr.sync();
                            } catch (Exception e) {
                                SpLog.logException(e);
                            }
                        }

                    }

                    // adblock is null if the activity is destroyed before postCreate has created
                    // it. Otherwise its database is cleared whether or not ad blocking was
                    // enabled.
                    if (adblock != null)
                        adblock.clearDb(WebActivity.this);

                    return null;
                }
            });
        } catch (Throwable e) {
            SpLog.logException(e);
        }


    }


    /**
     * Turns vertical flings into collapsing or expanding the toolbar and tab strip. A private
     * constructor means instances are made only inside this activity, by setSwipeListener.
     */
    public class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {

        private SwipeGestureDetector() {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                float velocityX, float velocityY) {
            try {
                // diffY is the start y minus the end y, so it is positive when the finger moved
                // up. Example: e1 at y 500 and e2 at y 460 give diffY 40, above 20, and at
                // velocityY -300 the bars hide. A downward move of 30 px at 150 px/s shows them
                // again. Moves of 20 px or less, or slower than 100 px/s, do nothing.
                float diffY = e1.getY() - e2.getY();
                if (diffY > 20 && Math.abs(velocityY) > 100)
                    hideNavBar();
                else if (-(diffY) > 20 && Math.abs(velocityY) > 100)
                    showNavBar();
            } catch (Exception e) {
                SpLog.logException(e);
            }
            // Returning false reports the fling as not handled. The onTouch listener passes this
            // result on, so the view itself still processes the touch, for example to scroll.
            return false;
        }
    }

    /**
     * Replaces any touch listener already set on the view. A null view is ignored. The listener
     * recreates the detector if the field has been cleared, and logs any exception instead of
     * letting it escape from touch handling.
     */
    public void setSwipeListener(View view) {
        if (view == null)
            return;

        gestureDetector = new GestureDetector(this, new SwipeGestureDetector());
        gestureListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (gestureDetector == null)
                        gestureDetector = new GestureDetector(WebActivity.this, new SwipeGestureDetector());
                    return gestureDetector.onTouchEvent(event);
                } catch (Exception e) {
                    SpLog.logException(e);
                }
                return false;
            }
        };

        view.setOnTouchListener(gestureListener);
    }

    public boolean isNavbarHidden() {
        return collapsed;
    }

    /**
     * Refuses to collapse when little content is left below the viewport. Example: content height
     * 1000 at scale 2 is 2000 px; at scrollY 1200, 800 px remain. A measured height of 500 gives a
     * limit of 1000, and 800 ≤ 1000, so the bars stay visible near the end of the page.
     */
    public void hideNavBar() {
        boolean enable = true;
        if (webAdapter != null) {
            if (webAdapter.fragments.size() > 0) {
                if (webAdapter.fragments.size() >= webPager.getCurrentItem()) {
                    MyWebView wv = getCurrentWebFragment().getWebView();
                    if (wv != null) {
                        if ((wv.getContentHeight() * wv.getScale()
                                - wv.getScrollY()) <= (wv.getMeasuredHeight() * 2))
                            enable = false;
                    }
                }
            }
        }

        if (enable) {
            if (!collapsed) {
                MiscMethods.collapseView(toolbar);
                MiscMethods.collapseView(tabLayout);
                collapsed = !collapsed;
            }
        }
    }

    public void forcedHideNavBar() {
        if (!collapsed) {
            MiscMethods.collapseView(toolbar);
            MiscMethods.collapseView(tabLayout);
            collapsed = !collapsed;
        }
    }

    /**
     * Expands both bars only if they are currently collapsed, and keeps collapsed in step with
     * what is on screen.
     */
    public void showNavBar() {
        if (collapsed) {
            MiscMethods.expandView(toolbar);
            MiscMethods.expandView(tabLayout);
            collapsed = !collapsed;
        }
    }

    /**
     * Remembers the last intent that was tracked, so trackBrowserOpening doesn't report the same
     * intent twice, for example when openUrlFromIntent runs again for an intent already seen.
     */
    public Intent lastTrackedIntent = null;

    /**
     * Picks the event label from the intent's action: VIEW, MAIN (matched ignoring case) or any
     * other action. When the action is null, the caller's "launchSource" string extra is reported
     * instead, and that extra may itself be null.
     */
    public final void trackBrowserOpening(Intent newIntent) {
        if (lastTrackedIntent == null ||
            !lastTrackedIntent.equals(newIntent)) {
            if (newIntent.getAction() != null) {
                if (newIntent.getAction().equalsIgnoreCase(Intent.ACTION_VIEW)) {
                    TrackersWrapper.trackOpenBrowserEvent("3-rd party app as browser");
                } else if (newIntent.getAction().equalsIgnoreCase(Intent.ACTION_MAIN)) {
                    TrackersWrapper.trackOpenBrowserEvent("from launcher icon (from apps list)");
                } else {
                    TrackersWrapper.trackOpenBrowserEvent("from some external app; impossible detect the source");
                }
            } else {
                // Intents built inside the app without an action are expected to name their source
                // in the "launchSource" extra.
                TrackersWrapper.trackOpenBrowserEvent(newIntent.getStringExtra("launchSource"));
            }
        }
        lastTrackedIntent = newIntent;
    }


    /**
     * setIntent makes later getIntent calls return this newer intent, not the one that first
     * started the activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openUrlFromIntent(intent);
    }


    /**
     * Sources are tried in order: the "url" extra, the intent data, then the "data" extra, read
     * first through getExtras and then directly. Uri.parse throws on a null string, and the empty
     * catches treat that as "not here" and move on. Example: an intent with only data set skips
     * the first attempt and returns its data URI. An empty "url" extra parses to a non-null empty
     * Uri, so the method returns "" and the later sources are not tried.
     */
    public final String getUriFromIntent(Intent intent) {
        Uri resultUri = null;
        //first try if we get bookmark url
        try {
            resultUri = Uri.parse(intent.getStringExtra("url"));
        } catch (Exception e) {
        }

        if (resultUri == null) {
            try {
                resultUri = intent.getData();
            } catch (Exception e) {
            }
        }

        if (resultUri == null) {
            try {
                resultUri = Uri.parse(intent.getExtras().getString("data"));
            } catch (Exception e) {
            }
        }

        if (resultUri == null) {
            try {
                resultUri = Uri.parse(intent.getStringExtra("data"));
            } catch (Exception e) {
            }
        }

        // Returns null only when all four sources failed. Callers check the result with
        // TextUtils.isEmpty, so null and "" are handled alike.
        if (resultUri == null)
            return null;
        else
            return resultUri.toString();
    }

    /**
     * Tracks the launch, forces every open tab's web view to lay out and redraw, and then chooses
     * a path. No URL puts the focus in the address bar. If the address bar already holds text, the
     * URL opens in a new tab. Otherwise the current tab is reused.
     */
    public final void openUrlFromIntent(Intent intent) {

        SpLog.log("WebActivity: " + MiscMethods.intentToString(intent));

        trackBrowserOpening(intent);

        for (WebFragment webView : webAdapter.fragments) {
            if (webView != null) {
                if (webView.getWebView() != null) {
                    webView.getWebView().requestLayout();
                    webView.getWebView().invalidate();
                }
            }
        }

        String url = getUriFromIntent(intent);

        if (!TextUtils.isEmpty(url)) {
            if (!UrlUtils.isWebUrl(url))
                url = "http://" + url;

            // Non-empty address text means the current tab is already in use, so the incoming URL
            // gets its own tab through openNewTab instead of replacing that page.
            if (!TextUtils.isEmpty(addressEdit.getText())) {
                openNewTab(url);
            } else {
                addressEdit.clearFocus();
                addressEdit.setText(url);

                // validateUrlAndLoad reads the address bar text when it runs, so the URL set just
                // above is what is loaded, 750 ms later.
                addressEdit.postDelayed(new Runnable() {
                    public void run() {

                        validateUrlAndLoad();
                    }
                }, 750);
            }
        } else {
            EditTextFocus.requestFocus(addressEdit);
        }
    }

    /**
     * The adapter writes its tab state into the bundle before super saves. onCreate reads it back
     * with webAdapter.restoreInstanceState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        webAdapter.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Must run after onCreate has built the views and webAdapter, because it uses webPager,
     * tabPager (through updateTabWidths) and findViewById. Saved preferences override the field
     * defaults here.
     */
    public final void postCreate() {
        SharedPreferences prefs = SharedPreferencesProvider.getCustomSharedPreferences(this);
        restoreTabs = prefs.getBoolean("restore_tabs", restoreTabs);
        adblockEnabled = prefs.getBoolean("adblock", adblockEnabled);
        themesEnabled = prefs.getBoolean("theme_color", themesEnabled);
        incognitoMode = prefs.getBoolean("anonimus_mode", incognitoMode);

        // The AdBlock instance always exists after this point, so clearAfterWork can clear its
        // database. Its list is loaded only when ad blocking is enabled.
        adblock = new AdBlock(this);
        if (adblockEnabled)
            adblock.loadList(this);

        updateTabWidths();


        // Fades and shrinks pages as they move away from the center. Scale never goes below
        // MIN_SCALE, and horizontal translation pulls the shrunken pages toward the visible one.
        this.webPager.setPageTransformer(false, new ViewPager.PageTransformer() {

            public final float MIN_SCALE = 0.85f;

            @Override
            public void transformPage(View view, float position) {
                // Alpha is ||position| − 1|: 1 at position 0 and 0 at ±1. Example: position 0.5
                // gives alpha 0.5.
                ViewHelper.setAlpha(view, Math.abs(Math.abs(position) - 1));

                float MIN_ALPHA = 1.0f;
                // Example: position 0.5 gives max(0.85, 0.5) = 0.85, and position 0.1 gives 0.9.
                float scaleFactor = Math.max(MIN_SCALE, MIN_ALPHA - Math.abs(position));

                // Example: a 1080 × 1920 view at scale 0.85 gives vMargin 144 and hMargin 81. A
                // page on the right (position ≥ 0) is shifted by −81 + 72 = −9 px, and a page on
                // the left by +9 px.
                float vMargin = view.getHeight() * (1 - scaleFactor) / 2;
                float hMargin = view.getWidth() * (1 - scaleFactor) / 2;
                if (position < 0) {
                    ViewHelper.setTranslationX(view, hMargin - vMargin / 2);
                } else {
                    ViewHelper.setTranslationX(view, -hMargin + vMargin / 2);
                }

                ViewHelper.setScaleX(view, scaleFactor);
                ViewHelper.setScaleY(view, scaleFactor);
            }

        });

        // While the user swipes, the current page and the one to its right are invalidated, so
        // they repaint as the transformer changes their alpha and scale. Selecting a page syncs
        // the address bar, the tab strip and the toolbar colors.
        this.webPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
                // Invalidates the page leaving the viewport; the next check invalidates its right
                // neighbour, if it exists.
                if (webAdapter.fragments.get(position).getWebView() != null)
                    webAdapter.fragments.get(position).getWebView().invalidate();

                if (webPager.getChildAt(position) != null)
                    webPager.getChildAt(position).invalidate();

                // Checked against the list size so that swiping on the last tab doesn't index past
                // the end of fragments.
                if (position < webAdapter.fragments.size() - 1 &&
                        webAdapter.fragments.get(position + 1).getWebView() != null)
                    webAdapter.fragments.get(position + 1).getWebView().invalidate();

                if (webPager.getChildAt(position + 1) != null)
                    webPager.getChildAt(position + 1).invalidate();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // The address bar is updated only when the selected tab already has a web view.
            // Otherwise it keeps its previous text.
            @Override
            public void onPageSelected(int position) {

                MyWebView wv = webAdapter.fragments.get(position).getWebView();
                if (wv != null) {
                    addressEdit.clearFocus();
                    addressEdit.setText(webAdapter.fragments.get(position).getLastUrl());
                    wv.invalidate();
                }
                // The header adapter returns POSITION_NONE for every item, so this call rebuilds
                // all header views. That moves the bold, colored "current" styling to the newly
                // selected tab.
                tabPagerAdapter.notifyDataSetChanged();
                tabPager.setCurrentItem(position, true);
                updateActionBar();
            }
        });


        // The "uuid" secure value is read only while the app is unlocked, and is set as a deviceId
        // cookie on the URL held in R.string.portal_cookie. If the app is locked at this point, no
        // cookie is set.
        if (spAppManager.isUnlocked()) {
            String uuid = spAppManager.getSecureValueManager().getSecureValue("uuid");
            CookieManager cookieManager = CookieManager.getInstance();
            String url = this.getString(R.string.portal_cookie);
            cookieManager.setCookie(url, "deviceId=" + uuid);

        }

        refreshImage = (ImageButton) findViewById(R.id.refreshImage);
        refreshImage.setImageDrawable(getTintedDrawable(this, R.drawable.ic_navigation_refresh, R.color.icons_browser));
        // The refresh button always acts on whichever tab is current when it is clicked.
        refreshImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCurrentWebFragment().reload();
            }
        });

        // Tabs are restored last, after the page listeners and the refresh button are in place.
        if (restoreTabs)
            webAdapter.restoreTabs(this);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs first, so every @Inject field is set before super.onCreate and the rest
        // of this method.
        InjectorKt.getAppInjector(this).inject(this);

        WebIconDatabase instance = WebIconDatabase.getInstance();
        // The icon database is opened on the computation scheduler, pointing at the cache
        // directory, so the main thread doesn't wait for it.
        AsyncUtils.startOnComputation(() -> instance.open(getCacheDir().getAbsolutePath()));
        // The saved bundle is withheld from super, so the framework doesn't restore fragments on
        // its own. The tabs are restored from savedInstanceState through webAdapter further down.
        super.onCreate(null);

        // The full-screen preference is applied before setContentView, so the first layout already
        // uses the chosen window mode.
        if (SharedPreferencesProvider.getCustomSharedPreferences(this).getBoolean("maximize", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }


        setContentView(R.layout.activity_web);

        this.toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        ToolbarUtils.setBackNav(toolbar, this);

        // Before API 22 a CookieSyncManager instance has to exist and be syncing before
        // CookieManager is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1)
            //noinspection deprecation
            CookieSyncManager.createInstance(this).startSync();

        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);

        this.webPager = (ViewPager) findViewById(R.id.viewPager);
        // Keeps one page on each side of the current tab alive, which is what onPageScrolled
        // expects when it invalidates the neighbouring page.
        this.webPager.setOffscreenPageLimit(1);

        this.webAdapter = new WebFragmentAdapter(getSupportFragmentManager());
        // Without saved state, a single empty tab is created, so the pager has a current page for
        // getCurrentWebFragment.
        if (savedInstanceState != null) {
            webAdapter.restoreInstanceState(savedInstanceState);
        } else {
            webAdapter.newTab();
        }

        this.webPager.setAdapter(webAdapter);

        this.tabLayout = ((LinearLayout) findViewById(R.id.tabLayout));
        this.tabPager = ((ViewPager) findViewById(R.id.tabScrollView));
        this.addTab = ((ImageView) findViewById(R.id.addTabButton));

        this.addTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTab(null, null);
            }
        });

        this.addressEdit = ((AutoCompleteTextView) findViewById(R.id.urlEditText));
        // A threshold of 0, together with the focus listener below, shows history suggestions even
        // before anything is typed.
        this.addressEdit.setThreshold(0);

        this.addressEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                validateUrlAndLoad();
            }
        });
        this.addressEdit.setSelectAllOnFocus(true);

        this.addressEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key starts a load and consumes the event. Any other action returns
                // false, so the default editor handling still applies.
                if (KeyboardHandler.isDonePressed(v, actionId, event))
                    validateUrlAndLoad();
                else
                    return false;
                return true;
            }
        });

        this.addressEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // showDropDown is posted so it runs after the focus change has been handled.
                    // Any exception it throws is logged instead of crashing.
                    addressEdit.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                addressEdit.showDropDown();
                            } catch (Exception e) {
                                SpLog.logException(e);
                            }
                        }
                    });
                }
            }
        });

        // Whether all native libraries loaded is read before postCreate. If they did not, an error
        // dialog is shown that finishes the activity on OK or cancel, and the URL from the intent
        // is not opened.
        boolean isAllLoaded = CyvaTroApp.isAllLibsLoaded();

        postCreate();

        if (!isAllLoaded) {
            SPDialog dialog = new SPDialog(this);
            dialog.setUseSPIcon(true);
            dialog.setStyle(2);
            dialog.setTitle(getString(R.string.error));
            dialog.setMessage(getString(R.string.err_spdb_library, getString(R.string.app_name)));
            dialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });

            dialog.show();

            // A database export is started while the error dialog is showing.
            exportUtils.databaseExport(this);

        } else {
            openUrlFromIntent(getIntent());
        }
    }

    /**
     * Each value pushed to the relay, starting with the null pair it was created with, is combined
     * through coveredWith with a base built from the browser toolbar color and the main background
     * color.
     */
    @Override
    public Observable<SystemBarColors> getSystemBarColorsObservable() {
        return systemBarColorsOverrideRelay.hide()
                .map(newColors -> new SystemBarColors(
                        this,
                        R.color.background_toolbar_browser,
                        R.color.background_main
                ).coveredWith(newColors));
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The saved bundle is again withheld from super, matching onCreate.
        super.onPostCreate(null);
    }

    /**
     * Both tab colors come from the current WebFragment and may be null. A text color tints the
     * toolbar and refresh icons. A background color tints the URL box and toolbar. Each color
     * falls back to the defaults separately when it is null.
     */
    public void updateActionBar() {
        Integer currentTabColorBg = webAdapter.getItem(webPager.getCurrentItem()) != null ?
                webAdapter.getItem(webPager.getCurrentItem()).getActiveTabColorBg() : null;

        Integer currentTabColorText = webAdapter.getItem(webPager.getCurrentItem()) != null ?
                webAdapter.getItem(webPager.getCurrentItem()).getActiveTabColorText() : null;

        Drawable refreshImageDrawable = SPDrawableTools.getDrawable(this, R.drawable.ic_navigation_refresh);
        Drawable editBox_bg = SPDrawableTools.getDrawable(this, android.R.drawable.editbox_dropdown_light_frame);

        ImageView refreshImage = (ImageView) findViewById(R.id.refreshImage);
        View urlInputLayout = findViewById(R.id.urlInputLayout);

        // The address text is black when ColorUtil.trueDarkColor reports the tab's text color as
        // dark, and white otherwise. With no tab text color it is always black.
        if (currentTabColorText != null) {
            ToolbarColorizeHelper.colorizeToolbar(toolbar, currentTabColorText, this);
            refreshImage.setImageDrawable(SPDrawableTools.createTintedDrawable(refreshImageDrawable, currentTabColorText));
            addressEdit.setTextColor(ColorUtil.trueDarkColor(currentTabColorText) ? Color.BLACK : Color.WHITE);
        } else {
            int iconColor = ContextCompat.getColor(this, R.color.tint_icon);
            ToolbarColorizeHelper.colorizeToolbar(toolbar, iconColor, this);
            refreshImage.setImageDrawable(SPDrawableTools.createTintedDrawable(refreshImageDrawable, iconColor));
            addressEdit.setTextColor(Color.BLACK);
        }

        // The URL box is tinted with the tab background mixed 0.85 toward white when that
        // background is dark, and 0.85 toward black when it is light, so it stands apart from the
        // toolbar.
        if (currentTabColorBg != null) {
            if (urlInputLayout != null) {
                ViewCompat.setBackground(urlInputLayout,
                        SPDrawableTools.createTintedDrawable(editBox_bg, ColorUtil.trueDarkColor(currentTabColorBg) ?
                                ColorUtil.blend(currentTabColorBg, Color.WHITE, 0.85) :
                                ColorUtil.blend(currentTabColorBg, Color.BLACK, 0.85))
                );
            }

            // update action bar background
            toolbar.setBackground(new ColorDrawable(currentTabColorBg));
        } else {
            if (urlInputLayout != null)
                ViewCompat.setBackground(urlInputLayout, editBox_bg);

            toolbar.setBackground(new ColorDrawable(ContextCompat.getColor(this, R.color.background_toolbar_browser)));
        }

        // The tab background, possibly null, is pushed as both system bar colors.
        // getSystemBarColorsObservable combines it with the defaults.
        systemBarColorsOverrideRelay.accept(
                new SystemBarColors(currentTabColorBg, currentTabColorBg)
        );
    }

    /**
     * Refuses to start without a connection. The trimmed address text has its scheme fixed on a
     * background task, and an empty result falls back to the raw text. The URL check then calls
     * either the load path or the unsafe path.
     */
    @SuppressLint("StaticFieldLeak")
    public final void validateUrlAndLoad() {
        if (!InjectorKt.getLegacyInjector().getConnection().isConnection()) {
            SpDialogs.showSnackbar(this, getString(R.string.you_are_not_connected_to_the_internet),
                    true, SpDialogs.ToastStyle.ERROR);
            return;
        }

        // The text is read once, here. The background task and both callbacks work on this
        // snapshot, even if the user edits the address bar meanwhile.
        final String request = addressEdit.getText().toString().trim();
        SpLog.logError("WebActivity.validateUrlAndLoad() - " + request);
        MiscMethods.executeTask(new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return UrlUtils.fixUrlScheme(request);
            }

            @Override
            protected void onPostExecute(String result) {
                // An empty result from UrlUtils.fixUrlScheme falls back to the raw request, so the
                // load still goes ahead with what the user typed.
                if (TextUtils.isEmpty(result)) {
                    result = request;
                }
                SpLog.logError("WebActivity.onPostExecute() - " + result);
                final String url = result;
                // On success the checked URL is written back to the address bar, because loadUrl
                // reads the address bar rather than taking a parameter.
                SafetyNetImpl.checkUrl(url, new Runnable() {
                    @Override
                    public void run() {
                        SpLog.logError("WebActivity.SafetyNetImpl() - OK");
                        addressEdit.setText(url);
                        loadUrl();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        String shortendUrl = url;
                        try {
                            URL uri = new URL(url);
                            String scheme = uri.getProtocol() + "://" + uri.getHost();
                            String end = (uri.getFile() != null) ? uri.getFile() : "";
                            if (shortendUrl.length() > scheme.length() + end.length() + 3) {
                                shortendUrl = scheme + "..." + end;
                            }
                        } catch (Exception e) {
                            SpLog.logException(e);
                        }

                        // The address bar is reset to "about:blank", so pressing Done again
                        // doesn't reload the flagged address.
                        addressEdit.setText("about:blank");
                        SpDialogs.showToast(
                                WebActivity.this,
                                shortendUrl + " - " + getString(R.string.webview_error_unsafe_resource),
                                false,
                                SpDialogs.ToastStyle.ERROR
                        );

                        SpLog.logException(new Exception("SafetyNetImpl detect malicious URL: " + url));
                    }

                });
            }
        });

    }

    /**
     * Loads the address bar text into the current tab. A missing tab or web view, or an exception
     * while finding it, ends the call after logging. An empty address loads the search engine's
     * home page.
     */
    public void loadUrl() {
        try {
            if (getCurrentWebFragment() == null || getCurrentWebFragment().getWebView() == null) {
                SpLog.logError("Tab is null");
                return;
            }

        } catch (Exception e) {
            SpLog.logException(e);
            return;
        }

        // The connection is checked again here, because loadUrl is also reached from the URL check
        // callback, some time after validateUrlAndLoad's own check.
        if (!InjectorKt.getLegacyInjector().getConnection().isConnection()) {
            SpDialogs.showSnackbar(this, getString(R.string.you_are_not_connected_to_the_internet),
                    true, SpDialogs.ToastStyle.ERROR);
            return;
        }

        String url = addressEdit.getText().toString().trim();
        SpLog.logError("WebActivity.loadUrl() - " + url);

        //If empty put Homepage
        if (TextUtils.isEmpty(url)) {
            url = "https://google.com";
        }

        //Fix Scheme if not correct
        if (!UrlUtils.isWebUrl(url) && UrlUtils.isWebUrl("http://" + url.toLowerCase())) {
            url = "http://" + url;
        }

        //IF TEXT SEARCH IN GOOGLE
        if (!UrlUtils.isWebUrl(url)) {
            // Text that still isn't a web URL becomes a search query. Example: "foo bar" fails
            // both checks and becomes ".../search?q=foo+bar", because URLEncoder encodes the space
            // as "+".
            url = "https://google.com/search?q=" + URLEncoder.encode(url);
        }

        // These headers are passed to WebView.loadUrl with this URL, so they go with this request
        // only, not with links the page follows later.
        Map<String,String> headers = new HashMap<>();
        headers.put("Accept-Encoding", "gzip, deflate, compress");
        headers.put("Accept", "text/html, application/xhtml+xml, application/xml;q=0.9, image/webp, image/jpg, */*;q=0.8");
        headers.put("DNT", "1");
        headers.put("Referer","");
        headers.put("Referrer-Policy","no-referrer");

        getCurrentWebFragment().getWebView().loadUrl(url, headers);
        // Hides the keyboard, then gives focus to the web view, so key input goes to the page
        // rather than the address bar.
        KeyboardHandler.hideKeyboard(this);

        getCurrentWebFragment().getWebView().requestFocus();
    }

    /**
     * The MIME type is guessed from the URL. A null type counts as not media. Any type containing
     * "image/", "audio/" or "video/" counts as media.
     */
    public final boolean isMedia(String url) {
        String mime = FileUtils.getMimeType(url);
        if (mime == null) {
            return false;
        }

        return (mime.contains("image/") || mime.contains("audio/") || mime.contains("video/"));
    }

    @Override
    public void onResume() {
        super.onResume();

        // While locked, the method returns early, so no invalidation timer runs and the toolbar
        // and history adapter are left as they are.
        if (spAppManager.isLocked()) {
           return;
        }

        // Starts redrawing the current tab every invalidatePeriod ms, after an initial delay of
        // the same length, until onPause cancels the timer.
        invalidateTimer = new Timer();
        invalidateTimer.schedule(new InvalidateTask(), invalidatePeriod, invalidatePeriod);

        updateActionBar();

        // A fresh history adapter is attached on each resume, so the suggestions reflect history
        // recorded while the activity was paused.
        HistoryItemAdapter adapter = new HistoryItemAdapter(WebActivity.this);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        addressEdit.setAdapter(adapter);

    }

    @Override
    public void onPause() {
        // Null when onResume returned early because the app was locked.
        if (invalidateTimer != null)
            invalidateTimer.cancel();

        super.onPause();
    }

    @Override
    public void onDestroy() {
        SpLog.log("webactivity destroy");
        // clearAfterWork runs before super.onDestroy, while the pagers and adapters are still
        // attached.
        clearAfterWork();
        spAppManager.getSpAutolock().resetWaitForUserInteraction();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Reset on every result, since returning from another activity counts as user interaction
        // for the autolock.
        spAppManager.getSpAutolock().resetWaitForUserInteraction();
        switch (requestCode) {
            // webarchive
            case 1:
                // Request code 1 comes from openWebPage's file chooser. A cancelled or failed pick
                // does nothing, and the method returns before reaching super.
                if (resultCode != RESULT_OK)
                    return;

                File f = FileUtils.getFile(this, intent);
                if (!readWebArchive(f)) {
                    SpDialogs.showToast(this, getString(R.string.general_error), true, SpDialogs.ToastStyle.ERROR);
                }

                break;

            case 319: {
                if (uploadMessage != null) {
                    // A null intent or a non-OK result sends null, so the page waiting for a file
                    // learns the pick was abandoned and isn't left waiting.
                    Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }

                break;
            }

        }
        // Results with other request codes, and the two handled above when they don't return
        // early, are passed on to super.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Creates layout for tab item.
     * Sets listener for tab click.
     */
    public final View createTabView(final int position) {

        // Inflated without a parent; its layout params are set near the end. The click handler
        // selects the page at the position captured now. This stays correct because POSITION_NONE
        // makes the tab adapter rebuild every header whenever the tab list changes.
        final View view = getLayoutInflater().inflate(R.layout.web_tab_layout, null);
        view.setClickable(true);
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webPager.setCurrentItem(position, true);
            }
        });

        // The fragment itself is captured for the close button, so the index is looked up with
        // indexOf at click time, after any earlier closes have shifted positions.
        final WebFragment wfm = webAdapter.getItem(position);
        TextView tv = (TextView) view.findViewById(R.id.text1);

        if (wfm.getLastTitle() != null)
            tv.setText(wfm.getLastTitle());
        else
            tv.setText(R.string.unknown);

        ImageView iw = (ImageView) view.findViewById(R.id.imageView);
        ImageButton closeButton = (ImageButton) view.findViewById(R.id.closeButton);

        Integer currentTabColorBg = null;
        Integer currentTabColorText = null;
        // The current tab gets bold, scrolling marquee text and the tab's own background color,
        // and also sets the tab strip and add-button colors. Without tab colors, fixed light greys
        // and the default icon tint are used.
        if (position == webPager.getCurrentItem()) {
            tv.setTypeface(null, Typeface.BOLD);
            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tv.setSelected(true);
            currentTabColorBg = webAdapter.getItem(webPager.getCurrentItem()) != null ?
                    webAdapter.getItem(webPager.getCurrentItem()).getActiveTabColorBg() : null;

            currentTabColorText = webAdapter.getItem(webPager.getCurrentItem()) != null ?
                    webAdapter.getItem(webPager.getCurrentItem()).getActiveTabColorText() : null;

            if (currentTabColorBg != null) {
                view.findViewById(R.id.tabContent).setBackgroundColor(currentTabColorBg);
                tabLayout.setBackgroundColor(ColorUtil.blend(currentTabColorBg, Color.TRANSPARENT));

                Drawable drawable = createTintedDrawable(SPDrawableTools.getDrawable(this, R.drawable.ic_navigation_add_tab), currentTabColorText);
                addTab.setImageDrawable(drawable);
            } else {
                view.findViewById(R.id.tabContent).setBackgroundColor(Color.parseColor("#eeeeee"));
                tabLayout.setBackgroundColor(Color.parseColor("#dddddd"));
                addTab.setImageDrawable(getTintedDrawable(this, R.drawable.ic_navigation_add_tab, R.color.icons_browser));
            }

            // Divider rule, for example with three tabs and tab 1 current: tab 0 shows neither
            // divider, tab 1 shows both, and tab 2 shows only its right one. A tab at position 0
            // never shows a left divider.
            if (position == 0)
                view.findViewById(R.id.dividerLeft).setVisibility(View.GONE);
            else
                view.findViewById(R.id.dividerLeft).setVisibility(View.VISIBLE);
            view.findViewById(R.id.dividerRight).setVisibility(View.VISIBLE);
        } else {
            tv.setTypeface(null, Typeface.NORMAL);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setSelected(false);

            currentTabColorBg = webAdapter.getItem(position) != null ?
                    webAdapter.getItem(position).getActiveTabColorBg() : null;

            currentTabColorText = webAdapter.getItem(position) != null ?
                    webAdapter.getItem(position).getActiveTabColorText() : null;

            // Tabs that aren't current get their color blended with transparent, or stay fully
            // transparent when they have no color.
            if (currentTabColorBg != null)
                view.findViewById(R.id.tabContent).setBackgroundColor(ColorUtil.blend(currentTabColorBg, Color.TRANSPARENT));
            else
                view.findViewById(R.id.tabContent).setBackgroundColor(Color.TRANSPARENT);

            // Tabs left of the current one drop their right divider, so the current tab's left
            // divider isn't doubled. Tabs to the right keep only their right divider.
            if (position < webPager.getCurrentItem()) {
                if (position == 0)
                    view.findViewById(R.id.dividerLeft).setVisibility(View.GONE);
                else
                    view.findViewById(R.id.dividerLeft).setVisibility(View.VISIBLE);

                view.findViewById(R.id.dividerRight).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.dividerLeft).setVisibility(View.GONE);
                view.findViewById(R.id.dividerRight).setVisibility(View.VISIBLE);
            }
        }


        // When the tab has a text color, the title, the tab icon and the close icon use it.
        // Otherwise the icons are tinted grey and the title keeps its layout color.
        if (currentTabColorText != null) {
            tv.setTextColor(currentTabColorText);
            Drawable drawable = SPDrawableTools.getDrawable(this, R.drawable.ic_action_tab);
            Drawable finalDrawable = createTintedDrawable(drawable, currentTabColorText);
            iw.setImageDrawable(finalDrawable);

            Drawable closeDrawable = SPDrawableTools.getDrawable(this, R.drawable.ic_navigation_cancel);
            Drawable closeFinalDrawable = createTintedDrawable(closeDrawable, currentTabColorText);
            closeButton.setBackground(closeFinalDrawable);
        } else {
            iw.setImageDrawable(getTintedDrawable(this, R.drawable.ic_action_tab, R.color.gray));
            closeButton.setBackground(getTintedDrawable(this, R.drawable.ic_navigation_cancel, R.color.gray));
        }
        // The favicon for the tab's last URL is loaded into the tab icon view, replacing the icon
        // set just above.
        faviconLoader.loadFavicon(wfm.getLastUrl(), iw);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // closeTab with only one tab left shows the exit dialog instead of closing.
                closeTab(webAdapter.fragments.indexOf(wfm));
            }
        });

        // WRAP_CONTENT is set only to give the view layout params; the actual width comes from the
        // adapter's getPageWidth in updateTabWidths.
        ViewGroup.LayoutParams params = new ViewPager.LayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);

        // Each header that is built also refreshes the toolbar menu, so menu visibility follows
        // the current tab whenever the strip is rebuilt.
        updateToolbarMenu();

        return view;
    }

    /**
     * Replaces the header adapter on every call. Each header's width is a fraction of the pager,
     * derived from the screen width and clamped between 150 and 350 dp. The previously selected
     * header position is kept.
     */
    public final void updateTabWidths() {
        int actual = tabPager.getCurrentItem();
        this.tabPager.removeAllViews();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Example: a 1080 px screen at density 3 gives min 450 px and max 1050 px. Two tabs give
        // 0.5 × 1080 = 540 px, which is kept. Four tabs give 270 px, raised to 450/1080 ≈ 0.417,
        // so about 2.4 headers fit and the strip scrolls. One tab gives 1080 px, capped to
        // 1050/1080 ≈ 0.972.
        float tabWidthPercent = 1.0f / webAdapter.getCount();
        float screenWidth = metrics.widthPixels;
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        float maxSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 350, getResources().getDisplayMetrics());

        // Both bounds compare pixel sizes and convert back to a fraction of the screen, which
        // ViewPager.getPageWidth expects.
        if ((tabWidthPercent * screenWidth) < minSize) {
            tabWidthPercent = minSize / screenWidth;
        }

        if ((tabWidthPercent * screenWidth) > maxSize) {
            tabWidthPercent = maxSize / screenWidth;
        }

        final float tabWidth = tabWidthPercent;
        PagerAdapter paAdapter = new PagerAdapter() {
            @Override
            public float getPageWidth(int position) {
                return tabWidth;
            }

            @Override
            public int getCount() {
                return webAdapter.getCount();
            }

            @Override
            public Object instantiateItem(ViewGroup collection, int position) {
                // Every header view is built fresh by createTabView, which also refreshes colors
                // and the menu.
                View view = createTabView(position);

                if (view != null && collection != null)
                    collection.addView(view);

                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            // POSITION_NONE makes notifyDataSetChanged destroy and recreate every header, which
            // the selection styling in createTabView depends on.
            @Override
            public int getItemPosition(Object object) {
                return PagerAdapter.POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };

        this.tabPager.setAdapter(paAdapter);
        this.tabPagerAdapter = paAdapter;
        // Restores the header selection after the adapter swap. ViewPager clamps the index if tabs
        // were removed meanwhile.
        this.tabPager.setCurrentItem(actual, false);
    }

    /**
     * Appends a tab and selects it, along with its header. The url is only stored as the tab's
     * last URL and is not loaded here; openNewTab performs the load. resultMsg is handed to the
     * new fragment as is.
     */
    public void addTab(String url, Message resultMsg) {
        WebFragment wfm = webAdapter.newTab();
        wfm.setLastUrl(url);
        wfm.setWebViewMessage(resultMsg);
        webAdapter.notifyDataSetChanged();
        tabPagerAdapter.notifyDataSetChanged();

        updateTabWidths();

        // The page pager moves to the new last tab before the header pager, so updateActionBar
        // below reads the new tab's colors.
        this.webPager.setCurrentItem(webAdapter.getCount() - 1, true);

        if (TextUtils.isEmpty(url))
            EditTextFocus.requestFocus(addressEdit);


        this.tabPager.setCurrentItem(webAdapter.getCount() - 1, true);
        updateActionBar();
    }


    /**
     * With two or more tabs, the tab is removed and a neighbour is selected. With only one tab,
     * the exit dialog is shown instead. Example: closing id 2 of 3 tabs leaves 2, id equals the
     * count, so tab 1 is selected. Closing id 0 keeps id 0, which now holds the former second tab.
     */
    public final void closeTab(int id) {
        if (webAdapter.getCount() > 1) {
            // The pager is detached while the adapter drops the fragment, then reattached, so it
            // never asks for the removed item.
            webPager.setAdapter(null);
            webAdapter.remove(id);
            webPager.setAdapter(webAdapter);
            if (id == webAdapter.getCount()) {
                id--;
            }


            this.webPager.setCurrentItem(id);


            webAdapter.notifyDataSetChanged();
            tabPagerAdapter.notifyDataSetChanged();
            updateTabWidths();


            // After closing, the address bar shows the new current tab's last URL and its web view
            // gets focus. A tab without a web view leaves the address bar unchanged.
            if (getCurrentWebFragment().getWebView() != null) {
                addressEdit.clearFocus();
                addressEdit.setText(getCurrentWebFragment().getLastUrl());
                getCurrentWebFragment().getWebView().requestFocus();
            }
            updateActionBar();
        } else {
            showExitDialog();
        }
    }

    /**
     * Throws if fragments and the pager are out of step. Callers such as onBackPressed and several
     * menu actions assume at least one tab exists.
     */
    public final WebFragment getCurrentWebFragment() {
        return webAdapter.fragments.get(webPager.getCurrentItem());
    }

    /**
     * Inflates the menu only when it is empty; onConfigurationChanged clears it to force a fresh
     * inflate. It then refreshes the check states from preferences, sets visibility from the
     * current URL, and re-attaches the share provider and click listener on every call.
     */
    public void updateToolbarMenu() {

        // This early check keeps repeated calls, one per rebuilt tab header, from adding duplicate
        // menu items.
        if (toolbar.getMenu().size() == 0)
            toolbar.inflateMenu(R.menu.activity_web);

        Menu menu = toolbar.getMenu();

        SharedPreferences prefs = SharedPreferencesProvider.getCustomSharedPreferences(this);

        boolean forceDesktop = prefs.getBoolean("force_desktop_version", false);
        menu.findItem(R.id.menu_force_desktop).setChecked(forceDesktop);

        boolean googleS = prefs.getBoolean("use_google_suggest", true);
        menu.findItem(R.id.menu_use_google_suggest).setChecked(googleS);

        WebFragment wfm = getCurrentWebFragment();
        boolean isUrlEmpty = isUrlEmpty();
        boolean isMedia;

        // isMedia is consulted only for a real web URL; an empty URL already hides the page
        // actions.
        if (wfm != null && !isUrlEmpty)
            isMedia = isMedia(wfm.getLastUrl());
        else
            isMedia = false;

        //create shortcut and save page added only if url and not multimedia
        if (isUrlEmpty || isMedia) {
            // Shortcut, save page and add bookmark are hidden for empty or non-web URLs and for
            // media files, and shown otherwise.
            SpLog.log("WebActivity.onCreateOptionsMenu - disable");
            menu.findItem(R.id.menu_shortcut).setVisible(false);
            menu.findItem(R.id.menu_savepage).setVisible(false);
            menu.findItem(R.id.menu_add_bookmark).setVisible(false);
        } else {
            SpLog.log("WebActivity.onCreateOptionsMenu - enable");
            menu.findItem(R.id.menu_shortcut).setVisible(true);
            menu.findItem(R.id.menu_savepage).setVisible(true);
            menu.findItem(R.id.menu_add_bookmark).setVisible(true);
        }

        menu.findItem(R.id.menu_bookmarks).setVisible(true);

        boolean isActiveAlias = prefs.getBoolean("launcher_icon", false);
        menu.findItem(R.id.menu_browsershortcut).setChecked(isActiveAlias);

        boolean maximize = prefs.getBoolean("maximize", false);
        menu.findItem(R.id.menu_maximize).setChecked(maximize);

        boolean readerMode = prefs.getBoolean("reader_mode", false);
        menu.findItem(R.id.menu_reader_mode).setChecked(readerMode);

        // A new provider is created on each refresh. It builds the share text when sharing
        // happens, not when the menu is built.
        DynamicShareActionProvider shareActionProvider = new DynamicShareActionProvider(this);
        shareActionProvider.setShareDataType("text/plain");
        shareActionProvider.setOnShareIntentUpdateListener(new DynamicShareActionProvider.OnShareIntentUpdateListener() {

            @Override
            public Bundle onShareIntentExtrasUpdate() {
                Bundle data = new Bundle();
                String text = addressEdit.getText().toString();
                // The share text prefers the current tab's last URL, and falls back to the address
                // bar text when there is no tab, no web view or no URL.
                if (getCurrentWebFragment() != null && getCurrentWebFragment().getWebView() != null) {
                    String url = getCurrentWebFragment().getLastUrl();
                    if (!TextUtils.isEmpty(url)) {
                        text = url;
                    }
                }
                data.putString(Intent.EXTRA_TEXT, text);
                return data;
            }
        });
        MenuItem item= menu.findItem(R.id.menu_share);
        if (item != null) {
            MenuItemCompat.setActionProvider(item,shareActionProvider);
        }

        menu.findItem(R.id.menu_go_back).setIcon(getTintedDrawable(this, R.drawable.ic_navigation_back, R.color.icons_browser));
        menu.findItem(R.id.menu_go_forward).setIcon(getTintedDrawable(this, R.drawable.ic_navigation_forward, R.color.icons_browser));

        // Set Toolbar Click Listener
        toolbar.setOnMenuItemClickListener( (MenuItem menuItem) -> {
            // Every toolbar item is routed to onToolbarMenuItemSelected, which reports each one as
            // handled.
            return onToolbarMenuItemSelected(menuItem);
        });

    }

    /**
     * True when there is no current tab, no last URL, or a URL that UrlUtils.isWebUrl rejects. The
     * bookmark, shortcut and save actions refuse to run in that case.
     */
    public final boolean isUrlEmpty() {
        WebFragment wfm = getCurrentWebFragment();
        return wfm == null ||
                (TextUtils.isEmpty(wfm.getLastUrl()) || !UrlUtils.isWebUrl(wfm.getLastUrl()));
    }

    public final boolean onToolbarMenuItemSelected(MenuItem item) {
        // R ids are not constants in this build: the switch is an if chain in a do-while(false), so each break still ends it.
        final int itemId = item.getItemId();
        do {
            // Opens MyDataActivity as a launcher entry in a new task; the browser itself stays
            // open.
            if (itemId == android.R.id.home) {
                Intent intent = new Intent(this, MyDataActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                break;
            }
            if (itemId == R.id.menu_add_bookmark) {
                // interceptNewItem can take over the add action, in which case no bookmark dialog
                // is shown.
                if (NewItemInterceptorKt.interceptNewItem(this)) {
                    break;
                }

                // This check runs before the dialog, so url below is a web URL when the bookmark
                // is saved.
                if (isUrlEmpty()) {
                    SpDialogs.showToast(WebActivity.this, getString(R.string.general_error), false, SpDialogs.ToastStyle.ERROR);
                    break;
                }
                // URL and title are captured when the menu is picked. The title only pre-fills the
                // name field.
                WebFragment wfm = webAdapter.getItem(webPager.getCurrentItem());
                final String url = wfm.getLastUrl();
                String title = wfm.getLastTitle();

                final SPDialog dialog = new SPDialog(WebActivity.this);
                dialog.setUseSPIcon(true);
                dialog.setStyle(0);
                dialog.setTitle(getString(R.string.provide_bookmark_name));

                Context context = MiscMethods.getThemedContext(this);
                final LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.editfield_layout2, null);
                dialog.addWidgetView(view);
                final AssetsFontEditText edit = (AssetsFontEditText) view.findViewById(R.id.urlEditText);
                edit.setCustomHint(getString(R.string.url));
                edit.setText(title);
                EditTextFocus.requestFocus(edit);
                edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                // Shared by the Save button and the Done key. It dismisses first, rejects an empty
                // name with an alert, and otherwise stores the bookmark. A database failure shows
                // an error toast.
                final Runnable saveBookmark = new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        String name = edit.getText().toString();
                        if (TextUtils.isEmpty(name)) {
                            SpDialogs.showAlert(
                                    2,
                                    WebActivity.this.getResources().getString(R.string.cannot_save_bookmark),
                                    WebActivity.this.getResources().getString(R.string.provide_bookmark_name),
                                    WebActivity.this, true);
                        } else {
                            final SPDBManager spdbManager = spAppManager.getSpdbManager();
                            try {
                                // create bookmark
                                Bookmark bookmark = new Bookmark();
                                bookmark.setName(name);
                                bookmark.setBookmark(url);
                                // insertBookmark returns the new id, and the stored bookmark is
                                // loaded back by that id before it is added to the item manager.
                                bookmark = spdbManager.loadBookmarkById(spdbManager.insertBookmark(bookmark));
                                spItemManager.addBookmark(bookmark);
                            } catch (SpdbRetValException e) {
                                SpDialogs.showToast(WebActivity.this, WebActivity.this.getResources().getString(R.string.could_not_create_bookmark), false, SpDialogs.ToastStyle.ERROR);
                            }
                        }
                    }
                };
                // The Done key saves exactly like the Save button; other editor actions are left
                // to the default handling.
                edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (KeyboardHandler.isDonePressed(v, actionId, event)) {
                            saveBookmark.run();
                            return true;
                        }
                        return false;
                    }
                });
                dialog.setPositiveButton(getString(R.string.save), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveBookmark.run();
                    }
                });

                dialog.setNeutralButton(getString(R.string.close), null);
                dialog.show();
                break;
            }
            if (itemId == R.id.menu_go_forward) {
                // Each navigation is guarded by canGoForward or canGoBack, so at the end of the
                // history nothing happens.
                if (getCurrentWebFragment().getWebView().canGoForward()) {
                    getCurrentWebFragment().getWebView().goForward();
                }
                break;
            }
            if (itemId == R.id.menu_go_back) {
                if (getCurrentWebFragment().getWebView().canGoBack()) {
                    getCurrentWebFragment().getWebView().goBack();
                }
                break;
            }
            if (itemId == R.id.menu_test) {
                WebFragment currentFragment = webAdapter.getItem(webPager.getCurrentItem());
                currentFragment.startTest();
                break;
            }
            // Flips and persists the desktop flag, then applies it to every tab that has a web
            // view: user agent, wide viewport and overview mode. Each of those tabs is reloaded so
            // the change takes effect at once.
            if (itemId == R.id.menu_force_desktop) {
                item.setChecked(!item.isChecked());

                SharedPreferences prefs = SharedPreferencesProvider.getCustomSharedPreferences(this);
                prefs.edit().putBoolean("force_desktop_version", item.isChecked()).apply();

                for (WebFragment w : webAdapter.fragments) {
                    if (w == null || w.getWebView() == null) {
                        continue;
                    }

                    // The checked state is read again inside the loop, and it already holds the
                    // toggled value set above.
                    if (item.isChecked()) {
                        w.getWebView().getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/65.0.3325.181 Safari/537.36");
                    } else {
                        w.getWebView().getSettings().setUserAgentString(UserAgentUtils.USER_AGENT_MOBILE);
                    }
                    w.getWebView().getSettings().setUseWideViewPort(item.isChecked());
                    w.getWebView().getSettings().setLoadWithOverviewMode(item.isChecked());

                    w.reload();
                }
                break;
            }
            // Only the preference is toggled here; no tab is changed.
            if (itemId == R.id.menu_use_google_suggest) {
                item.setChecked(!item.isChecked());
                SharedPreferences prefs =SharedPreferencesProvider.getCustomSharedPreferences(this);
                prefs.edit().putBoolean("use_google_suggest", item.isChecked()).apply();
                break;
            }
            if (itemId == R.id.menu_savepage) {
                saveWebPage();
                break;
            }
            if (itemId == R.id.menu_shortcut) {
                if (isUrlEmpty()) {
                    SpDialogs.showToast(WebActivity.this, getString(R.string.general_error), false, SpDialogs.ToastStyle.ERROR);
                    break;
                }

                // The web view is captured when the menu is picked, so the shortcut uses this
                // tab's URL and snapshot.
                final MyWebView wv = getCurrentWebFragment().getWebView();
                final SPDialog createShortcutDialog = new SPDialog(WebActivity.this);

                createShortcutDialog.setUseSPIcon(true);
                createShortcutDialog.setStyle(3);
                createShortcutDialog.setTitle(getString(R.string.page_shortcut));

                final LayoutInflater inflater = LayoutInflater.from(MiscMethods.getThemedContext(this));
                View view = inflater.inflate(R.layout.editfield_layout2, null);
                createShortcutDialog.addWidgetView(view);
                final AssetsFontEditText edit = (AssetsFontEditText) view.findViewById(R.id.urlEditText);
                edit.setCustomHint(getString(R.string.enter_bookmark_name));
                edit.setText(getCurrentWebFragment().getLastTitle());
                // The dialog cannot be cancelled and buttons don't dismiss it automatically. Only
                // createShortcut and the Cancel handler close it.
                createShortcutDialog.setCancelable(false);
                createShortcutDialog.setDismissOnClick(false);

                edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                final Runnable createShortcut = new Runnable() {

                    public void run() {
                        createShortcutDialog.dismiss();
                        // An empty name shows an error toast and no shortcut is added. Unlike
                        // saveWebPage, whitespace-only names are accepted.
                        if (!edit.getText().toString().isEmpty()) {
                            addShortcut(WebActivity.this, WebActivity.class, wv, edit.getText().toString());
                            KeyboardHandler.hideKeyboard(WebActivity.this);
                            addressEdit.clearFocus();
                            SpDialogs.showToast(WebActivity.this, getString(R.string.ok), false, SpDialogs.ToastStyle.SUCCESS);
                        } else {
                            SpDialogs.showToast(WebActivity.this, getString(R.string.error), false, SpDialogs.ToastStyle.ERROR);
                        }
                    }
                };

                EditTextFocus.requestFocus(edit);
                edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (KeyboardHandler.isDonePressed(v, actionId, event)) {
                            createShortcut.run();
                            return true;
                        }
                        return false;
                    }
                });

                createShortcutDialog.setPositiveButton(getString(R.string.save), new View.OnClickListener() {
                    public void onClick(View v) {
                        createShortcut.run();
                    }
                });

                createShortcutDialog.setNeutralButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardHandler.hideKeyboard(WebActivity.this);
                        addressEdit.clearFocus();
                        createShortcutDialog.dismiss();
                    }
                });
                createShortcutDialog.show();
                break;
            }
            if (itemId == R.id.menu_opensavedpage) {
                openWebPage();
                break;
            }
            if (itemId == R.id.menu_browsershortcut) {
                // Flips and persists "launcher_icon", then enables or disables the
                // WebActivityAlias component to match. DONT_KILL_APP keeps the running process
                // alive through the change.
                item.setChecked(!item.isChecked());

                SharedPreferences prefs = SharedPreferencesProvider.getCustomSharedPreferences(this);
                prefs.edit().putBoolean("launcher_icon", item.isChecked()).apply();

                // The component's enabled state set here is what the menu check mirrors on the
                // next updateToolbarMenu, through the stored preference.
                if (item.isChecked()) {
                    getPackageManager().setComponentEnabledSetting(
                            new ComponentName(
                                    getPackageName(),
                                    "com.cyvatro.android.activity.WebActivityAlias"),
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP
                    );
                } else {
                    getPackageManager().setComponentEnabledSetting(
                            new ComponentName(
                                    getPackageName(),
                                    "com.cyvatro.android.activity.WebActivityAlias"),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP
                    );
                }

                break;
            }
            if (itemId == R.id.menu_maximize) {
                // Flips and persists "maximize". onCreate applies the same flags on the next
                // start.
                item.setChecked(!item.isChecked());

                SharedPreferencesProvider.getCustomSharedPreferences(this).edit().
                        putBoolean("maximize", item.isChecked()).apply();
                // Each branch adds one of the two full-screen flags and clears the other, so
                // exactly one of them is set. The focused view is asked to lay out again for the
                // new window size.
                if (item.isChecked()) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getWindow().getCurrentFocus().requestLayout();
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().getCurrentFocus().requestLayout();
                }

                break;
            }
            if (itemId == R.id.menu_reader_mode) {
                // Reader mode switches off automatic image loading and blocks network images in
                // every open tab, then reloads each one. Unchecking restores both settings.
                item.setChecked(!item.isChecked());

                SharedPreferencesProvider.getCustomSharedPreferences(this).edit().
                        putBoolean("reader_mode", item.isChecked()).apply();
                for (WebFragment w : webAdapter.fragments) {
                    if (w == null || w.getWebView() == null) {
                        continue;
                    }

                    if (item.isChecked()) {
                        w.getWebView().getSettings().setLoadsImagesAutomatically(false);
                        w.getWebView().getSettings().setBlockNetworkImage(true);
                    } else {
                        w.getWebView().getSettings().setLoadsImagesAutomatically(true);
                        w.getWebView().getSettings().setBlockNetworkImage(false);

                    }

                    w.reload();
                }

                break;
            }
            if (itemId == R.id.menu_bookmarks) {
                showBookmarks();
                break;
            }
            if (itemId == R.id.menu_exit) {
                doExit();
                break;
            }
            // Opens the find bar on the current page with an empty search string.
            if (itemId == R.id.menu_find) {
                getCurrentWebFragment().getWebView().showFindDialog("", true);
                break;


            }
        } while (false);
        // Returns true for every item, including ids matched by no branch, so none falls through
        // to other handlers.
        return true;
    }

    /**
     * Opens the file chooser limited to ".mht" files in the private archive folder, with
     * navigation disabled. Request code 1 brings the picked file to readWebArchive through
     * onActivityResult. A failure to launch is logged and shown as a toast.
     */
    public final void openWebPage() {

        try {
            Intent intent = new Intent(this, FileChooserActivity.class);
            intent.putExtra("action", getString(R.string.opensavedpage_offline));
            // getFolder is the same directory saveWebPage writes into, so the chooser lists the
            // saved pages.
            intent.putExtra("folder", getFolder());
            intent.putExtra("extension", ".mht");
            intent.putExtra("disableNavigation", true);
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            SpLog.logException(e);
            SpDialogs.showToast(this, getString(R.string.general_error), false, SpDialogs.ToastStyle.ERROR);
        }

    }

    /**
     * Asks for a name and saves the current page as name + ".mht" in the private folder. An empty
     * or non-web URL stops before the dialog opens. As with the shortcut dialog, only the handlers
     * here dismiss it.
     */
    public final void saveWebPage() {

        if (isUrlEmpty()) {
            SpDialogs.showToast(WebActivity.this, getString(R.string.general_error), false, SpDialogs.ToastStyle.ERROR);
            return; //nothing to save
        }
        final SPDialog dialog = new SPDialog(WebActivity.this);

        dialog.setUseSPIcon(true);
        dialog.setStyle(3);
        dialog.setTitle(getString(R.string.savepage_offline));

        final LayoutInflater inflater = LayoutInflater.from(MiscMethods.getThemedContext(this));
        View view = inflater.inflate(R.layout.editfield_layout2, null);
        dialog.addWidgetView(view);
        final AssetsFontEditText edit = (AssetsFontEditText) view.findViewById(R.id.urlEditText);
        edit.setCustomHint(getString(R.string.enter_bookmark_name));
        edit.setText(getCurrentWebFragment().getLastTitle());
        dialog.setCancelable(false);
        dialog.setDismissOnClick(false);

        EditTextFocus.requestFocus(edit);
        edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The name is trimmed only for the emptiness check. Example: " page " passes and is saved
        // as " page .mht".
        final Runnable saveWebPage = () -> {
            dialog.dismiss();
            if (!edit.getText().toString().trim().isEmpty()) {
                // The name goes into the path unchanged, so a "/" in it points into a subfolder.
                // saveWebArchive reports that as INVALIDFILENAME.
                String filename = edit.getText().toString() + ".mht";
                int saveResult = saveWebArchive(getCurrentWebFragment().getWebView(), getFolder(), filename);

                if (saveResult == SUCCESS) {
                    KeyboardHandler.hideKeyboard(WebActivity.this);
                    addressEdit.clearFocus();
                    SpDialogs.showToast(WebActivity.this, getString(R.string.SUCCESS), true, SpDialogs.ToastStyle.SUCCESS);
                } else {
                    String[] errors = new String[2];
                    errors[IOERROR] = getString(R.string.IOERROR, getFolder().endsWith("/") ? getFolder() : getFolder().concat("/"));
                    errors[INVALIDFILENAME] = getString(R.string.INVALIDFILENAME);
                    // saveResult is IOERROR (0) or INVALIDFILENAME (1) here, and it selects the
                    // message directly. The IO message names the folder with a trailing slash.
                    SpDialogs.showToast(WebActivity.this, getString(R.string.error) + ": " + errors[saveResult], true, SpDialogs.ToastStyle.ERROR);
                }
            } else {
                SpDialogs.showToast(WebActivity.this, getString(R.string.error) + ": " + getString(R.string.INVALIDFILENAME), true, SpDialogs.ToastStyle.ERROR);
            }
        };

        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (KeyboardHandler.isDonePressed(v, actionId, event)) {
                    saveWebPage.run();
                    return true;
                }
                return false;
            }
        });

        dialog.setPositiveButton(getString(R.string.save), view1 -> saveWebPage.run());

        dialog.setNeutralButton(getString(R.string.cancel), view1 -> {
            KeyboardHandler.hideKeyboard(WebActivity.this);
            addressEdit.clearFocus();
            dialog.dismiss();
        });
        dialog.show();

    }

    /**
     * Goes back in the current tab's history when possible. Otherwise the current tab is closed,
     * and on the last tab closeTab shows the exit dialog.
     */
    @Override
    public void onBackPressed() {
        if (getCurrentWebFragment().getWebView() != null && getCurrentWebFragment().canGoBack())
            getCurrentWebFragment().onBack();
        else
            closeTab(webPager.getCurrentItem());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Clearing the menu makes updateToolbarMenu inflate it again, after the tab widths have
        // been recomputed for the new screen width.
        toolbar.getMenu().clear();
        updateTabWidths();
        updateActionBar();
        updateToolbarMenu();
    }

    /**
     * Scans running tasks for one whose base activity belongs to this package and whose top
     * activity is neither the browser nor its alias. Any such task returns true. Any exception is
     * logged and yields false.
     */
    @SuppressLint("NewApi")
    public final boolean isRunningBaseActivity() {
        try {
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
            ComponentName aliasName = new ComponentName(getPackageName(), "com.cyvatro.android.activity.WebActivityAlias");
            ComponentName browName = new ComponentName(getPackageName(), "com.cyvatro.android.activity.WebActivity");

            String pack = getPackageName();
            // Tasks topped by the browser or its alias are skipped, so the browser itself never
            // counts as the app still being in use.
            for (ActivityManager.RunningTaskInfo tast : tasks) {

                if (tast.topActivity.equals(aliasName)
                        || tast.topActivity.equals(browName))
                    continue;

                if (tast.baseActivity.getPackageName().equals(pack))
                    return true;
            }
        } catch (Throwable e) {
            SpLog.logException(e);
        }
        return false;

    }

    /**
     * Locks the app only when isRunningBaseActivity finds no other task from this package, then
     * always finishes the activity.
     */
    public final void doExit() {
        if (!isRunningBaseActivity()) {
            spAppManager.lock();
        }

        finish();
    }

    /**
     * Confirms before leaving when the last tab is closed. Cancel simply dismisses the dialog;
     * Exit calls doExit.
     */
    public final void showExitDialog() {

        final SPDialog dialog = new SPDialog(WebActivity.this);
        dialog.setUseSPIcon(true);
        dialog.setTitle(getResources().getString(R.string.exit));
        dialog.setMessage(getResources().getString(R.string.really_exit_browser));

        dialog.setPositiveButton(getResources().getString(R.string.exit), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doExit();
            }
        });

        dialog.setNeutralButton(getResources().getString(R.string.cancel), null);
        dialog.show();

    }

    public final void showBookmarks() {
        Set<String> addedUrls = new HashSet<>();
        Set items = new HashSet<>();


        // Bookmarks are deduplicated by URL: the first one met for each URL in the list from
        // getBookmarks is kept, and later ones are dropped.
        for (Bookmark bookmark : spItemManager.getBookmarks()) {
            String url = bookmark.getUrl();

            // skip bookmarks whose URL was already added
            if (!addedUrls.contains(url)) {
                addedUrls.add(url);
                items.add(bookmark);
            }
        }

        addedUrls.clear();

        // The remaining bookmarks are sorted by name for display. With none left, an alert asks
        // the user to create bookmarks first, and no dialog opens.
        List bookmarkList = SpItemSortUtils.sortSPItemsByName(items);
        items.clear();
        if (bookmarkList.isEmpty()) {
            SpDialogs.showAlert(2, getString(R.string.error),
                    getString(R.string.create_bookmarks_first), this, true);
            return;
        }

        // A picked bookmark opens in a new tab, and the current tab is left as it is.
        Function1<Bookmark, Unit> onBookmarkSelectedFunction = bookmark -> {
            final String url = bookmark.getUrl();
            openNewTab(url);
            return null;
        };

        showBookmarksDialog(this,
                bookmarkList,
                onBookmarkSelectedFunction);

    }

    /**
     * Each search string is filtered on the computation scheduler. switchMapSingle drops a filter
     * still running when newer text arrives, and the results are applied to the adapter on the
     * main thread.
     */
    public final void showBookmarksDialog(final Context context, final List<Bookmark> items, final Function1<Bookmark, Unit> onBookmarkSelected) {
        final SearchSPItemAdapter adapter = new SearchSPItemAdapter(context);

        // Selection calls the callback with the chosen item cast to Bookmark.
        ListSelectWithSearchDialogHelper.INSTANCE.showListSelectWithSearchDialog(context, adapter,
                searchObservable -> searchObservable
                        .switchMapSingle(request -> accountsFilter.filterRx(items, request)
                                .subscribeOn(Schedulers.computation()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                spItems -> adapter.setItems(spItems)
                        ),
                item -> onBookmarkSelected.invoke((Bookmark) item)
        );
    }

    /**
     * A null url is ignored. Otherwise it adds a tab, puts the url in the address bar, and 500 ms
     * later runs validateUrlAndLoad, which loads the address bar text into the new tab.
     */
    public void openNewTab(String url) {
        if (url != null) {
            addTab(url, null);
            MyWebView wv = webAdapter.getItem(webPager.getCurrentItem()).getWebView();
            if (wv != null)
                wv.requestFocus();
            addressEdit.clearFocus();
            addressEdit.setText(url);
            // The delay gives the new tab time to be selected. loadUrl gives up with "Tab is null"
            // if the tab's web view doesn't exist yet.
            addressEdit.postDelayed(new Runnable() {
                public void run() {
                    validateUrlAndLoad();
                }
            }, 500);


        }
    }

    /**
     * This class is intended for WEBVIEW INVALIDATING.
     */
    public class InvalidateTask extends TimerTask {

        private InvalidateTask() {
        }

        @Override
        public void run() {

            try {

                // Runs on the Timer's own thread, so only the fragment lookup happens here; the
                // invalidate is posted to the UI thread. Exceptions are caught and logged because
                // an uncaught one would end the Timer.
                WebFragment wfm = webAdapter.getItem(webPager.getCurrentItem());

                if (wfm != null) {
                    final MyWebView wv = wfm.getWebView();
                    // wv is read on the timer thread and may be null, which the UI-thread runnable
                    // checks before invalidating.
                    WebActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (wv != null)
                                    wv.invalidate();
                            } catch (Exception e) {
                                SpLog.logException(e);
                            }

                        }
                    });
                }
            } catch (Throwable e) {
                SpLog.logException(e);
            }

        }
    }

    /**
     * The "webarchive" directory private to the app, created if needed. Both saving and opening
     * pages use this path.
     */
    public final String getFolder() {
        ContextWrapper cw = new ContextWrapper(this);
        return cw.getDir("webarchive", MODE_PRIVATE).getAbsolutePath();
    }

    /**
     * Add shortcut to the device home screen
     */
    public void addShortcut(Context context, Class cls, MyWebView wv, String name) {
        // Builds an ACTION_MAIN intent for cls with the page URL as data. getUriFromIntent falls
        // back to that data when the shortcut is opened.
        if (cls == null || context == null)
            return;

        Intent shortcutIntent = new Intent(context, cls);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        shortcutIntent.setData(Uri.parse(wv.getUrl()));

        // The default icon is used only for its width and height, which set the size of the
        // shortcut image.
        Bitmap defaultIcon = SPDrawableTools.drawableToBitmap(SPDrawableTools.getDrawable(context, 2131231028));
        Bitmap icon = Bitmap.createBitmap(wv.getWidth(), wv.getHeight(), SPDrawableTools.format);
        Canvas canvas = new Canvas(icon);
        wv.draw(canvas);
        // A snapshot of the whole visible web view is scaled to the default icon's size and used
        // as the shortcut icon.
        icon = getResizedBitmap(icon, defaultIcon.getWidth(), defaultIcon.getHeight());

        ShortcutsHelper.addShortcut(context, shortcutIntent, name, wv.getUrl(), icon);
    }

    /**
     * Save the current page to File
     * @return -1 for success and non-negative values for particular errors { 0, 1 }
     */
    public final int saveWebArchive(MyWebView wv, String saveFolder, String filename) {
        // Appends the missing separator, so "dir" and "dir/" both give "dir/name.mht".
        if (!saveFolder.endsWith("/"))
            saveFolder = saveFolder.concat("/");

        String fileLocation = saveFolder.concat(filename);

        SpLog.log(fileLocation);
        // A folder that is missing and cannot be created, or any exception here, returns IOERROR.
        try {
            File folder = new File(saveFolder);
            if (!folder.exists()) {
                if (!folder.mkdirs()) {
                    return IOERROR;
                }
            }
        } catch (Exception e) {
            SpLog.logException(e);
            return IOERROR;

        }

        // Creating and then deleting the file checks the name is usable. Example: "a/b.mht" fails
        // because the subfolder "a" doesn't exist, so createNewFile throws and INVALIDFILENAME is
        // returned.
        try {
            File file = new File(fileLocation);
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    return INVALIDFILENAME;
                }
            }

            // A file that already exists under this name is deleted here, so the new archive
            // replaces it.
            file.delete();
        } catch (Exception e) {
            SpLog.logException(e);
            return INVALIDFILENAME;
        }

        // SUCCESS is returned as soon as the save has been requested from the web view; the write
        // itself isn't checked.
        wv.saveWebArchive(fileLocation);
        return SUCCESS;

    }

    /**
     * Open the file for reading and view its content in a new tab
     */
    public final boolean readWebArchive(File f) {
        // A null, missing or empty file returns false before any tab is created.
        if (f == null || !f.exists() || f.length() == 0)
            return false;

        // The archive always opens in a new tab, which is selected, and the margins of the tab
        // strip's parent layout are reset to zero.
        webAdapter.newTab();
        webAdapter.notifyDataSetChanged();
        webPager.setCurrentItem(webAdapter.getCount() - 1, true);

        // The parent of tabLayout is cast to RelativeLayout, and its params to LinearLayout
        // params, so the layout must keep that nesting.
        LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) ((RelativeLayout) tabLayout.getParent()).getLayoutParams();
        rlp.setMargins(0, 0, 0, 0);
        ((RelativeLayout) tabLayout.getParent()).setLayoutParams(rlp);

        tabPager.setCurrentItem(webAdapter.getCount() - 1, true);
        updateTabWidths();

        final MyWebView wv = getCurrentWebFragment().getWebView();

        // The reader starts from the current tab's client. onFinished puts that client back on the
        // web view and reloads, so the tab continues with its normal client after the archive is
        // shown.
        final WebArchiveReader reader = new WebArchiveReader(getCurrentWebFragment().getWebClient()) {
            @Override
            public void onFinished(MyWebView wv) {
                wv.setWebViewClient(getCurrentWebFragment().getWebClient());
                wv.reload();
            }
        };
        try {
            // ".mht" files are handed to the web view as file URIs. ".webarchive" files must be
            // parsed and then loaded through the reader, and both steps must succeed.
            if (f.getName().endsWith(".mht")) {
                wv.loadUrl(Uri.fromFile(f).toString());
                updateActionBar();
                return true;
            }
            // A parse or load failure returns false, but unlike the fall-through case below it
            // leaves the new tab open.
            if (f.getName().endsWith(".webarchive")) {
                boolean isreaded = reader.readWebArchive(new FileInputStream(f))
                        && reader.loadToWebView(wv, null, null);
                if (isreaded)
                    updateActionBar();
                return isreaded;
            }
        } catch (Exception e) {
            SpLog.logException(e);
        }

        // Files with another extension, and exceptions from either branch, close the tab added
        // above, which is the last one, and return false.
        closeTab(webAdapter.getCount() - 1);

        return false;
    }

}
