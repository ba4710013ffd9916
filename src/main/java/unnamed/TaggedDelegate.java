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
 * One class serves many unrelated callback interfaces. The tag is fixed at construction and picks
 * the branch in the multi-behaviour methods, and target holds whatever that branch casts it to. If
 * the tag and target do not match, the first use fails with ClassCastException.
 */
public final class TaggedDelegate implements UnlockCallback, ErrorCallback, AccessibilityCommand, MenuCallback, DigestUpdater, WebViewProviderAdapter, WebViewStartUpConfigBoundaryInterface, ClientCall, ActivityOutcomeListener {
    // Selects which of the behaviours below this instance performs.
    public final int tag;
    public Object target;

    public TaggedDelegate(HostComponent host, HostDelegate delegate, int tag) {
        this.tag = tag;
        target = delegate;
    }

    public TaggedDelegate(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    public TaggedDelegate(WorkerThreadFactory threadFactory) {
        tag = 6;
        SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
        TimeUnit unit = TimeUnit.SECONDS;
        // Zero core threads, no upper bound and a SynchronousQueue mean nothing is ever queued.
        // Each task is handed straight to a thread, a new thread starts whenever none is idle, and
        // idle threads end after 60 seconds.
        target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, unit, queue, threadFactory);
    }

    public TaggedDelegate(int tag, boolean flag) {
        this.tag = tag;
    }

    public TaggedDelegate(int tag) {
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
                        com.google.android.gms.common.internal.a gmsClient = (CallbackClient) client;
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
                        com.google.android.gms.common.internal.a gmsClient = (ResultClient) client;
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
                        com.google.android.gms.common.internal.a gmsClient = (CredentialClient) client;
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
                        com.google.android.gms.common.internal.a gmsClient = (CredentialClient) client;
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
                        com.google.android.gms.common.internal.a gmsClient = (CredentialClient) client;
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
