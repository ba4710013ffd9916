/*
 * One class plays many callback roles and chooses its behaviour from the type of target and, in
 * accept and cancel, from kind. Each constructor fixes both final fields, and every method casts
 * target to the type its role expects, so calling a method on an instance built for another role
 * fails with a ClassCastException. The search-view methods share a SearchViewAnimator target.
 * onTransitionStart and prepareToolbar set the starting alpha, visibility and toolbar contents.
 * createAnimatorSet and createSpringAnimations move the views, and setExpanded leaves the final
 * alpha and visibility. The stream encoder, loader factories, identity and auth calls, connection
 * finder and unlock callbacks each use target on their own, with no other shared state.
 */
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
public class SearchBarTransitionAdapterUncalled implements DataEncoder, LoaderFactory, EmitterSource, Transformer, ExpandableView, TextCallback, ErrorCallback, RemoteCall, ViewCommand, MenuCallback, ConnectionFinder, StatusListener {
    /**
     * Picks the branch in accept and cancel. The constructors shown set 10, 6 or 20, and any value
     * other than the listed cases falls to the default branch.
     */
    public final int kind;

    /**
     * Never reassigned after construction. Each method casts it to the type its own role needs.
     */
    public final Object target;

    /**
     * When showing, the main fade starts at once with expandInterpolator and the fade view waits
     * startDelay with collapseInterpolator. Hiding swaps both. Example: duration 300, delay 100,
     * show: content fades over 0–300 ms, fade view over 100–400 ms.
     */
    @Override
    public AnimatorSet createAnimatorSet(boolean show) {
        AnimatorSet animatorSet = new AnimatorSet();
        // The three fades are separate ValueAnimators, so each one gets its own duration, delay
        // and interpolator below.
        ValueAnimator primaryAnimator = createFadeAnimator(show);
        SearchViewAnimator target = (SearchViewAnimator) this.target;
        View container = target.inputView;

        int delay = target.startDelay;
        // The local names are swapped relative to the fields: forward holds collapseInterpolator
        // and backward holds expandInterpolator. Showing therefore uses backward, which is the
        // expand curve.
        TimeInterpolator forward = target.collapseInterpolator;
        TimeInterpolator backward = target.expandInterpolator;
        int duration = target.duration;

        primaryAnimator.setDuration(duration);
        primaryAnimator.setStartDelay((long) (show ? 0 : delay));
        primaryAnimator.setInterpolator(show ? backward : forward);
        // The second listener argument picks what the listener updates: 1 for the primary fade, 0
        // for the tertiary fade and 2 for the width animator.
        primaryAnimator.addUpdateListener(new ViewAnimatorUpdateListener(this, 1));

        ValueAnimator secondaryAnimator = createFadeAnimator(show);
        secondaryAnimator.setDuration(duration);
        secondaryAnimator.setStartDelay((long) (show ? delay : 0));
        secondaryAnimator.setInterpolator(show ? forward : backward);
        secondaryAnimator.addUpdateListener(ViewPropertyUpdater.createAlphaUpdater(target.fadeView));

        // Unlike the other two fades, the tertiary fade has no start delay in either direction.
        ValueAnimator tertiaryAnimator = createFadeAnimator(show);
        tertiaryAnimator.setDuration(duration);
        tertiaryAnimator.setInterpolator(show ? backward : forward);
        tertiaryAnimator.addUpdateListener(new ViewAnimatorUpdateListener(this, 0));

        // The width runs from the search bar's text view to the input view when showing, and the
        // other way when hiding.
        View startingView = show ? target.searchBar.getTextView() : container;
        View endingView = show ? container : target.searchBar.getTextView();

        // Both widths are read once, here, so a layout change during the animation does not move
        // the endpoints. Example: a text view of 600 and an input of 900 animate 600→900 on show.
        ValueAnimator animator = ValueAnimator.ofInt(startingView.getWidth(), endingView.getWidth());
        animator.setDuration(duration);
        animator.setInterpolator(show ? backward : forward);
        animator.addUpdateListener(new ViewAnimatorUpdateListener(this, 2));

        // SearchViewAnimator builds the content animator, and it plays alongside the others in the
        // outer set.
        ValueAnimator animator2 = SearchViewAnimator.createContentAnimator(target, show);

        // translate and fade the search bar's sibling views
        AnimatorSet animatorSet2 = new AnimatorSet();
        // Siblings are looked up under this view, and its width is the far edge used for the
        // offsets below.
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
            // findViewById searches the whole subtree of the app bar parent, so the id can match
            // any descendant, not only a direct sibling.
            startSiblingView = referenceView.findViewById(startViewId);
        } else {
            ViewParent siblingParent = target.searchBar.getParent();
            if (siblingParent instanceof Toolbar) {
                startSiblingView = CloseUtils.findStartSibling((Toolbar) siblingParent);
            }
        }

        // Same lookup as for the start sibling, using the end id and findEndSibling instead.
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

        // rtl decides which edge each sibling leaves by, and the end sibling always goes the
        // opposite way to the start sibling.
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
            // Repeated playTogether calls keep adding to animatorSet2, and everything in it starts
            // at the same moment.
            animatorSet2.playTogether(siblingViewAnimator);


            // Fades the opposite way to show, so siblings vanish as the search view appears.
            ValueAnimator siblingViewAlphaAnimator = createFadeAnimator(!show);

            siblingViewAlphaAnimator.addUpdateListener(ViewPropertyUpdater.createAlphaUpdater(startSiblingView));
            animatorSet2.playTogether(siblingViewAlphaAnimator);

        }

        // Mirror of the start sibling, sending the end sibling past the end edge.
        if (endSiblingView != null) {
            // LTR end: a reference width of 1080 and a sibling left of 1032 give +48, past the
            // right edge. RTL uses -right, as the LTR start sibling does.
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


        // All six children start together, and the set ends when the longest one finishes. The
        // sibling set takes the same duration as the others.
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

        // createWidthSpring sizes both toolbars from the search toolbar's margins, so the two
        // width springs share endpoints and differ only in the view they resize.
        ViewSpringAnimation searchWidthSpring = createWidthSpring(searchToolbar, show);

        // startOffset reads only this toolbar's start margin. The search bar position and
        // container padding are the same for both toolbars.
        int searchOffset = startOffset(searchToolbar);

        float searchFrom = show ? searchOffset : 0;
        float searchTo = show ? 0 : searchOffset;

        // One TRANSLATION_X property object is shared by both toolbar springs.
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
        // Example: a search bar top of 200 and a search toolbar top of 40 give 160, so on show the
        // container starts 160 px lower and springs up to 0.
        float containerFrom = show ? searchBoxOffset : 0;
        float containerTo = show ? 0 : searchBoxOffset;

        ViewProperty verticalProperty = ViewProperties.TRANSLATION_Y;

        ViewSpringAnimation containerSpring = createSpring(target.containerView, verticalProperty, containerFrom, containerTo);
        ViewSpringAnimation inputSpring = createTextSpring(target.inputView, show);
        ViewSpringAnimation mirrorTextSpring = createTextSpring(target.mirrorTextView, show);
        ViewSpringAnimation[] springs = new ViewSpringAnimation[]{searchWidthSpring, searchTranslationSpring, toolbarWidthSpring, toolbarTranslationSpring, containerSpring, inputSpring, mirrorTextSpring};
        // Arrays.asList is backed by the array and has a fixed size, so calling add or remove on
        // the result throws UnsupportedOperationException.
        return Arrays.asList(springs);
    }

    /**
     * Copies the stream into the file. Returns true only after the whole stream is written. On an
     * IOException a partly written file is left and false is returned. The input stream is not
     * closed here.
     */
    @Override
    public boolean encode(Object object, File file, Options options) {
        // A non-InputStream argument fails here with a ClassCastException, before any buffer is
        // taken from the pool.
        InputStream inputStream = (InputStream) object;

        BreadcrumbController pool = (BreadcrumbController) this.target;
        // 65536 bytes is a 64 KiB buffer borrowed from the pool. The finally block returns it on
        // every path.
        byte[] buffer = (byte[]) pool.get(65536, byte[].class);
        // Becomes true only once the read loop reaches end of stream and the close inside the try
        // succeeds.
        boolean success = false;
        FileOutputStream fileOutputStream2 = null;
        try {
            try {

                // Opening truncates any existing file. If it cannot be opened,
                // FileNotFoundException, an IOException, is caught below and the method returns
                // false.
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream2 = fileOutputStream;

                while (true) {
                    // Each read fills at most 65536 bytes, and -1 marks the end of the stream.
                    int read = inputStream.read(buffer);

                    if (read != -1) {
                        // Only the bytes actually read are written, so a short final read never
                        // copies stale bytes left in the buffer.
                        fileOutputStream.write(buffer, 0, read);
                    } else {
                        // Closing inside the try lets a failing close count as a failure. The
                        // later closes in catch and finally then have no further effect on an
                        // already closed stream.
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
            // The buffer goes back to the pool on success and failure alike, and it must not be
            // touched after this.
            pool.put(buffer);
        }
        return success;
    }

    /**
     * target must be the SignInHubActivity. The loader is built around it together with the shared
     * weakRefs set from ClientCallDispatcher.
     */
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

    /**
     * Uses target as the ClassLoader and wraps the class's ClassKey, with 5 as the holder's second
     * argument.
     */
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

    /**
     * Builds a spring on any view property. The value runs from `from` and comes to rest at `to`.
     */
    public ViewSpringAnimation createSpring(View view, Intrinsics property, float from, float to) {
        ViewSpringAnimation animation = new ViewSpringAnimation(view, property);

        SearchViewAnimator trans = (SearchViewAnimator) this.target;

        // Spring settings come from the theme attribute, with the standard spatial style as
        // fallback.
        animation.spring = TypeFactory.loadSpring(trans.context, ThemeAttrs.motionSpringFastSpatial, Styles.Motion_Material3_Spring_Standard_Default_Spatial);

        animation.setStartValue(from);
        // This must follow the assignment above, because it writes into the spring object loaded
        // from the theme. Setting it earlier would target a spring that is then replaced.
        animation.spring.finalPosition = to;

        return animation;
    }

    /**
     * Springs the view horizontally so its text lines up with the search bar's text view or, when
     * hiding, with a non-empty placeholder.
     */
    public ViewSpringAnimation createTextSpring(View view, boolean show) {
        SearchViewAnimator trans = (SearchViewAnimator) this.target;

        TextView placeholderTextView = trans.searchBar.getPlaceholderTextView();
        TextView fromTargetView = trans.searchBar.getTextView();

        // When hiding with a non-empty placeholder, the text lines up with the placeholder instead
        // of the text view.
        if (!TextUtils.isEmpty(placeholderTextView.getText()) && !show) {
            fromTargetView = placeholderTextView;
        }

        // Example: a horizontal offset of 40 and a search toolbar start offset of 8 give 32 before
        // any RTL correction.
        float offset = SearchViewAnimator.horizontalOffset(trans, fromTargetView, view) - startOffset(trans.materialToolbar);

        if (ViewGeometry.isLayoutRtl(trans.searchBar)) {
            // In RTL the right edges line up. Example: from-width 200 and view width 150 add 50.
            offset += fromTargetView.getWidth() - view.getWidth();
        }

        // Showing starts displaced by the offset and settles at 0. Hiding starts at 0 and moves
        // out to the offset.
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
        // The toolbar's layout params must be MarginLayoutParams, or this cast throws a
        // ClassCastException.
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

        // Inner width of the container between its paddings: 1080 - 32 = 1048 in the example
        // above, before the toolbar margins are taken off.
        int broadWidth = containerWidth - horizontalPadding;

        float startValue = show ? searchBarWidth : broadWidth - horizontalMargins;
        float endValue = show ? broadWidth - horizontalMargins : searchBarWidth;

        // The width property and the listener below are both bound to this adapter, so they work
        // on the same SearchViewAnimator target.
        Intrinsics property = new ToolbarWidthProperty(this);

        ViewSpringAnimation animation = createSpring(toolbar, property, startValue, endValue);

        ToolbarWidthListener selfListener = new ToolbarWidthListener(this, show, toolbar);

        // This is the animation's own listener list, so adding to it changes the returned
        // animation directly.
        ArrayList listeners = animation.updateListeners;

        // Added unless an equal listener is already there.
        if (!listeners.contains(selfListener)) {
            listeners.add(selfListener);
        }

        return animation;
    }

    // ---- moved from SearchBarTransitionAdapter: roles nothing in the tree creates (only FeedbackPreferences, a second copy, the never-created ActivityLauncher2 and ActionCallbackHolder's never-called ViewPager2 constructor build one) ----

    /**
     * A null activity fails at once with a NullPointerException. Only the dispatch lambda is kept,
     * under kind 10.
     */
    public SearchBarTransitionAdapterUncalled(Activity activity, int code, DispatchLambda dispatchLambda) {
        this.kind = 10;

        if (activity == null) {
            throw null;
        }
        // The code argument is not stored. Only the activity null check and the dispatch lambda
        // have any effect.
        this.target = dispatchLambda;
    }

    /**
     * kind 6 with a LinkedHashMap target, so entries keep their insertion order.
     */
    public SearchBarTransitionAdapterUncalled() {
        this.kind = 6;
        // Starts empty. Nothing shown here adds to it.
        this.target = new LinkedHashMap();
    }

    public SearchBarTransitionAdapterUncalled(OutputWriter outputWriter) {
        this.kind = 20;
        // reading the field makes sure the charset holder is initialised
        Charset charset = Charsets2.CHARSET;
        this.target = outputWriter;
        // Links both ways: the writer reaches this adapter through its wrapper field, and this
        // adapter reaches the writer through target.
        outputWriter.wrapper = this;
    }

    /**
     * true gives 0→1 (fade in), false gives 1→0 (fade out).
     */
    public static ValueAnimator createFadeAnimator(boolean fadeIn) {
        if (fadeIn) {
            return ValueAnimator.ofFloat(0.0f, 1.0f);
        }
        return ValueAnimator.ofFloat(1.0f, 0.0f);
    }

    /**
     * Forwards the flag straight to the web-settings boundary object held in target. Nothing is
     * stored on this side.
     */
    public void setDarkeningAllowed(boolean allowed) {
        ((WebSettingsBoundaryInterface) this.target).setAlgorithmicDarkeningAllowed(allowed);
    }

    /**
     * Writes a length-delimited field (wire type 2): the tag, then the body size as a varint, then
     * the body. The size must come from the same schema that writes the body, or the prefix won't
     * match the bytes that follow.
     */
    public void writeMessage(int fieldNumber, Object object, MessageSchema schema) throws WriteException {
        OutputWriter outputWriter = (OutputWriter) this.target;
        MessageLite2 message = (MessageLite2) object;
        // The tag combines the field number with wire type 2, so a reader knows a length prefix
        // follows.
        outputWriter.writeTag(fieldNumber, 2);

        // Example: a 300-byte body needs a two-byte varint before its 300 bytes, so the size must
        // be known before any body byte is written.
        outputWriter.writeVarint(message.getSerializedSize(schema));
        // Passing this adapter, not the raw writer, makes nested fields come back through
        // writeMessage onto the same writer.
        schema.writeTo(message, this);
    }

    /**
     * Builds a ResourceIdLoader over target's Resources, delegating to the registry's
     * Uri-to-InputStream loader.
     */
    @Override
    public Loader build(LoaderRegistry registry) {
        return new ResourceIdLoader((Resources) this.target, registry.build(Uri.class, InputStream.class));
    }

    @Override
    public void setExpanded(boolean expanded) {
        // Sets the final state once a transition ends: fully opaque when expanded, or transparent
        // with the search bar visible again when collapsed.
        SearchViewAnimator animator = (SearchViewAnimator) this.target;
        View fadeView = animator.fadeView;

        if (expanded) {
            SearchViewAnimator.setContentAlpha(animator, 1.0f);
            fadeView.setAlpha(1.0f);
        } else {
            SearchViewAnimator.setContentAlpha(animator, 0.0f);
            fadeView.setAlpha(0.0f);
            animator.searchBar.setVisibility(View.VISIBLE);
        }

        animator.toolbar.setVisibility(View.INVISIBLE);
        View view = animator.mirrorTextView;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The mirror text goes back to WRAP_CONTENT width whatever width it had during the
        // transition.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(lp);
    }

    /**
     * In every branch object is the client and object2 is the completion source that the callback
     * stub completes.
     */
    @Override
    public void accept(Object object, Object object2) {
        // The default branch and case 21 make two-way identity calls (codes 10 and 6). Case 18
        // makes a one-way auth call.
        switch (this.kind) {
            // Any kind other than 18 and 21 lands here, so target must then be a FetchRequest.
            default: {
                CompletionSource source = (CompletionSource) object2;
                FetchRequest request = (FetchRequest) this.target;
                IdentityClient client = (IdentityClient) object;
                // The stub's second argument differs by branch: 6 here and 2 in case 21.
                IdentityCallbackStub callback = new IdentityCallbackStub(source, 6);
                IdentityService service = (IdentityService) client.h();

                CallMetadata metadata = CallMetadatas.create();

                BaseProxy proxy = (IdentityServiceProxy) service;
                Parcel parcel = proxy.obtainData();

                // A Parcel is read back in write order, so the callback, request, metadata
                // sequence must stay as it is.
                ParcelCompat.writeStrongInterface(parcel, callback);
                ParcelCompat.writeTypedObject(parcel, request);
                ParcelCompat.writeTypedObject(parcel, metadata);
                proxy.transact(parcel, 10);

                return;
            }
            case 18: {
                // Only options.name goes into the parcel, written after the callback binder.
                ClientOptions options = (ClientOptions) this.target;
                AuthClient client = (AuthClient) object;
                CompletionSource source = (CompletionSource) object2;
                AuthCallbackStub callback = new AuthCallbackStub(source);
                BaseProxy proxy = (AuthServiceProxy) client.h();

                String name = options.name;

                Parcel parcel = proxy.obtainParcel();
                int sentinel = AuthParcels.SENTINEL;
                parcel.writeStrongBinder(callback);

                parcel.writeString(name);
                // One-way: no reply is awaited, and the result comes back only through the
                // callback stub.
                proxy.transactOneway(parcel, 2);
                return;
            }
            case 21: {
                CompletionSource source = (CompletionSource) object2;
                SaveRequest request = (SaveRequest) this.target;
                IdentityClient client = (IdentityClient) object;
                IdentityCallbackStub callback = new IdentityCallbackStub(source, 2);
                IdentityService service = (IdentityService) client.h();

                CallMetadata metadata = CallMetadatas.create();

                BaseProxy proxy = (IdentityServiceProxy) service;
                Parcel parcel = proxy.obtainData();

                ParcelCompat.writeStrongInterface(parcel, callback);
                ParcelCompat.writeTypedObject(parcel, request);
                ParcelCompat.writeTypedObject(parcel, metadata);
                proxy.transact(parcel, 6);
                return;
            }
        }
    }

    @Override
    public Object apply(Object object) {
        // object must be an InputItem. Each call gives a new ScanCallback bound to this adapter.
        return new ScanCallback(this, (InputItem) object);
    }

    /**
     * Tries plans until one connects or the call is cancelled. A cancelled call logs and returns
     * null instead of throwing.
     */
    @Override
    public PlannedConnection find() {
        try {
            IOException firstException = null;
            ConnectionPlanner planner = (ConnectionPlanner) this.target;
            // Cancellation is checked only before each attempt, so a connect already running is
            // not interrupted by this loop.
            while (!planner.call.canceled) {
                try {
                    Cancelable plan = planner.plan();
                    // A plan that is already ready skips connecting and goes straight to finish.
                    if (!plan.isReady()) {
                        ConnectResult result = plan.connect();
                        // If connect gives neither a follow-up plan nor a failure,
                        // connectRemaining finishes the connection.
                        if (result.nextPlan == null && result.failure == null) {
                            result = plan.connectRemaining();
                        }
                        Cancelable follow = result.nextPlan;
                        Throwable failure = result.failure;
                        if (failure != null) {
                            // An IOException here is caught below and may be retried. Any other
                            // throwable escapes to the outer catch and is rethrown unchanged.
                            throw failure;
                        }
                        if (follow != null) {
                            // The follow-up plan goes to the front of deferredPlans instead of
                            // being finished now.
                            planner.deferredPlans.addFirst(follow);
                            // continue returns to the cancellation check, and the next plan comes
                            // from the planner again.
                            continue;
                        }
                    }
                    return plan.finish();
                } catch (IOException ex) {
                    // The first IOException stays the primary one and later ones are added to it
                    // as suppressed. That first one is thrown once canRetry says no.
                    if (firstException == null) {
                        firstException = ex;
                    } else {
                        CompatUtils.addSuppressed(firstException, ex);
                    }
                    // When canRetry returns true the loop tries again. Otherwise the collected
                    // firstException is thrown.
                    if (planner.canRetry(null)) continue;
                    throw firstException;
                }
            }
            Logger2.error("Canceled");
            return null;
        } catch (Throwable thrown) {
            // Lets checked exceptions leave find() without being declared or wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean perform(View view) {
        ViewPager2 viewPager2 = (ViewPager2) view;
        ActionCallbackHolder holder = (ActionCallbackHolder) this.target;
        // Reads the page from the view passed in but scrolls holder.pager. It does nothing unless
        // z is set, and always reports the action handled.
        int nextItem = viewPager2.getCurrentItem() + 1;

        ViewPager2 viewPager = (ViewPager2) holder.pager;
        if (viewPager.z) {
            viewPager.c(nextItem, true);
        }

        return true;
    }

    @Override
    public void cancel() {
        // The default branch posts to the launcher's executor. Case 7 posts view action 1 to the
        // unlock controller.
        switch (this.kind) {
            default: {
                ((ActivityLauncher2) this.target).executor.execute(new KindRunnable(this, 6));
                return;
            }

            case 7: {
                UnlockViewController controller = (UnlockViewController) this.target;
                SpUnlockJniApiView spUnlockJniApiView = controller.view;
                // Fails here, before anything is posted, when the controller has no view.
                Objects.requireNonNull(spUnlockJniApiView);
                controller.post(new ViewActionTask(spUnlockJniApiView, 1));
            }
            return;
        }
    }

    @Override
    public void subscribe(Emitter emitter) {
        // The forwarder passes preference changes on to the emitter, and only this instance is
        // unregistered later.
        PreferenceChangeForwarder listener = new PreferenceChangeForwarder(emitter);
        UnregisterAction unregister = new UnregisterAction(this, listener);
        // The cancellable is set before registering, so disposing the emitter unregisters this
        // same listener instance.
        EmitterUtils.setCancellable(emitter, new ActionCancellable(unregister));
        ((SharedPreferences) this.target).registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Returning false leaves the item unhandled here.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return false;
    }

    @Override
    public void onText(String text) {
        ((UnlockViewController) this.target).dispatch(new TaskRunnable(8, this, text));
    }

    @Override
    public ConnectionPlanner planner() {
        // The same ConnectionPlanner that find() loops over.
        return (ConnectionPlanner) this.target;
    }

    @Override
    public void onError(String text) {
        ((ActivityLauncher2) this.target).executor.execute(new TaskRunnable(11, this, text));
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onComplete(Object object) {
        SignInHubActivity activity = (SignInHubActivity) this.target;
        // The completion value is ignored. The activity finishes with the result it already holds
        // in m and n.
        activity.setResult(activity.m, activity.n);
        activity.finish();
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void prepareToolbar() {
        SearchViewAnimator target = (SearchViewAnimator) this.target;
        Toolbar searchToolbar = target.toolbar;
        TextView textView = target.searchBar.getTextView();

        TextView mirrorText = target.mirrorTextView;

        // Copied once, at call time. Later edits to the search bar do not reach the mirror text.
        mirrorText.setText(textView.getText());
        mirrorText.setHint(textView.getHint());

        mirrorText.setVisibility(View.VISIBLE);
        // Both checks are needed: without a constant state the background cannot be duplicated,
        // and the toolbar keeps its current background.
        if (target.searchBar.getBackground() != null && target.searchBar.getBackground().getConstantState() != null) {
            // newDrawable gives the toolbar its own Drawable instance instead of the search bar's.
            searchToolbar.setBackground(target.searchBar.getBackground().getConstantState().newDrawable());
        }
        Menu menu = searchToolbar.getMenu();
        if (menu != null) {
            // The menu is cleared on every call and rebuilt only when the search bar has one.
            menu.clear();
        }

        // When hasMenu is false, the toolbar keeps the empty menu left by clear above.
        if (SearchViewAnimator.hasMenu(target)) {
            searchToolbar.m(target.searchBar.getMenuResId());
            SearchViewAnimator.applyMenu(target, searchToolbar);
        }
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        ActionBarHolder holder = (ActionBarHolder) this.target;

        boolean overflowShowing = holder.decorToolbar.toolbar.p();

        Window.Callback callback = holder.windowCallback;

        // When p() is true the panel is reported closed. Otherwise it opens only if onPreparePanel
        // accepts.
        if (overflowShowing) {
            callback.onPanelClosed(108, menu);
        } else if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu);
        }

    }

    @Override
    public void onTransitionStart(boolean show) {
        SearchViewAnimator target = (SearchViewAnimator) this.target;
        View container = target.fadeView;

        // Showing starts content, search toolbar and fade view transparent. INVISIBLE keeps the
        // search bar's layout space, so positions measured from it stay valid.
        if (show) {
            SearchViewAnimator.setContentAlpha(target, 0.0f);

            // Only showing resets the search toolbar's alpha. Hiding leaves it at whatever value
            // it has.
            target.materialToolbar.setAlpha(0.0f);
            container.setAlpha(0.0f);
            target.searchBar.setVisibility(View.INVISIBLE);
        } else {
            SearchViewAnimator.setContentAlpha(target, 1.0f);
            container.setAlpha(1.0f);
        }

        // Shown in both directions. setExpanded hides it again at the end.
        target.toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfirmed() {
        UnlockViewController controller = (UnlockViewController) this.target;
        SpUnlockJniApiView spUnlockJniApiView = controller.view;
        // Same null check as case 7 of cancel: it throws before anything is posted.
        Objects.requireNonNull(spUnlockJniApiView);
        // Action 0 confirms. cancel posts action 1 to the same view.
        controller.post(new ViewActionTask(spUnlockJniApiView, 0));

    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at run time, so the original throwable, checked or not,
        // leaves here unwrapped. The return type only lets callers write throw.
        throw (T) thrown;
    }
}
