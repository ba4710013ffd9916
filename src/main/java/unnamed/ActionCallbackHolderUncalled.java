package unnamed;

import dagger.internal.Provider;

import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.dialogs.listdialog.SpListDialogKeyValueItem;
import com.cyvatro.android.R;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.widget.SpTextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Members that the shrinker merged into ActionCallbackHolder and that nothing in the tree calls or
 * creates: AppCompat's support action-mode callback wrapper, the lifecycle library's view-model
 * store lookup and the kind-5 compact-map holder. They need renamed library copies that are not in
 * the tree and stand aside from ActionCallbackHolder here. So do, below, androidx ShareCompat's
 * share-intent builder, ViewPager2's page accessibility and view-model registry copies, and the
 * roles that only second copies create: the list selector (SpListSelector's twin, made by the
 * unnamed AccountFragment, PaymentFormSection and ContactDetailsForm), the security-info holder and
 * the task runner of the unnamed UnlockController, and the provider get() that only the transport
 * runtime factory in TaggedHolder called.
 */
public class ActionCallbackHolderUncalled implements ActionModeCallback {
    public Object context;
    public Object items;
    public final Object callback;
    public Object state;

    /**
     * Here items caches one ActionModeWrapper per platform mode, and state maps each platform menu
     * to its MenuWrapper.
     */
    public ActionCallbackHolderUncalled(Context c, ActionMode.Callback callback) {
        this.context = c;
        this.callback = callback;
        this.items = new ArrayList();
        this.state = new HashMapBase(0);
    }

    /**
     * Kind 5 uses compact and sparse maps; any other kind gets plain HashMaps.
     */
    public ActionCallbackHolderUncalled(int kind) {
        switch (kind) {
            case 5:
                this.callback = new CompactMap(0);
                this.context = new SparseArray();
                this.items = new LongKeyMap();
                this.state = new CompactMap(0);
                return;
            default:
                this.callback = new HashMap();
                this.context = new HashMap();
                this.items = new HashMap();
                this.state = new HashMap();
                return;
        }
    }

    /**
     * The getClass calls throw NullPointerException on a null argument before any field is set;
     * state becomes the monitor that loadCached locks on.
     */
    public ActionCallbackHolderUncalled(ViewModelStorage store, ViewModelFactory factory, CreationOptions extras) {
        store.getClass();
        factory.getClass();
        extras.getClass();
        this.callback = store;
        this.context = factory;
        this.items = extras;
        this.state = new LockHolder(21);
    }

    /**
     * Menu wrappers are cached per platform menu, so create and prepare hand the callback the same
     * wrapper object.
     */
    @Override
    public boolean onCreateActionMode2(ActionModeBase mode, Menu items) {
        ActionMode.Callback callback = (ActionMode.Callback) this.callback;
        ActionModeWrapper wrappedMode = wrapperFor(mode);
        HashMapBase menuMap = (HashMapBase) this.state;
        Menu wrapper = (Menu) menuMap.get(items);
        if (wrapper == null) {
            wrapper = new MenuWrapper((Context) this.context, (InternalMenu) items);
            menuMap.put(items, wrapper);
        }
        return callback.onCreateActionMode(wrappedMode, wrapper);
    }

    @Override
    public boolean onPrepareActionMode2(ActionModeBase mode, Menu items) {
        ActionMode.Callback callback = (ActionMode.Callback) this.callback;
        ActionModeWrapper wrappedMode = wrapperFor(mode);
        HashMapBase menuMap = (HashMapBase) this.state;
        Menu wrapper = (Menu) menuMap.get(items);
        if (wrapper == null) {
            wrapper = new MenuWrapper((Context) this.context, (InternalMenu) items);
            menuMap.put(items, wrapper);
        }
        return callback.onPrepareActionMode(wrappedMode, wrapper);
    }

    @Override
    public boolean onActionItemClicked2(ActionModeBase mode, MenuItem item) {
        // A new item wrapper is built on every click; item wrappers are not cached.
        return ((ActionMode.Callback) this.callback).onActionItemClicked(wrapperFor(mode), new MenuContext((Context) this.context, (MenuItemWrapper) item));
    }

    @Override
    public void onDestroyActionMode2(ActionModeBase mode) {
        ((ActionMode.Callback) this.callback).onDestroyActionMode(wrapperFor(mode));
    }

    /**
     * Matches by identity, so the same platform mode always yields the same wrapper; this method
     * only adds to the list.
     */
    public ActionModeWrapper wrapperFor(ActionModeBase mode) {
        ArrayList modes = (ArrayList) this.items;
        int count = modes.size();
        for (int i = 0; i < count; i++) {
            ActionModeWrapper wrapper = (ActionModeWrapper) modes.get(i);
            if (wrapper != null && wrapper.mode == mode) {
                return wrapper;
            }
        }
        ActionModeWrapper wrapper2 = new ActionModeWrapper((Context) this.context, mode);
        modes.add(wrapper2);
        return wrapper2;
    }

    /**
     * The lookup and any creation run under one monitor, so concurrent callers for the same type
     * get a single instance.
     */
    public ViewModelInstance loadCached(NamedType key, String type) {
        ViewModelInstance viewModel;
        synchronized ((LockHolder) this.state) {
            viewModel = (ViewModelInstance) ((ViewModelStorage) this.callback).map.get(type);
            if (key.matches(viewModel)) {
                ViewModelFactory factory = (ViewModelFactory) this.context;
                if (factory instanceof AttachedViewModelFactory) {
                    AttachedViewModelFactory attachedFactory = (AttachedViewModelFactory) factory;
                    if (attachedFactory.lifecycle != null) {
                        StateHandleAttacher.attachIfNeeded(viewModel, attachedFactory.registry, attachedFactory.lifecycle);
                    }
                }
                viewModel.getClass();
            } else {
                // A copy of the creation extras carries the type key, leaving the stored extras
                // unchanged.
                MutableExtras mutableExtras = new MutableExtras((CreationOptions) this.items);
                mutableExtras.map.put(TypeFactory.VIEW_MODEL_KEY, type);
                ViewModelFactory factory2 = (ViewModelFactory) this.context;
                factory2.getClass();
                // Fall back to the older factory entry points when the newer ones are not implemented
                try {
                    viewModel = factory2.createForType(key, mutableExtras);
                } catch (AbstractMethodError e) {
                    try {
                        viewModel = factory2.createWithExtras(TypeFactory.javaClassOf(key), mutableExtras);
                    } catch (AbstractMethodError e2) {
                        viewModel = factory2.create(TypeFactory.javaClassOf(key));
                    }
                }
                ViewModelStorage vmStore = (ViewModelStorage) this.callback;
                vmStore.getClass();
                viewModel.getClass();
                // The instance being replaced is cleared only after the new one is stored.
                ViewModelInstance previous = (ViewModelInstance) vmStore.map.put(type, viewModel);
                if (previous != null) {
                    previous.clear();
                }
            }
        }
        return viewModel;
    }

    public ActionCallbackHolderUncalled(Activity activity) {
        // The calling package is written under both the androidx and the support key names so a
        // reader of either finds it.
        this.callback = new Intent().setAction(Intent.ACTION_SEND);
        ((Intent) this.callback).putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
        ((Intent) this.callback).putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
        ((Intent) this.callback).addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // Walk the wrapper chain to find the activity that started the share
        Activity resolvedActivity = null;
        for (Context ctx = activity; ctx instanceof ContextWrapper; ctx = ((ContextWrapper) ctx).getBaseContext()) {
            if (ctx instanceof Activity) {
                resolvedActivity = (Activity) ctx;
                break;
            }
        }
        // With no Activity in the wrapper chain only the calling package is recorded, not the
        // calling activity.
        if (resolvedActivity != null) {
            final ComponentName componentName = resolvedActivity.getComponentName();
            ((Intent) this.callback).putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
            ((Intent) this.callback).putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
        }
    }
    /**
     * The maps are copied, so later changes to the registry's maps do not reach this holder; the
     * values themselves are shared.
     */
    public ActionCallbackHolderUncalled(ViewModelRegistry registry) {
        this.callback = new HashMap(registry.callbackMap);
        this.context = new HashMap(registry.contextMap);
        this.items = new HashMap(registry.itemMap);
        this.state = new HashMap(registry.stateMap);
    }
    public ActionCallbackHolderUncalled(SecurityInfoFragment fragment, MyDataActivity activity, AccountBase secureEntry, Button button) {
        this.state = fragment;
        this.callback = activity;
        this.context = secureEntry;
        this.items = button;
    }
    /**
     * state stays null here, and items is a counter starting at 0.
     */
    public ActionCallbackHolderUncalled(ExecutorService gate, ViewTagListener modelStore) {
        this.items = new AtomicLong();
        this.callback = gate;
        this.context = modelStore;
    }
    /**
     * Both adapters receive this holder; callback serves the forward page action and context the
     * backward one.
     */
    public ActionCallbackHolderUncalled(ViewPager2 viewPager) {
        this.state = viewPager;
        this.callback = new SearchBarTransitionAdapter(this, 13);
        this.context = new TaggedDelegate(this, 11);
    }
    /**
     * The click listener is attached only when an edit text is given; the selected key in context
     * starts as null.
     */
    public ActionCallbackHolderUncalled(ArrayList accountItems, SpTextInputEditText textInputEditText) {
        this.callback = accountItems;
        this.items = textInputEditText;
        if (textInputEditText != null) {
            textInputEditText.setOnClickListener(new ClickListener(this, 18));
        }
    }
    /**
     * An AutoCloseable is closed; an ExecutorService is shut down and awaited, except the common
     * ForkJoinPool, which is left running. Any other type is only logged and stays in state.
     * Otherwise state is cleared, so a second call does nothing.
     */
    public void close() {
        UnlockHandle unlockHandle = (UnlockHandle) this.state;
        if (unlockHandle != null) {
            if (unlockHandle instanceof AutoCloseable) {
                unlockHandle.close();
            } else if ((Object) unlockHandle instanceof ExecutorService) {
                ExecutorService corePool = (ExecutorService) (Object) unlockHandle;
                if (corePool != ForkJoinPool.commonPool()) {
                    boolean terminated = corePool.isTerminated();
                    if (!terminated) {
                        corePool.shutdown();
                        boolean interrupted = false;
                        // Wait for termination; on the first interrupt force shutdown and remember it
                        while (true) {
                            if (terminated) {
                                break;
                            }
                            try {
                                // Waits in one-day slices until terminated; after an interrupt the
                                // loop keeps waiting, now for the forced shutdown.
                                terminated = corePool.awaitTermination(1, TimeUnit.DAYS);
                            } catch (InterruptedException e2) {
                                if (!interrupted) {
                                    corePool.shutdownNow();
                                    interrupted = true;
                                }
                            }
                        }
                        // The interrupt status is restored so callers still see the interruption.
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            } else {
                DebugLog.unsupported();
                return;
            }
            this.state = null;
        }
    }
    /**
     * items holds pending email addresses and state holds stream Uris. With 2 pending and 1
     * existing address the extra becomes a 3-element array, pending ones first.
     */
    public Intent buildShareIntent() {
        Intent intent = (Intent) this.callback;
        ArrayList list = (ArrayList) this.items;
        if (list != null) {
            String[] existing = intent.getStringArrayExtra("android.intent.extra.EMAIL");
            int emailCount = existing != null ? existing.length : 0;
            String[] result = new String[list.size() + emailCount];
            list.toArray(result);
            if (existing != null) {
                System.arraycopy(existing, 0, result, list.size(), emailCount);
            }
            intent.putExtra("android.intent.extra.EMAIL", result);
            // Clearing the pending list keeps a repeated call from adding the same addresses
            // again.
            this.items = null;
        }
        ArrayList extras = (ArrayList) this.state;
        // More than one stream switches to ACTION_SEND_MULTIPLE; exactly one keeps ACTION_SEND
        // with a single stream extra.
        if (extras != null && extras.size() > 1) {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", (ArrayList) this.state);
            AccountFilter.migrateStreamToClipData(intent, (ArrayList) this.state);
            return intent;
        }
        intent.setAction(Intent.ACTION_SEND);
        ArrayList streamExtras = (ArrayList) this.state;
        if (streamExtras != null && !streamExtras.isEmpty()) {
            Object obj = ((ArrayList) this.state).get(0);
            intent.putExtra("android.intent.extra.STREAM", (Parcelable) obj);
            AccountFilter.migrateStreamToClipData(intent, (ArrayList) this.state);
            return intent;
        }
        // With no streams, any stream extra, clip data and read-URI grant left by an earlier call
        // are removed.
        intent.removeExtra("android.intent.extra.STREAM");
        intent.setClipData(null);
        intent.setFlags(intent.getFlags() & (~Intent.FLAG_GRANT_READ_URI_PERMISSION));
        return intent;
    }
    // True if the key is this holder's own or is held further up the parent chain
    public boolean containsKey(ChainKey key) {
        if (!((ChainKey) this.context).equals(key)) {
            ActionCallbackHolder parent = (ActionCallbackHolder) this.callback;
            if (parent == null || !parent.containsKey(key)) {
                return false;
            }
        }
        return true;
    }
    /**
     * The key is stored even when there is no view or list. Matching ignores case, a null item key
     * counts as empty, the first match wins, and no match leaves the text unchanged.
     */
    public void setSelectedKey(String key) {
        this.context = key;
        SpTextInputEditText spTextInputEditView = (SpTextInputEditText) this.items;
        if (spTextInputEditView != null) {
            List<SpListDialogKeyValueItem> accountItems = (List) this.callback;
            if (accountItems != null && key != null) {
                for (SpListDialogKeyValueItem item : accountItems) {
                    if (item != null) {
                        String itemKey = item.getKey();
                        if (itemKey == null) {
                            itemKey = "";
                        }
                        if (((String) this.context).equalsIgnoreCase(itemKey)) {
                            spTextInputEditView.setText(item.getName());
                            return;
                        }
                    }
                }
            }
        }
    }
    /**
     * All four page actions are removed first, then only the reachable directions are added back.
     * For example, with 3 pages only forward is offered on page 0, and only backward on page 2.
     */
    public void updatePageAccessibility() {
        TaggedDelegate taggedDelegate = (TaggedDelegate) this.context;
        SearchBarTransitionAdapter searchBarTransitionAdapter = (SearchBarTransitionAdapter) this.callback;
        ViewPager2 viewPager2 = (ViewPager2) this.state;
        ViewAccessibility.removeAction(android.R.id.accessibilityActionPageLeft, viewPager2);
        ViewAccessibility.notifyStateChanged(0, viewPager2);
        ViewAccessibility.removeAction(android.R.id.accessibilityActionPageRight, viewPager2);
        ViewAccessibility.notifyStateChanged(0, viewPager2);
        ViewAccessibility.removeAction(android.R.id.accessibilityActionPageUp, viewPager2);
        ViewAccessibility.notifyStateChanged(0, viewPager2);
        ViewAccessibility.removeAction(android.R.id.accessibilityActionPageDown, viewPager2);
        ViewAccessibility.notifyStateChanged(0, viewPager2);
        if (viewPager2.getAdapter() != null) {
            int itemCount = viewPager2.getAdapter().getItemCount();
            // An empty adapter or disabled user input leaves no page actions.
            if (itemCount != 0 && viewPager2.mUserInputEnabled) {
                // Orientation 0 is horizontal; layout direction 1 is right-to-left, where forward
                // paging is page-left.
                if (viewPager2.getOrientation() == 0) {
                    boolean isRtl = viewPager2.mLayoutManager.getLayoutDirection() == 1;
                    int forwardId = isRtl ? android.R.id.accessibilityActionPageLeft : android.R.id.accessibilityActionPageRight;
                    int backwardId = isRtl ? android.R.id.accessibilityActionPageRight : android.R.id.accessibilityActionPageLeft;
                    if (viewPager2.mCurrentItem < itemCount - 1) {
                        ViewAccessibility.replaceAction(viewPager2, new AccessibilityActionSpec(forwardId, (CharSequence) null), null, searchBarTransitionAdapter);
                    }
                    if (viewPager2.mCurrentItem > 0) {
                        ViewAccessibility.replaceAction(viewPager2, new AccessibilityActionSpec(backwardId, (CharSequence) null), null, taggedDelegate);
                        return;
                    }
                    return;
                }
                if (viewPager2.mCurrentItem < itemCount - 1) {
                    ViewAccessibility.replaceAction(viewPager2, new AccessibilityActionSpec(android.R.id.accessibilityActionPageDown, (CharSequence) null), null, searchBarTransitionAdapter);
                }
                if (viewPager2.mCurrentItem > 0) {
                    ViewAccessibility.replaceAction(viewPager2, new AccessibilityActionSpec(android.R.id.accessibilityActionPageUp, (CharSequence) null), null, taggedDelegate);
                }
            }
        }
    }

    @Override
    public Object get() {
        // Each call asks all four providers again and builds a new holder.
        return new ActionCallbackHolder(((Provider) this.callback).get(), ((Provider) this.context).get(), ((TaggedHolder) this.items).get(), ((Provider) this.state).get());
    }
}
