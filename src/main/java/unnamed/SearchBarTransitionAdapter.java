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
 * One object implementing many callback interfaces. Each method casts target to the one type it
 * expects, so call only the methods that match the target this instance was built with. kind picks
 * the branch in accept and cancel.
 */
public class SearchBarTransitionAdapter implements LoaderFactory, EmitterSource, Transformer, ExpandableView, TextCallback, ErrorCallback, RemoteCall, ViewCommand, MenuCallback, ConnectionFinder, StatusListener {
    public final int kind;
    public final Object target;

    public SearchBarTransitionAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * A null activity fails at once with a NullPointerException. Only the dispatch lambda is kept,
     * under kind 10.
     */
    public SearchBarTransitionAdapter(Activity activity, int code, DispatchLambda dispatchLambda) {
        this.kind = 10;

        if (activity == null) {
            throw null;
        }
        this.target = dispatchLambda;
    }

    /**
     * kind 6 with a LinkedHashMap target, so entries keep their insertion order.
     */
    public SearchBarTransitionAdapter() {
        this.kind = 6;
        this.target = new LinkedHashMap();
    }

    public SearchBarTransitionAdapter(OutputWriter outputWriter) {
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
        outputWriter.writeTag(fieldNumber, 2);

        outputWriter.writeVarint(message.getSerializedSize(schema));
        // Passing this adapter, not the raw writer, makes nested fields come back through
        // writeMessage onto the same writer.
        schema.writeTo(message, this);
    }

    @Override
    public Loader build(LoaderRegistry registry) {
        return new ResourceIdLoader((Resources) this.target, registry.build(Uri.class, InputStream.class));
    }

    @Override
    public void setExpanded(boolean expanded) {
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

    @Override
    public void accept(Object object, Object object2) {
        // The default branch and case 21 make two-way identity calls (codes 10 and 6). Case 18
        // makes a one-way auth call.
        switch (this.kind) {
            default: {
                CompletionSource source = (CompletionSource) object2;
                FetchRequest request = (FetchRequest) this.target;
                IdentityClient client = (IdentityClient) object;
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
            while (!planner.call.canceled) {
                try {
                    Cancelable plan = planner.plan();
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

        mirrorText.setText(textView.getText());
        mirrorText.setHint(textView.getHint());

        mirrorText.setVisibility(View.VISIBLE);
        if (target.searchBar.getBackground() != null && target.searchBar.getBackground().getConstantState() != null) {
            // newDrawable gives the toolbar its own Drawable instance instead of the search bar's.
            searchToolbar.setBackground(target.searchBar.getBackground().getConstantState().newDrawable());
        }
        Menu menu = searchToolbar.getMenu();
        if (menu != null) {
            // The menu is cleared on every call and rebuilt only when the search bar has one.
            menu.clear();
        }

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

            target.materialToolbar.setAlpha(0.0f);
            container.setAlpha(0.0f);
            target.searchBar.setVisibility(View.INVISIBLE);
        } else {
            SearchViewAnimator.setContentAlpha(target, 1.0f);
            container.setAlpha(1.0f);
        }

        target.toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfirmed() {
        UnlockViewController controller = (UnlockViewController) this.target;
        SpUnlockJniApiView spUnlockJniApiView = controller.view;
        Objects.requireNonNull(spUnlockJniApiView);
        // Action 0 confirms. cancel posts action 1 to the same view.
        controller.post(new ViewActionTask(spUnlockJniApiView, 0));

    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
