package unnamed;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.search.SearchBar;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;

/**
 * Members that the shrinker merged into SearchBarTransitionAdapter and that nothing in the tree
 * calls: Material's search-view show/hide animator set and toolbar spring animations, Glide's
 * drawable encoder, the Play services sign-in loader factory and kotlin-reflect's class-key
 * lookup. They need renamed library copies that are not in the tree and stand aside from
 * SearchBarTransitionAdapter here.
 */
public class SearchBarTransitionAdapterUncalled implements DataEncoder {
    public final int kind;

    public final Object target;

    /**
     * When showing, the main fade starts at once with expandInterpolator and the fade view waits
     * startDelay with collapseInterpolator. Hiding swaps both. Example: duration 300, delay 100,
     * show: content fades over 0–300 ms, fade view over 100–400 ms.
     */
    @Override
    public AnimatorSet createAnimatorSet(boolean show) {
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator primaryAnimator = createFadeAnimator(show);
        SearchViewAnimator target = (SearchViewAnimator) this.target;
        View container = target.inputView;

        int delay = target.startDelay;
        TimeInterpolator forward = target.collapseInterpolator;
        TimeInterpolator backward = target.expandInterpolator;
        int duration = target.duration;

        primaryAnimator.setDuration(duration);
        primaryAnimator.setStartDelay((long) (show ? 0 : delay));
        primaryAnimator.setInterpolator(show ? backward : forward);
        primaryAnimator.addUpdateListener(new ViewAnimatorUpdateListener(this, 1));

        ValueAnimator secondaryAnimator = createFadeAnimator(show);
        secondaryAnimator.setDuration(duration);
        secondaryAnimator.setStartDelay((long) (show ? delay : 0));
        secondaryAnimator.setInterpolator(show ? forward : backward);
        secondaryAnimator.addUpdateListener(ViewPropertyUpdater.createAlphaUpdater(target.fadeView));

        ValueAnimator tertiaryAnimator = createFadeAnimator(show);
        tertiaryAnimator.setDuration(duration);
        tertiaryAnimator.setInterpolator(show ? backward : forward);
        tertiaryAnimator.addUpdateListener(new ViewAnimatorUpdateListener(this, 0));

        // The width runs from the search bar's text view to the input view when showing, and the
        // other way when hiding.
        View startingView = show ? target.searchBar.getTextView() : container;
        View endingView = show ? container : target.searchBar.getTextView();

        ValueAnimator animator = ValueAnimator.ofInt(startingView.getWidth(), endingView.getWidth());
        animator.setDuration(duration);
        animator.setInterpolator(show ? backward : forward);
        animator.addUpdateListener(new ViewAnimatorUpdateListener(this, 2));

        ValueAnimator animator2 = SearchViewAnimator.createContentAnimator(target, show);

        // translate and fade the search bar's sibling views
        AnimatorSet animatorSet2 = new AnimatorSet();
        View referenceView = target.searchBar.getAppBarLayoutParentIfExists();

        SearchBar searchBar = target.searchBar;

        // With no app bar parent there are no siblings to move, but the empty sibling set is still
        // played so the result has the same shape.
        if (searchBar == null | referenceView == null) {
            animatorSet.playTogether(primaryAnimator, secondaryAnimator, tertiaryAnimator, animator, animator2, animatorSet2);
            return animatorSet;
        }

        int startViewId = target.searchBar.getStartSiblingViewId();
        View startSiblingView = null;
        // -1 means no sibling id is set. The fallback lookup works only when the search bar's
        // direct parent is a Toolbar.
        if (startViewId != -1) {
            startSiblingView = referenceView.findViewById(startViewId);
        } else {
            ViewParent siblingParent = target.searchBar.getParent();
            if (siblingParent instanceof Toolbar) {
                startSiblingView = CloseUtils.findStartSibling((Toolbar) siblingParent);
            }
        }

        int endViewId = target.searchBar.getEndSiblingViewId();
        View endSiblingView = null;

        if (endViewId != -1) {
            endSiblingView = referenceView.findViewById(endViewId);
        } else {
            ViewParent siblingParent = target.searchBar.getParent();
            if (siblingParent instanceof Toolbar) {
                endSiblingView = CloseUtils.findEndSibling((Toolbar) siblingParent);
            }
        }

        boolean rtl = ViewGeometry.isLayoutRtl(target.searchBar);

        int referenceWidth = referenceView.getWidth();


        // Moves the start sibling fully past the start edge. LTR: right edge 48 gives -48. RTL:
        // width 1080 and left 1032 give +48.
        if (startSiblingView != null) {
            Rect translationRect = ViewGeometry.boundsRelativeTo(referenceView, startSiblingView);
            float pixelTranslation;
            if (rtl) {
                pixelTranslation = referenceWidth - translationRect.left;
            } else {
                pixelTranslation = -translationRect.right;
            }


            // Showing slides the sibling out from 0 to the offset. Hiding brings it back to 0.
            ValueAnimator siblingViewAnimator = ValueAnimator.ofFloat((show) ? 0f : pixelTranslation, show ? pixelTranslation : 0f);
            View[] views = {startSiblingView};

            siblingViewAnimator.addUpdateListener(new ViewPropertyUpdater(new Preconditions(14), views));
            animatorSet2.playTogether(siblingViewAnimator);


            // Fades the opposite way to show, so siblings vanish as the search view appears.
            ValueAnimator siblingViewAlphaAnimator = createFadeAnimator(!show);

            siblingViewAlphaAnimator.addUpdateListener(ViewPropertyUpdater.createAlphaUpdater(startSiblingView));
            animatorSet2.playTogether(siblingViewAlphaAnimator);

        }

        // Mirror of the start sibling, sending the end sibling past the end edge.
        if (endSiblingView != null) {
            Rect translationRect = ViewGeometry.boundsRelativeTo(referenceView, endSiblingView);
            float pixelTranslation;
            if (rtl) {
                pixelTranslation = -translationRect.right;
            } else {
                pixelTranslation = referenceWidth - translationRect.left;
            }

            ValueAnimator siblingViewAnimator = ValueAnimator.ofFloat((show) ? 0f : pixelTranslation, show ? pixelTranslation : 0f);
            View[] views = {endSiblingView};

            siblingViewAnimator.addUpdateListener(new ViewPropertyUpdater(new Preconditions(14), views));
            animatorSet2.playTogether(siblingViewAnimator);


            ValueAnimator siblingViewAlphaAnimator = createFadeAnimator(!show);
            siblingViewAlphaAnimator.addUpdateListener(ViewPropertyUpdater.createAlphaUpdater(endSiblingView));
            animatorSet2.playTogether(siblingViewAlphaAnimator);

        }

        // Applies to every sibling animator and overrides their own timing with a linear curve.
        animatorSet2.setDuration(duration);
        animatorSet2.setInterpolator(AnimationUtils2.LINEAR_INTERPOLATOR);


        animatorSet.playTogether(primaryAnimator, secondaryAnimator, tertiaryAnimator, animator, animator2, animatorSet2);
        return animatorSet;
    }

    /**
     * Seven springs: width and X for both toolbars, Y for the container, and X for the input and
     * mirror text. Each runs from its offset to 0 when showing, and back when hiding.
     */
    @Override
    public List createSpringAnimations(boolean show) {
        SearchViewAnimator target = (SearchViewAnimator) this.target;
        Toolbar toolbar = target.toolbar;
        MaterialToolbar searchToolbar = target.materialToolbar;

        ViewSpringAnimation searchWidthSpring = createWidthSpring(searchToolbar, show);

        int searchOffset = startOffset(searchToolbar);

        float searchFrom = show ? searchOffset : 0;
        float searchTo = show ? 0 : searchOffset;

        ViewProperty horizontalProperty = ViewProperties.TRANSLATION_X;
        ViewSpringAnimation searchTranslationSpring = createSpring(searchToolbar, horizontalProperty, searchFrom, searchTo);
        ViewSpringAnimation toolbarWidthSpring = createWidthSpring(toolbar, show);

        int toolbarOffset = startOffset(toolbar);
        float toolbarFrom = show ? toolbarOffset : 0;
        float toolbarTo = show ? 0 : toolbarOffset;

        ViewSpringAnimation toolbarTranslationSpring = createSpring(toolbar, horizontalProperty, toolbarFrom, toolbarTo);

        // Vertical gap between the search bar and the search toolbar. The container starts
        // displaced by this much when showing.
        int searchBoxOffset = SearchViewAnimator.topOf(target, target.searchBar) - SearchViewAnimator.topOf(target, searchToolbar);
        float containerFrom = show ? searchBoxOffset : 0;
        float containerTo = show ? 0 : searchBoxOffset;

        ViewProperty verticalProperty = ViewProperties.TRANSLATION_Y;

        ViewSpringAnimation containerSpring = createSpring(target.containerView, verticalProperty, containerFrom, containerTo);
        ViewSpringAnimation inputSpring = createTextSpring(target.inputView, show);
        ViewSpringAnimation mirrorTextSpring = createTextSpring(target.mirrorTextView, show);
        ViewSpringAnimation[] springs = new ViewSpringAnimation[]{searchWidthSpring, searchTranslationSpring, toolbarWidthSpring, toolbarTranslationSpring, containerSpring, inputSpring, mirrorTextSpring};
        return Arrays.asList(springs);
    }

    /**
     * Copies the stream into the file. Returns true only after the whole stream is written. On an
     * IOException a partly written file is left and false is returned. The input stream is not
     * closed here.
     */
    @Override
    public boolean encode(Object object, File file, Options options) {
        InputStream inputStream = (InputStream) object;

        BreadcrumbController pool = (BreadcrumbController) this.target;
        // 65536 bytes is a 64 KiB buffer borrowed from the pool. The finally block returns it on
        // every path.
        byte[] buffer = (byte[]) pool.get(65536, byte[].class);
        boolean success = false;
        FileOutputStream fileOutputStream2 = null;
        try {
            try {

                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream2 = fileOutputStream;

                while (true) {
                    int read = inputStream.read(buffer);

                    if (read != -1) {
                        fileOutputStream.write(buffer, 0, read);
                    } else {
                        fileOutputStream.close();
                        break;
                    }

                }
                success = true;
            } catch (IOException e) {
                // Level 3 is Log.DEBUG, so this logs only when debug logging is enabled for the
                // tag.
                if (Log.isLoggable("StreamEncoder", 3)) {
                    Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
                }
                if (fileOutputStream2 != null) {
                    try {
                        fileOutputStream2.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } finally {
            if (fileOutputStream2 != null) {
                try {
                    fileOutputStream2.close();
                } catch (IOException ignored) {
                }
            }
            pool.put(buffer);
        }
        return success;
    }

    @Override
    public FragmentBackHandler createLoader() {
        SignInHubActivity activity = (SignInHubActivity) this.target;
        Set weakRefs = ClientCallDispatcher.weakRefs;
        // only waits for the shared set's lock before handing the set over
        synchronized (weakRefs) {
        }
        // The loader gets the same shared set, not a copy.
        return new GacSignInLoader(activity, weakRefs);
    }

    public TypedHolder2 resolveKey(String maybeClass) {
        ClassLoader classLoader = (ClassLoader) this.target;
        // Fails fast with a NullPointerException on a null name.
        maybeClass.getClass();
        Class<?> cls = null;
        try {
            // initialize=false loads the class without running its static initializers.
            cls = Class.forName(maybeClass, false, classLoader);
        } catch (ClassNotFoundException ignored) {
        }

        if (cls != null) {
            ClassKey classKey = TemporalQueries.keyFor(cls);
            if (classKey != null) {
                return new TypedHolder2(classKey, 5);
            }
        }
        // null when the class can't be found or has no key.
        return null;
    }

    public ViewSpringAnimation createSpring(View view, Intrinsics property, float from, float to) {
        ViewSpringAnimation animation = new ViewSpringAnimation(view, property);

        SearchViewAnimator trans = (SearchViewAnimator) this.target;

        // Spring settings come from the theme attribute, with the standard spatial style as
        // fallback.
        animation.spring = TypeFactory.loadSpring(trans.context, ThemeAttrs.motionSpringFastSpatial, Styles.Motion_Material3_Spring_Standard_Default_Spatial);

        animation.setStartValue(from);
        animation.spring.finalPosition = to;

        return animation;
    }

    public ViewSpringAnimation createTextSpring(View view, boolean show) {
        SearchViewAnimator trans = (SearchViewAnimator) this.target;

        TextView placeholderTextView = trans.searchBar.getPlaceholderTextView();
        TextView fromTargetView = trans.searchBar.getTextView();

        // When hiding with a non-empty placeholder, the text lines up with the placeholder instead
        // of the text view.
        if (!TextUtils.isEmpty(placeholderTextView.getText()) && !show) {
            fromTargetView = placeholderTextView;
        }

        float offset = SearchViewAnimator.horizontalOffset(trans, fromTargetView, view) - startOffset(trans.materialToolbar);

        if (ViewGeometry.isLayoutRtl(trans.searchBar)) {
            // In RTL the right edges line up. Example: from-width 200 and view width 150 add 50.
            offset += fromTargetView.getWidth() - view.getWidth();
        }

        float startPoint = show ? offset : 0f;
        float endPoint = show ? 0f : offset;

        return createSpring(view, ViewProperties.TRANSLATION_X, startPoint, endPoint);
    }

    /**
     * The toolbar argument only supplies the start margin. LTR: bar start 32, padding 16, margin 8
     * give 8. RTL: container 1080, padding 16 and margin 8 give 1056, bar start 24 and width 1000
     * give 1024, so the result is -32.
     */
    public int startOffset(Toolbar toolbar) {
        SearchViewAnimator target = (SearchViewAnimator) this.target;
        int searchBarStart = target.startOf(target.searchBar);

        View startContainer = target.containerView;

        int paddingStart = startContainer.getPaddingStart();
        int marginStart = ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams()).getMarginStart();

        return (ViewGeometry.isLayoutRtl(target.searchBar)) ? (target.searchBar.getWidth() + searchBarStart) - ((startContainer.getWidth() - paddingStart) - marginStart) : (searchBarStart - paddingStart) - marginStart;
    }

    /**
     * Showing grows from the search bar width to the container's inner width minus the search
     * toolbar's margins. Example: 1080 - (16+16) - (8+8) = 1032. Hiding runs the reverse.
     */
    public ViewSpringAnimation createWidthSpring(Toolbar toolbar, boolean show) {
        SearchViewAnimator target = (SearchViewAnimator) this.target;
        int searchBarWidth = target.searchBar.getWidth();
        View startContainer = target.containerView;
        int containerWidth = startContainer.getWidth();
        int paddingStart = startContainer.getPaddingStart();
        int horizontalPadding = paddingStart + startContainer.getPaddingEnd();

        ViewGroup.MarginLayoutParams searchLayoutParams =
                (ViewGroup.MarginLayoutParams) target.materialToolbar.getLayoutParams();

        int marginStart = searchLayoutParams.getMarginStart();
        int horizontalMargins = searchLayoutParams.getMarginEnd() + marginStart;

        int broadWidth = containerWidth - horizontalPadding;

        float startValue = show ? searchBarWidth : broadWidth - horizontalMargins;
        float endValue = show ? broadWidth - horizontalMargins : searchBarWidth;

        Intrinsics property = new ToolbarWidthProperty(this);

        ViewSpringAnimation animation = createSpring(toolbar, property, startValue, endValue);

        ToolbarWidthListener selfListener = new ToolbarWidthListener(this, show, toolbar);

        ArrayList listeners = animation.updateListeners;

        // Added unless an equal listener is already there.
        if (!listeners.contains(selfListener)) {
            listeners.add(selfListener);
        }

        return animation;
    }
}
