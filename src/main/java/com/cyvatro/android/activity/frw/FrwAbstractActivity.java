/*
 * Base class for the wizard-style screens. onCreate takes brand configuration, settings and
 * tracking from the Dagger component, subscribes to the secure-screen setting (disposed in
 * onDestroy), registers a back handler, and sets bar colours and insets. Moving between screens
 * carries animation names. The start methods put exitAnimation into the intent as "backAnimation"
 * and play enterAnimation, and finish later plays the animation that extra names. Both look up a
 * TransitionAnimations method named name + "Animation" by reflection. setupToolbar collects the
 * step indicators that updateCheckboxes paints, and it wires a help item that shows
 * getSpannableTitle in a dialog.
 */
package com.cyvatro.android.activity.frw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.fontviews.AssetsFontTextView;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.WindowInsetsHelper;
import com.cyvatro.android.misc.statusbar.ActivityStatusBarUtilsKt;
import com.cyvatro.android.misc.edittext.EditTextHighlightNotifier;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.TrackingManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.regex.Pattern;

import io.reactivex.disposables.Disposable;

import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import unnamed.AppComponents;
import unnamed.BackPressedHandler;
import unnamed.ColorResources;
import unnamed.CompatUtils;
import unnamed.DrawableUtils;
import unnamed.DrawableResources;
import com.cyvatro.android.fontviews.TypefaceCache;
import com.cyvatro.android.config.BrandConfiguration;
import unnamed.MenuRes;
import dagger.internal.Preconditions;
import io.reactivex.disposables.Disposable;
import unnamed.TransitionAnimations;
import unnamed.StringResourceIds;
import unnamed.ViewIds;

public abstract class FrwAbstractActivity extends AppCompatActivity {

    // the patterns are compiled on class load but not kept
    static {
        Pattern.compile(".*[a-z].*");
        Pattern.compile(".*[A-Z].*");
        Pattern.compile(".*[0-9].*");
    }

    public Toolbar toolbar;
    public SettingsPref settingsPref;

    public TrackingManager trackingManager;
    public long startTime;

    public SpcManager spcManager;

    public BrandConfiguration brandConfiguration;

    /**
     * Filled by setupToolbar with the four step indicators in order, so index i shows step i + 1;
     * it stays empty when the layout has no indicator view.
     */
    public final ArrayList<AssetsFontTextView> checkboxViews = new ArrayList<>();

    /**
     * Created in onCreate and disposed in onDestroy, so onDestroy relies on onCreate having run.
     */
    public Disposable integrityDisposable;

    public final EditTextHighlightNotifier eventBus;

    /**
     * Names of TransitionAnimations methods without the "Animation" suffix; onCreate replaces
     * these defaults.
     */
    public String enterAnimation = "fade";
    public String exitAnimation  = "fade";

    public FrwAbstractActivity() {
        eventBus = EditTextHighlightNotifier.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();

        AppComponentImpl component = AppComponents.from(this);
        BrandConfiguration helper = (BrandConfiguration) component.getBrandConfigurationProvider.get();
        // Throws if the component yields no brand configuration, stopping onCreate before any
        // other field is set.
        Preconditions.checkNotNull(helper);
        brandConfiguration = helper;
        settingsPref = component.settingsPrefProvider.get();
        trackingManager = component.trackingManagerProvider.get();
        integrityDisposable = settingsPref.subscribeSecureScreen(this);
        getOnBackPressedDispatcher().addCallback(this, new BackPressedHandler(this, 3));
        ActivityStatusBarUtilsKt.initSystemBarColors(this, ColorResources.frw_background);
        spcManager = AppComponents.from(this).spcManagerProvider.get();

        // A null exitAnimation is written into each started intent as backAnimation, so that
        // screen looks up a method named "nullAnimation" when it finishes and plays nothing unless
        // one exists.
        enterAnimation = "pullRightPushLeft";
        exitAnimation = null;

        WindowInsetsHelper.setupSystemBarAndKeyboardInsets(this);
    }

    @Override
    public void onDestroy() {
        integrityDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        findViewById(android.R.id.content).setBackgroundColor(getColor(ColorResources.frw_background));
    }

    @Override
    public final synchronized void finish() {
        // The real finish and the back animation run later on the UI thread via runBackAnimation;
        // synchronized only guards the posting.
        runOnUiThread(() -> runBackAnimation(this));
    }

    /**
     * Lets the static runBackAnimation reach Activity.finish past this class's final override,
     * which would only post again.
     */
    private void superFinish() {
        super.finish();
    }

    /**
     * Back press and toolbar back land here; screens that lead back to an earlier step override it.
     */
    public void onNavigateBack() {
        finish();
    }

    /**
     * Null means the screen has no help, so setupToolbar adds no help item; subclasses return the
     * help text.
     */
    public SpannableString getSpannableTitle() {
        return null;
    }

    @Override
    public final void setTitle(int titleId) {
        // Goes through the CharSequence overload so the toolbar font is applied too.
        setTitle(getString(titleId));
    }

    /**
     * Must run after setContentView; toolbar is set only here, so setTitle called earlier only
     * logs an error and sets the window title.
     */
    public final void setupToolbar(boolean backEnabled) {
        View indicatorView = (LinearLayout) findViewById(ViewIds.indicator);
        if (indicatorView != null) {
            ViewCompat.setElevation(indicatorView, 5.0F);

            checkboxViews.add((AssetsFontTextView) indicatorView.findViewById(ViewIds.check1));
            checkboxViews.add((AssetsFontTextView) indicatorView.findViewById(ViewIds.check2));
            checkboxViews.add((AssetsFontTextView) indicatorView.findViewById(ViewIds.check3));
            checkboxViews.add((AssetsFontTextView) indicatorView.findViewById(ViewIds.check4));
        }

        // Set up the action bar.
        toolbar = (Toolbar) findViewById(ViewIds.toolbar_actionbar);

        if (backEnabled) {
            CompatUtils.setupToolbarNavigation(toolbar, this);
        }

        // Cleared first so the menu holds at most the help item, and only when there is help text.
        toolbar.getMenu().clear();
        if (getSpannableTitle() != null) {
            toolbar.inflateMenu(MenuRes.activity_frw);
            toolbar.getMenu().findItem(ViewIds.menu_help).setIcon(DrawableUtils.loadTintedDrawable(this, DrawableResources.icon_help, ColorResources.icon_tint_black));
        }
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() != ViewIds.menu_help) {
                return false;
            }
            // The help click counts as handled even when the screen is going away and no dialog
            // is shown.
            if (!isFinishing() && !isDestroyed()) {
                SPDialog dialog = new SPDialog(this);
                dialog.setCancelable(false);
                dialog.setStyle(1);
                dialog.setTitle(getString(StringResourceIds.help));
                dialog.setMessage(getSpannableTitle());
                dialog.setPositiveButton(getString(StringResourceIds.close), null);
                dialog.show();
            }
            return true;
        });
    }

    /**
     * Calls the real finish first, then invokes the public TransitionAnimations method named by
     * the backAnimation extra plus "Animation", taking an Activity, e.g. "fade" calls
     * fadeAnimation(activity). Any failure, such as missing extras or no such method, is
     * swallowed, so the screen still closes, just without animation.
     */
    static public void runBackAnimation(FrwAbstractActivity activity) {
        activity.superFinish();
        try {
            TransitionAnimations cls = new TransitionAnimations();
            String methodName = activity.getIntent().getExtras().getString("backAnimation") + "Animation";
            @SuppressLint("DiscouragedPrivateApi")
            final Method method = TransitionAnimations.class.getMethod(methodName, Activity.class);
            method.invoke(cls, activity);
        } catch (Exception e){
        }
    }

    @Override
    public final void setTitle(CharSequence title) {
        super.setTitle(title);
        if (toolbar != null) {
            Log.e("SpLog", "setTitle " + title);
            CompatUtils.setToolbarTitleFont(toolbar, title.toString());
        } else {
            Log.e("SpLog", "setTitle error: mActionBarToolbar is NULL");
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Routes the toolbar up arrow through the back dispatcher, so it takes the same path as a
        // hardware back press.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public final synchronized void startActivity(Intent intent) {
        // Passes this screen's exitAnimation on, so the started screen plays it when it finishes.
        intent.putExtra("backAnimation", exitAnimation);
        // setFlags replaces any flags the caller set. With CLEAR_TOP and SINGLE_TOP, a target
        // already in the back stack has the screens above it closed and receives the intent
        // instead of a new instance being created.
        super.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        try {
            TransitionAnimations cls = new TransitionAnimations();
            // Plays enterAnimation by reflection, e.g. "pullRightPushLeft" calls
            // pullRightPushLeftAnimation(this); a failed lookup or call is ignored.
            String methodName = enterAnimation + "Animation";
            @SuppressLint("DiscouragedPrivateApi")
            final Method method = TransitionAnimations.class.getMethod(methodName, Activity.class);
            method.invoke(cls, FrwAbstractActivity.this);
        } catch (Exception e) {
            //do nothing
        }
    }

    @Override
    public final synchronized void startActivityForResult(Intent intent, int requestCode) {
        // Same steps as startActivity: pass exitAnimation, force the flags, then play
        // enterAnimation.
        intent.putExtra("backAnimation", exitAnimation);
        super.startActivityForResult(intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP), requestCode);
        try {
            TransitionAnimations cls = new TransitionAnimations();
            String methodName = enterAnimation + "Animation";
            @SuppressLint("DiscouragedPrivateApi")
            final Method method = TransitionAnimations.class.getMethod(methodName, Activity.class);
            method.invoke(cls, FrwAbstractActivity.this);
        } catch (Exception e){
            //do nothing
        }
    }

    /**
     * Resets every indicator to a grey numbered circle, turns each in-range entry of
     * checkedPositions into a green tick, then styles currentPosition as the active numbered
     * circle. E.g. with four views, checked {0, 1} and current 2: steps 1 and 2 show ticks, "3" is
     * highlighted and "4" stays grey. Out-of-range indices are ignored, and a current position
     * that is also checked ends as the active circle because it is styled last.
     */
    public final void updateCheckboxes(int[] checkedPositions, int currentPosition) {
        if (!checkboxViews.isEmpty()) {
            final ArrayList<AssetsFontTextView> checkboxList = checkboxViews;

            for (int i = 0; i < checkboxList.size(); i++) {
                AssetsFontTextView checkboxView = checkboxList.get(i);
                checkboxView.setTypeface(TypefaceCache.getTypeface("fonts/Roboto-Regular.ttf", this));
                checkboxView.setTextColor(getColor(ColorResources.textColor_gray));
                checkboxView.setText(String.valueOf(i + 1));
                checkboxView.setBackground(DrawableUtils.loadTintedDrawable(this, DrawableResources.ic_circle, ColorResources.icon_tint_secondary));

                for (int checkedPosition : checkedPositions) {
                    // Duplicates in checkedPositions just repeat the same styling.
                    if (checkedPosition >= 0 && checkedPosition < checkboxList.size() && (checkedPosition == i)) {
					    Log.e("SpLog", "Checkbox: active position " + checkedPosition);
                        checkboxView.setTextColor(getColor(ColorResources.status_good));
                        checkboxView.setText("");
                        checkboxView.setBackground(DrawableUtils.loadTintedDrawable(this, DrawableResources.ic_ok, ColorResources.status_good));
                    }
                }
            }

            if (currentPosition >= 0 && currentPosition < checkboxList.size()) {
			    Log.e("SpLog", "Checkbox: next position " + currentPosition);
                AssetsFontTextView checkboxView = checkboxList.get(currentPosition);
                checkboxView.setTypeface(TypefaceCache.getTypeface("fonts/Roboto-Medium.ttf", this));
                checkboxView.setTextColor(getColor(ColorResources.textColor_value));
                checkboxView.setText(String.valueOf(currentPosition + 1));
                checkboxView.setBackground(DrawableUtils.loadTintedDrawable(this, DrawableResources.ic_circle, ColorResources.textColor_value));
            }
        }
    }

}
