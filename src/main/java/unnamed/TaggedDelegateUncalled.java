package unnamed;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.identitycredentials.ImportCredentialsRequest;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiView;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Stack;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewStartUpConfigBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * Members that the shrinker merged into TaggedDelegate and that nothing in the tree calls:
 * Material's search-view expand/collapse transition (back-button, text and slide animators) and
 * protobuf's rope balancing; and the rest of its roles, which nothing in the tree creates (Play
 * services binder calls, WebView start-up boundary, swipe-dismiss and ViewPager2 page actions,
 * digest updates, the unlock TFA error, the offer result). They need renamed library copies that
 * are not in the tree and stand aside from TaggedDelegate here.
 */
public class TaggedDelegateUncalled implements ExpandableView, UnlockCallback, ErrorCallback, AccessibilityCommand, MenuCallback, DigestUpdater, WebViewProviderAdapter, WebViewStartUpConfigBoundaryInterface, ClientCall, ActivityOutcomeListener {
    public final int tag;
    public Object target;

    public static AnimatorSet createSlideAnimator(boolean showing, View view, int startX, int startY) {
        // Both axes run from the given offset to 0, so the view ends at its laid-out position.
        ValueAnimator translateX = ValueAnimator.ofFloat(startX, 0.0F);
        View[] views = {view};
        translateX.addUpdateListener(new ViewPropertyUpdater(new ViewPropertySetter(14), views));
        ValueAnimator translateY = ValueAnimator.ofFloat(startY, 0.0F);
        translateY.addUpdateListener(ViewPropertyUpdater.createTranslationYUpdater(view));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(translateX, translateY);
        set.setDuration(showing ? 300L : 250L);
        set.setInterpolator(ReversibleInterpolator.of(showing, AnimationUtils2.ACCELERATE_QUINT_INTERPOLATOR));
        return set;
    }

    @Override
    public void setExpanded(boolean showing) {
        SearchTransitionHelper helper = (SearchTransitionHelper) target;
        View editText = helper.editText;
        // Sets the end-of-transition state: content alpha 1 when shown and 0 when hidden. The edit
        // text and bar text always end fully opaque and unclipped.
        SearchTransitionHelper.setContentAlpha(helper, showing ? 1.0F : 0.0F);
        editText.setAlpha(1.0F);
        SearchBar searchBar = helper.searchBar;
        if (searchBar != null) {
            searchBar.getTextView().setAlpha(1.0F);
        }
        editText.setClipBounds(null);
        ClippableRoundedCornerLayout clipLayout = helper.clipLayout;
        clipLayout.a = null;
        clipLayout.b = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
        clipLayout.invalidate();
        if (!showing) {
            // The stored back event is dropped only after hiding.
            helper.backHelper.backEvent = null;
        }
    }

    // Pushes a piece onto the balancing stack, merging smaller trees by Fibonacci depth bin.
    public void appendRope(ByteSequence piece) {
        if (piece.isBalanced()) {
            int size = piece.size();
            int[] lengths = RopeByteSequence.fibonacciLengths;
            int depthBin = Arrays.binarySearch(lengths, size);
            if (depthBin < 0) {
                // binarySearch returns -(insertion point) - 1 for a size it does not find, so
                // these two steps give the insertion point minus one. That is the bin whose start
                // is the largest table entry not above size. With neighbouring entries 3, 5 and 8,
                // a size of 4 lands in the bin starting at 3, so binEnd is 5.
                depthBin++;
                depthBin = -depthBin - 1;
            }
            // Size must lie below the last table entry, or depthBin + 1 runs past the array.
            int binEnd = lengths[depthBin + 1];
            Stack stack = (Stack) target;
            // Earlier bytes sit lower on the stack, so every popped tree becomes the left child
            // and byte order is kept.
            if (!stack.isEmpty() && ((ByteSequence) stack.peek()).size() < binEnd) {
                int binStart = lengths[depthBin];
                ByteSequence newTree = (ByteSequence) stack.pop();
                // Trees smaller than this bin's start are folded together first, so the piece is
                // joined to one tree of comparable size rather than to many small ones.
                while (!stack.isEmpty() && ((ByteSequence) stack.peek()).size() < binStart) {
                    ByteSequence left = (ByteSequence) stack.pop();
                    newTree = new RopeByteSequence(left, newTree);
                }
                RopeByteSequence rope = new RopeByteSequence(newTree, piece);
                while (!stack.isEmpty()) {
                    int[] ropeLengths = RopeByteSequence.fibonacciLengths;
                    int ropeBin = Arrays.binarySearch(ropeLengths, rope.totalSize);
                    if (ropeBin < 0) {
                        ropeBin++;
                        ropeBin = -ropeBin - 1;
                    }
                    // Folding continues while the tree below is smaller than the bin after the
                    // rope's own. This keeps sizes on the stack growing from top to bottom.
                    ropeBin++;
                    int limit = ropeLengths[ropeBin];
                    if (((ByteSequence) stack.peek()).size() >= limit) {
                        break;
                    }
                    ByteSequence left = (ByteSequence) stack.pop();
                    rope = new RopeByteSequence(left, rope);
                }
                stack.push(rope);
                return;
            }
            stack.push(piece);
            return;
        }
        // An unbalanced rope is split and both halves re-enter, left before right, so byte order
        // holds.
        if (piece instanceof RopeByteSequence) {
            RopeByteSequence rope = (RopeByteSequence) piece;
            appendRope(rope.left);
            appendRope(rope.right);
            return;
        }
        String className = String.valueOf(piece.getClass());
        // The capacity adds 49, the length of the fixed message prefix, so the builder never
        // grows.
        ErrorLog.report(StringUtils5.appendAll(new StringBuilder(className.length() + 49), "Has a new type of ByteString been created? Found ", className));
    }

    @Override
    public AnimatorSet createExpandAnimator(boolean showing) {
        AnimatorSet set = new AnimatorSet();
        SearchTransitionHelper helper = (SearchTransitionHelper) target;
        EditText editText = helper.editText;
        View divider = helper.dividerView;
        SearchView searchView = helper.searchView;
        BackProgressAnimation backHelper = helper.backHelper;
        Toolbar toolbar = helper.toolbar;
        // The back-button animator joins only when no back event is active.
        if (helper.activeBackEvent == null) {
            set.playTogether(createBackButtonAnimator(showing));
        }
        TimeInterpolator interpolator = showing ? AnimationUtils2.LINEAR_INTERPOLATOR : AnimationUtils2.ACCELERATE_QUINT_INTERPOLATOR;
        ValueAnimator scrimAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        // Showing runs 300 ms and hiding 250 ms throughout. The scrim also waits 100 ms when
        // showing.
        scrimAnimator.setDuration(showing ? 300L : 250L);
        scrimAnimator.setStartDelay(showing ? 100L : 0L);
        scrimAnimator.setInterpolator(ReversibleInterpolator.of(showing, interpolator));
        scrimAnimator.addUpdateListener(ViewPropertyUpdater.createAlphaUpdater(helper.scrimView));
        ClippableRoundedCornerLayout clipLayout = helper.clipLayout;
        Rect expandedBounds = backHelper.expandedBounds;
        Rect collapsedBounds = backHelper.collapsedBounds;
        // Without saved bounds, the expanded frame is the search view's own and the collapsed
        // frame is the search bar's bounds within clipLayout.
        if (expandedBounds == null) {
            expandedBounds = new Rect(searchView.getLeft(), searchView.getTop(), searchView.getRight(), searchView.getBottom());
        }
        if (collapsedBounds == null) {
            collapsedBounds = LayoutUtils.boundsWithin(clipLayout, helper.searchBar);
        }
        Rect bounds = new Rect(collapsedBounds);
        float cornerSize = helper.searchBar.getCornerSize();
        float[] cornerRadii = clipLayout.getCornerRadii();
        float[] backRadii = backHelper.cornerRadii();
        // Each of the eight radius values takes the larger of the layout's and the back helper's.
        float[] maxRadii = {Math.max(cornerRadii[0], backRadii[0]), Math.max(cornerRadii[1], backRadii[1]),
                Math.max(cornerRadii[2], backRadii[2]), Math.max(cornerRadii[3], backRadii[3]), Math.max(cornerRadii[4], backRadii[4]),
                Math.max(cornerRadii[5], backRadii[5]), Math.max(cornerRadii[6], backRadii[6]), Math.max(cornerRadii[7], backRadii[7])};
        ValueAnimator boundsAnimator = ValueAnimator.ofObject(new BoundsEvaluator(bounds), collapsedBounds, expandedBounds);
        boundsAnimator.addUpdateListener(new BoundsUpdateListener(this, cornerSize, maxRadii, bounds));
        boundsAnimator.setDuration(showing ? 300L : 250L);
        EasingInterpolator easing = AnimationUtils2.ACCELERATE_QUINT_INTERPOLATOR;
        boundsAnimator.setInterpolator(ReversibleInterpolator.of(showing, easing));
        ValueAnimator containerAnimator = SearchTransitionHelper.createContainerAnimator(helper, showing);
        AnimatorSet contentSet = new AnimatorSet();
        ValueAnimator contentAlpha = ValueAnimator.ofFloat(0.0F, 1.0F);
        // Content fades over 150 ms after a 75 ms delay when showing, and over 83 ms with no delay
        // when hiding.
        contentAlpha.setDuration(showing ? 150L : 83L);
        contentAlpha.setStartDelay(showing ? 75L : 0L);
        LinearInterpolator linear = AnimationUtils2.LINEAR_INTERPOLATOR;
        contentAlpha.setInterpolator(ReversibleInterpolator.of(showing, linear));
        View content = helper.contentView;
        contentAlpha.addUpdateListener(ViewPropertyUpdater.createAlphaUpdater(divider, content));
        // 0.050000012 is 1 - 0.95 in float arithmetic, matching the scale below; the start is half
        // the height that scaling removes. For a height of 400 it starts 10 px down.
        ValueAnimator contentTranslation = ValueAnimator.ofFloat(content.getHeight() * 0.050000012F / 2.0F, 0.0F);
        contentTranslation.setDuration(showing ? 300L : 250L);
        contentTranslation.setInterpolator(ReversibleInterpolator.of(showing, easing));
        contentTranslation.addUpdateListener(ViewPropertyUpdater.createTranslationYUpdater(divider));
        ValueAnimator contentScale = ValueAnimator.ofFloat(0.95F, 1.0F);
        contentScale.setDuration(showing ? 300L : 250L);
        contentScale.setInterpolator(ReversibleInterpolator.of(showing, easing));
        View[] views = {content};
        contentScale.addUpdateListener(new ViewPropertyUpdater(new ViewPropertySetter(16), views));
        contentSet.playTogether(contentAlpha, contentTranslation, contentScale);
        FrameLayout header = helper.headerContainer;
        AnimatorSet headerSlide = createSlideAnimator(showing, header, computeEndOffset(header), computeVerticalOffset());
        // The toolbar's start offset is corrected by the difference between the bar's and the
        // toolbar's end padding.
        AnimatorSet toolbarSlide = createSlideAnimator(showing, toolbar, computeEndOffset(toolbar) - (helper.searchBar.getPaddingEnd() - toolbar.getPaddingEnd()), computeVerticalOffset());
        ValueAnimator menuAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        menuAnimator.setDuration(showing ? 300L : 250L);
        menuAnimator.setInterpolator(ReversibleInterpolator.of(showing, easing));
        if (searchView.F) {
            ActionMenuView menuView = CloseUtils.actionMenuView(toolbar);
            ActionMenuView mirrorMenuView = CloseUtils.actionMenuView(helper.mirrorToolbar);
            menuAnimator.addUpdateListener(new MenuViewsUpdateListener(menuView, mirrorMenuView));
        }
        AnimatorSet editTextSlide = createTextAnimator(editText, showing);
        AnimatorSet prefixSlide = createTextAnimator(helper.searchPrefixView, showing);
        AnimatorSet textSet = new AnimatorSet();
        // If the texts differ, they cross-fade. If they match, a width runs from the bar's text
        // width to the edit text's instead. Without a search bar, neither runs.
        if (helper.searchBar != null && !TextUtils.equals(editText.getText(), helper.searchBar.getText())) {
            ValueAnimator textFade = ValueAnimator.ofFloat(0.0F, 1.0F);
            textFade.addUpdateListener(new TaggedUpdateListener(this, 9));
            textSet.playTogether(textFade);
        }
        if (helper.searchBar != null && TextUtils.equals(editText.getText(), helper.searchBar.getText())) {
            Rect textBounds = new Rect(0, 0, editText.getWidth(), editText.getHeight());
            ValueAnimator textWidth = ValueAnimator.ofInt(helper.searchBar.getTextView().getWidth(), editText.getWidth());
            textWidth.addUpdateListener(new TaggedRectListener(2, this, textBounds));
            textSet.playTogether(textWidth);
        }
        textSet.setDuration(showing ? 300L : 250L);
        textSet.setInterpolator(ReversibleInterpolator.of(showing, linear));
        set.playTogether(scrimAnimator, boundsAnimator, containerAnimator, contentSet, headerSlide, toolbarSlide, menuAnimator, editTextSlide, prefixSlide, textSet);
        return set;
    }

    @Override
    public void resetState() {
        // Runs the hiding back-button animation at once, leaving the mirror toolbar's buttons at
        // offset 0.
        createBackButtonAnimator(false).start();
    }

    @Override
    public List collectViews(boolean flag) {
        return new ArrayList<>();
    }

    @Override
    public void onDetached() {
        SearchTransitionHelper helper = (SearchTransitionHelper) target;
        Toolbar toolbar = helper.toolbar;
        Menu menu = toolbar.getMenu();
        if (menu != null) {
            // Cleared first so that inflating the bar's menu does not add its items a second time.
            menu.clear();
        }
        if (SearchTransitionHelper.hasSearchBarMenu(helper)) {
            toolbar.m(helper.searchBar.getMenuResId());
            SearchTransitionHelper.tintMenu(helper, toolbar);
            // 0 is View.VISIBLE. The 8 below is View.GONE, which hides the toolbar when the bar
            // has no menu.
            toolbar.setVisibility(0);
            return;
        }
        toolbar.setVisibility(8);
    }

    public AnimatorSet createBackButtonAnimator(boolean showing) {
        AnimatorSet set = new AnimatorSet();
        SearchTransitionHelper helper = (SearchTransitionHelper) target;
        MaterialToolbar mirrorToolbar = helper.mirrorToolbar;
        ImageButton navigationButton = CloseUtils.navigationButton(mirrorToolbar);
        // Each part is added only when the mirror toolbar has that view; with neither, the set is
        // empty.
        if (navigationButton != null) {
            ValueAnimator translateX = ValueAnimator.ofFloat(SearchTransitionHelper.horizontalOffset(helper, CloseUtils.navigationButton(helper.searchBar), navigationButton), 0.0F);
            View[] views = {navigationButton};
            translateX.addUpdateListener(new ViewPropertyUpdater(new ViewPropertySetter(14), views));
            ValueAnimator translateY = ValueAnimator.ofFloat(computeVerticalOffset(), 0.0F);
            translateY.addUpdateListener(ViewPropertyUpdater.createTranslationYUpdater(navigationButton));
            set.playTogether(translateX, translateY);
        }
        ActionMenuView menuView = CloseUtils.actionMenuView(mirrorToolbar);
        if (menuView != null) {
            ValueAnimator translateX = ValueAnimator.ofFloat(SearchTransitionHelper.horizontalOffset(helper, CloseUtils.actionMenuView(helper.searchBar), menuView), 0.0F);
            View[] views = {menuView};
            translateX.addUpdateListener(new ViewPropertyUpdater(new ViewPropertySetter(14), views));
            ValueAnimator translateY = ValueAnimator.ofFloat(computeVerticalOffset(), 0.0F);
            translateY.addUpdateListener(ViewPropertyUpdater.createTranslationYUpdater(menuView));
            set.playTogether(translateX, translateY);
        }
        set.setDuration(showing ? 300L : 250L);
        set.setInterpolator(ReversibleInterpolator.of(showing, AnimationUtils2.ACCELERATE_QUINT_INTERPOLATOR));
        return set;
    }

    public int computeEndOffset(View view) {
        int marginEnd = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).getMarginEnd();
        SearchTransitionHelper helper = (SearchTransitionHelper) target;
        int searchBarLeft = helper.relativeLeft(helper.searchBar);
        if (LayoutUtils.isRtl(helper.searchBar)) {
            return searchBarLeft - marginEnd;
        }
        // In a left-to-right layout, bar left 16, width 300, margin 8 and search view width 360
        // give 16 + 300 + 8 - 360 = -36.
        return helper.searchBar.getWidth() + searchBarLeft + marginEnd - helper.searchView.getWidth();
    }

    @Override
    public void prepareExpanded(boolean showing) {
        // Content starts at the opposite alpha to the one setExpanded leaves.
        SearchTransitionHelper.setContentAlpha((SearchTransitionHelper) target, showing ? 0.0F : 1.0F);
    }

    public int computeVerticalOffset() {
        SearchTransitionHelper helper = (SearchTransitionHelper) target;
        View container = helper.toolbarContainer;
        int top = container.getTop();
        int containerCenter = container.getHeight() / 2 + top;
        int searchBarTop = SearchTransitionHelper.relativeTop(helper, helper.searchBar);
        // Distance from the toolbar container's centre to the search bar's centre. Container top 0
        // and height 64, with bar top 100 and height 56, give 128 - 32 = 96.
        return helper.searchBar.getHeight() / 2 + searchBarTop - containerCenter;
    }

    public AnimatorSet createTextAnimator(View view, boolean showing) {
        SearchTransitionHelper helper = (SearchTransitionHelper) target;
        TextView sourceText = helper.searchBar.getPlaceholderTextView();
        // The placeholder is the source only when hiding and it has text; otherwise the bar's text
        // view is used.
        if (TextUtils.isEmpty(sourceText.getText()) || showing) {
            sourceText = helper.searchBar.getTextView();
        }
        int offset = helper.relativeLeft(sourceText) - helper.relativeLeft(view);
        // In right-to-left layouts the width difference is added so right edges align instead of
        // left ones.
        return createSlideAnimator(showing, view, LayoutUtils.isRtl(helper.searchBar) ? offset + (sourceText.getWidth() - view.getWidth()) : offset, computeVerticalOffset());
    }

    // ---- moved from TaggedDelegate ----

    public TaggedDelegateUncalled(HostComponent host, HostDelegate delegate, int tag) {
        this.tag = tag;
        target = delegate;
    }


    public TaggedDelegateUncalled(WorkerThreadFactory threadFactory) {
        tag = 6;
        SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
        TimeUnit unit = TimeUnit.SECONDS;
        // Zero core threads, no upper bound and a SynchronousQueue mean nothing is ever queued.
        // Each task is handed straight to a thread, a new thread starts whenever none is idle, and
        // idle threads end after 60 seconds.
        target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, unit, queue, threadFactory);
    }


    public TaggedDelegateUncalled(int tag) {
        this.tag = tag;
        switch (tag) {
            case 10:
                // Eight bytes hold exactly one long for update().
                target = ByteBuffer.allocate(8);
                return;
            case 21:
                // Scope stack read by currentScope, expectScope and assertScopeClosed.
                target = new ArrayDeque<>(16);
                return;
            default:
                // Balancing stack used by appendRope (in TaggedDelegateUncalled).
                target = new Stack<>();
                return;
        }
    }

    /**
     * Sends target as the request of one binder call chosen by tag. The completion source is
     * finished either here or by a stub the remote side calls back. Any exception, checked or not,
     * leaves through sneakyRethrow.
     */
    @Override
    public void accept(Object client, Object completionSource) {
        try {
            switch (tag) {
                case 15:
                    {
                        TaskCompletion completion = (TaskCompletion) completionSource;
                        RemoteServiceProxy service = (PrimaryService) ((PrimaryClient) client).h();
                        PrimaryRequest request = (PrimaryRequest) target;
                        Parcel parcel = Parcel.obtain();
                        parcel.writeInterfaceToken(service.descriptor);
                        int parcelsVersion = PrimaryParcels.version;
                        // A null request is sent as a lone 0; otherwise a 1 precedes the request
                        // body. The remote side reads this marker first.
                        if (request == null) {
                            parcel.writeInt(0);
                        } else {
                            parcel.writeInt(1);
                            request.writeToParcel(parcel, 0);
                        }
                        try {
                            // Flag 1 is IBinder.FLAG_ONEWAY, so there is no reply parcel and the
                            // call returns without waiting for the service.
                            service.remote.transact(1, parcel, null, 1);
                        } finally {
                            // Recycled in finally so the pooled parcel goes back even when
                            // transact throws.
                            parcel.recycle();
                        }
                        // Completed as soon as the one-way send returns, with no result from the
                        // service.
                        completion.setResult(null);
                        return;
                    }
                case 16:
                    {
                        com.google.android.gms.common.internal.BaseGmsClient gmsClient = (CallbackClient) client;
                        TaskCompletion completion = (TaskCompletion) completionSource;
                        // The completion travels inside the stub and is finished when the service
                        // calls back, not here.
                        CallbackStub stub = new CallbackStub(completion, 1);
                        RemoteServiceProxy service = (CallbackService) gmsClient.h();
                        CallbackRequest request = (CallbackRequest) target;
                        Parcel parcel = service.newParcel();
                        int parcelsVersion = CallbackParcels.version;
                        parcel.writeStrongBinder(stub);
                        CallbackParcels.writeParcelable(parcel, request);
                        service.send(parcel, 1);
                        return;
                    }
                case 17:
                    {
                        com.google.android.gms.common.internal.BaseGmsClient gmsClient = (ResultClient) client;
                        TaskCompletion completion = (TaskCompletion) completionSource;
                        ResultStub stub = new ResultStub(completion);
                        ResultService service = (ResultService) gmsClient.h();
                        ResultRequest request = (ResultRequest) target;
                        Parcel parcel = Parcel.obtain();
                        parcel.writeInterfaceToken(service.descriptor);
                        int parcelsVersion = ResultParcels.version;
                        parcel.writeStrongBinder(stub);
                        if (request == null) {
                            parcel.writeInt(0);
                        } else {
                            parcel.writeInt(1);
                            request.writeToParcel(parcel, 0);
                        }
                        Parcel reply = Parcel.obtain();
                        try {
                            // Synchronous call. readException rethrows any exception the service
                            // wrote into the reply.
                            service.remote.transact(1, parcel, reply, 0);
                            reply.readException();
                        } finally {
                            parcel.recycle();
                            reply.recycle();
                        }
                        return;
                    }
                case 19:
                    {
                        TaskCompletion completion = (TaskCompletion) completionSource;
                        ImportCredentialsRequest request = (ImportCredentialsRequest) target;
                        com.google.android.gms.common.internal.BaseGmsClient gmsClient = (CredentialClient) client;
                        CredentialCallback callback = new CredentialCallback(completion, 4);
                        CredentialService service = (CredentialService) gmsClient.h();
                        CallerInfo callerInfo = CallerInfoFactory.create();
                        RemoteServiceProxy proxy = (CredentialServiceProxy) service;
                        Parcel parcel = proxy.obtainParcel();
                        // Binder, request and caller info must go in this order, the order the
                        // service reads them back. Cases 19, 20 and the default differ only in
                        // request type, callback code and transaction code.
                        CredentialParcels.writeBinder(parcel, callback);
                        CredentialParcels.writeParcelable(parcel, request);
                        CredentialParcels.writeParcelable(parcel, callerInfo);
                        proxy.call(parcel, 4);
                        return;
                    }
                case 20:
                    {
                        TaskCompletion completion = (TaskCompletion) completionSource;
                        CredentialRequest request = (CredentialRequest) target;
                        com.google.android.gms.common.internal.BaseGmsClient gmsClient = (CredentialClient) client;
                        CredentialCallback callback = new CredentialCallback(completion, 1);
                        CredentialService service = (CredentialService) gmsClient.h();
                        CallerInfo callerInfo = CallerInfoFactory.create();
                        RemoteServiceProxy proxy = (CredentialServiceProxy) service;
                        Parcel parcel = proxy.obtainParcel();
                        CredentialParcels.writeBinder(parcel, callback);
                        CredentialParcels.writeParcelable(parcel, request);
                        CredentialParcels.writeParcelable(parcel, callerInfo);
                        proxy.call(parcel, 11);
                        return;
                    }
                default:
                    {
                        TaskCompletion completion = (TaskCompletion) completionSource;
                        GetCredentialRequest request = (GetCredentialRequest) target;
                        com.google.android.gms.common.internal.BaseGmsClient gmsClient = (CredentialClient) client;
                        CredentialCallback callback = new CredentialCallback(completion, 3);
                        CredentialService service = (CredentialService) gmsClient.h();
                        CallerInfo callerInfo = CallerInfoFactory.create();
                        RemoteServiceProxy proxy = (CredentialServiceProxy) service;
                        Parcel parcel = proxy.obtainParcel();
                        CredentialParcels.writeBinder(parcel, callback);
                        CredentialParcels.writeParcelable(parcel, request);
                        CredentialParcels.writeParcelable(parcel, callerInfo);
                        proxy.call(parcel, 1);
                        return;
                    }
            }
        } catch (Throwable thrown) {
            // sneakyRethrow never returns; its RuntimeException type only lets this line be
            // written as a throw.
            throw sneakyRethrow(thrown);
        }
    }

    @Override
    public boolean onViewSwiped(View view) {
        int mode = tag;
        boolean handled = true;
        switch (mode) {
            case 5:
                {
                    SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;
                    boolean canDismiss = behavior.w(view);
                    int rtl = 0;
                    if (canDismiss) {
                        if (view.getLayoutDirection() == 1) {
                            rtl = 1;
                        }
                        int direction = behavior.l;
                        // The view moves by its full width. It goes left when the behaviour's l is
                        // 0 in a right-to-left layout or 1 in a left-to-right one, and right
                        // otherwise. Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
                        int offset = direction == 0 && rtl != 0 || direction == 1 && rtl == 0 ? -view.getWidth() : view.getWidth();
                        WeakHashMap animators = ViewAnimatorRegistry.animators;
                        view.offsetLeftAndRight(offset);
                        view.setAlpha(0.0F);
                        if (behavior.getListener() != null) {
                            behavior.getListener().onDismiss(view);
                        }
                    } else {
                        // Returning false leaves the view in place when the behaviour refuses the
                        // dismissal.
                        handled = false;
                    }
                    return handled;
                }
            default:
                {
                    ViewPager2 pager = (ViewPager2) view;
                    PagerAccessibility accessibility = (PagerAccessibility) target;
                    int item = pager.getCurrentItem() - 1;
                    ViewPager2 ownerPager = (ViewPager2) accessibility.pager;
                    if (ownerPager.z) {
                        ownerPager.c(item, true);
                    }
                    // Reported as handled even when the pager flag check skips the call.
                    return true;
                }
        }
    }

    @Override
    public void cancel() {
        SpUnlockController controller = (SpUnlockController) target;
        SpUnlockJniApiView jniApiView = controller.jniApiView;
        // Fails on the caller's thread before anything is queued.
        Objects.requireNonNull(jniApiView);
        controller.execute(new JniApiCall(jniApiView, 1));
    }

    // Feeds the key bytes and the long value into the digest.
    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest digest) {
        Long number = (Long) value;
        digest.update(keyBytes);
        // Every call shares the one buffer, so its reuse is serialised. Resetting the position
        // first lets a second putLong fit instead of overflowing at position 8.
        synchronized ((ByteBuffer) target) {
            ((Buffer) (ByteBuffer) target).position(0);
            // ByteBuffer is big-endian by default, so the digest sees the key bytes followed by
            // the value's eight bytes, most significant first.
            digest.update(((ByteBuffer) target).putLong(number.longValue()).array());
            return;
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        MenuCallback listener = ((Toolbar) target).W;
        // False when the toolbar has no listener.
        return listener != null && listener.onMenuItemSelected(menu, item);
    }

    @Override
    public void onOfferResult(Object outcome) {
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) target;
        LaunchResult result = (LaunchResult) outcome;
        Intent data = result.data;
        int responseCode = BillingUtils.responseFromIntent(data, "ProxyBillingActivityV2").responseCode;
        ResultReceiver receiver = activity.o;
        if (receiver != null) {
            // The receiver hears the billing response before the activity finishes. Extras are
            // null when no intent came back.
            receiver.send(responseCode, data == null ? null : data.getExtras());
        }
        int resultCode = result.resultCode;
        // Warns unless the activity result is RESULT_OK (-1) and the billing response is OK (0).
        // The activity finishes either way.
        if (resultCode != -1 || responseCode != 0) {
            BillingUtils.logWarn("ProxyBillingActivityV2",
                    "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
        }
        activity.finish();
    }

    @Override
    public void onSpEvent(String query) {
        // getClass() acts as a null check: a null query throws NullPointerException before
        // anything is relayed.
        query.getClass();
        SpItemListFragment fragment = (SpItemListFragment) target;
        fragment.queryRelay.accept(query);
        SpAppManager spAppManager = fragment.spAppManager;
        if (spAppManager == null) {
            // Whether or not the helper returns, this branch ends in a throw, so spAppManager is
            // non-null below.
            NullChecks.throwUninitialized("spAppManager");
            throw null;
        }
        spAppManager.getSpUserPresence().notifyAboutUserPresence();
    }

    @Override
    public Executor getBackgroundExecutor() {
        return (TaskExecutor) ((StartUpConfig) target).executor;
    }

    @Override
    public DropDataContentProviderBoundaryInterface getDropDataProvider() {
        return (DropDataContentProviderBoundaryInterface) SourceUtils.castTo(DropDataContentProviderBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) target).getDropDataProvider());
    }

    @Override
    public Set getProfileNamesToLoad() {
        return null;
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) SourceUtils.castTo(StaticsBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) target).getStatics());
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return (WebkitToCompatConverterBoundaryInterface) SourceUtils.castTo(WebkitToCompatConverterBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) target).getWebkitToCompatConverter());
    }

    @Override
    public void onError(String message) {
        ((SpUnlockController) target).dispatch(new TaskRunnable(9, this, message));
    }

    @Override
    public String[] getSupportedFeatures2() {
        return ((WebViewProviderFactoryBoundaryInterface) target).getSupportedFeatures();
    }

    @Override
    public void requireNotNull(String value) {
        // Throws NullPointerException on null and does nothing else.
        value.getClass();
    }

    @Override
    public void initWebView(StartUpConfig config, MultiActionHandler callback) {
        WebViewProviderFactoryBoundaryInterface factory = (WebViewProviderFactoryBoundaryInterface) target;
        // Tag 13 makes the wrapper answer start-up config queries such as getBackgroundExecutor
        // from config.
        TaggedDelegate configDelegate = new TaggedDelegate(config, 13);
        BoundaryProxy configProxy = new BoundaryProxy(configDelegate);
        StartUpCallbackAdapter callbackAdapter = new StartUpCallbackAdapter(callback, 0);
        factory.startUpWebView(configProxy, new BoundaryProxy(callbackAdapter));
    }

    @Override
    public void onMenuPrepared(MenuModel menu) {
        Toolbar toolbar = (Toolbar) target;
        androidx.appcompat.widget.a presenter = toolbar.a.B;
        if (presenter == null || !presenter.m()) {
            // CopyOnWriteArrayList iterates a snapshot, so contributors may change the list during
            // this loop.
            for (MenuContributor contributor : (CopyOnWriteArrayList<MenuContributor>) toolbar.O.b) {
                ((HostMenuContributor) contributor).host.prepareMenu();
            }
        }
        MenuCallback listener = toolbar.W;
        if (listener != null) {
            listener.onMenuPrepared(menu);
        }
    }

    @Override
    public boolean shouldRunUiThreadStartUpTasks() {
        return true;
    }

    public void assertScopeClosed() throws IOException {
        ArrayDeque scopes = (ArrayDeque) target;
        // Any scope still open means a data item was not completed.
        if (!scopes.isEmpty()) {
            String message = "data item not completed, stackSize: " + scopes.size() + " scope: " + currentScope();
            throw new IOException(message);
        }
    }

    public void expectScope(long expected) throws IOException {
        long scope = currentScope();
        if (scope != expected) {
            // Only a mismatch against scope -1 or -2 throws; any other mismatch returns quietly.
            // With expected 5, scope 7 passes and scope -1 throws.
            if (scope != -1L) {
                if (scope != -2L) {
                    return;
                }
                scope = -2L;
            }
            String message = "expected non-string scope or scope " + expected + " but found " + scope;
            throw new IOException(message);
        }
    }

    public long currentScope() {
        ArrayDeque scopes = (ArrayDeque) target;
        // An empty stack reads as scope 0.
        if (scopes.isEmpty()) {
            return 0L;
        }
        return (Long) scopes.peek();
    }

    // Rethrows checked exceptions from the binder calls without declaring them.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions pass without a
        // throws clause. The cast is erased and never fails.
        throw (T) thrown;
    }
}
