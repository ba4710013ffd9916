package unnamed;

import android.view.MenuItem;

import java.lang.reflect.Method;

/**
 * Handles menu item clicks either by invoking a method reflectively with the
 * MenuItem argument or by forwarding the wrapped item to a listener.
 */
public final class ReflectiveMenuClickListener implements MenuItem.OnMenuItemClickListener {
    /**
     * Mode 0: reflective method invocation.
     * Source = Method, delegate = target object.
     *
     * Other modes: source = menu wrapper, delegate = callback.
     */
    public final int mode;
    public Object source, delegate;
    /**
     * The reflectively invoked method must take exactly one MenuItem argument.
     */
    public static final Class[] PARAMETER_TYPES = { MenuItem.class };

    public ReflectiveMenuClickListener(pm2 popupMenuContext, MenuItem.OnMenuItemClickListener listener) {
        this.mode = 1;
        this.source = popupMenuContext;
        this.delegate = listener;
    }

    /**
     * Leaves source and delegate null; both must be assigned before a click arrives.
     */
    public ReflectiveMenuClickListener() {
        this.mode = 0;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        switch(mode) {
            case 0:
                boolean value = false;
                Method method = (Method) source;
                try {
                    // A boolean result is returned as is; any other return type counts as handled.
                    if (method.getReturnType() == Boolean.TYPE) {
                        value = ((Boolean) method.invoke(delegate, it)).booleanValue();
                    }
                    else {
                        method.invoke(delegate, it);
                        value = true;
                    }
                } catch (Exception e) {
                    // false is returned only if this call returns instead of throwing.
                    Logger2.throwRuntime(e);
                    value = false;
                }
                return value;
            default:
                pm2 adapter = (pm2) source;
                // The listener receives adapter.k(it), not the raw item.
                return ((MenuItem.OnMenuItemClickListener)delegate).onMenuItemClick(adapter.k(it));
        }
    }
}
