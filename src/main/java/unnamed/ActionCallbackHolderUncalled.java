package unnamed;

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
 * the tree and stand aside from ActionCallbackHolder here.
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
     * Kind 5 uses compact and sparse maps (the case 5 of ActionCallbackHolder(int kind)).
     */
    public ActionCallbackHolderUncalled(int kind) {
        switch (kind) {
            case 5:
                this.callback = new CompactMap(0);
                this.context = new SparseArray();
                this.items = new LongKeyMap();
                this.state = new CompactMap(0);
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
}
