/*
 * Process-wide singleton over the shared ResourceCache. The first getInstance creates it and
 * installs a ResourceHooks on the cache while holding the cache's lock. Drawable lookups and color
 * filters then delegate to the cache. tintDrawable turns a TintInfo into a color filter for a
 * given drawable state.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;

public final class ResourceManagerInternal {
	public static ResourceManagerInternal instance;
	public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;
	public ResourceCache resourceManager;

	/**
	 * The method and the inner block lock the same class monitor. createInstance checks for null
	 * again, so an existing instance is never replaced.
	 */
	public static synchronized ResourceManagerInternal getInstance() {
		ResourceManagerInternal resourceManagerInternal;
		synchronized (ResourceManagerInternal.class) {
			if (instance == null) {
				createInstance();
			}
			resourceManagerInternal = instance;
		}
		return resourceManagerInternal;
	}

	public final synchronized Drawable getDrawable(Context context, int i) {
		ResourceCache resourceManager;
		resourceManager = this.resourceManager;
		return resourceManager.getDrawable(context, i);
	}

	public static synchronized PorterDuffColorFilter getColorFilter(int i, PorterDuff.Mode mode) {
		return ResourceCache.createColorFilter(i, mode);
	}

	public static synchronized void createInstance() {
		synchronized (ResourceManagerInternal.class) {
			if (instance == null) {
				ResourceManagerInternal resourceManagerInternal = new ResourceManagerInternal();
				instance = resourceManagerInternal;
				// The hooks field is assigned while holding the cache's monitor, so code that
				// synchronizes on the cache sees the hooks.
				resourceManagerInternal.resourceManager = ResourceCache.getInstance();
				ResourceCache resourceCache = instance.resourceManager;
				ResourceHooks resourceHooks = new ResourceHooks(2);
				synchronized (resourceCache) {
					resourceCache.hooks = resourceHooks;
				}
			}
		}
	}

	public static void tintDrawable(Drawable drawable, TintInfo tintInfo, int[] drawableState) {
		PorterDuff.Mode mode = ResourceCache.DEFAULT_MODE;
		int[] state = drawable.getState();
		// If mutate() returns a different object, the method returns without tinting. Otherwise
		// the filter would land on a copy the caller does not hold.
		if (drawable.mutate() != drawable) {
			Log.d("ResourceManagerInternal", "Mutated drawable is not the same instance as the input.");
			return;
		}
		// Setting an empty state and then the saved one makes setState see a change, so a stateful
		// LayerDrawable re-applies the state to its layers.
		if ((drawable instanceof LayerDrawable) && drawable.isStateful()) {
			drawable.setState(new int[0]);
			drawable.setState(state);
		}
		boolean hasTintList = tintInfo.hasTintList;
		// The filter needs both a tint list and a mode. With only hasTintMode set, the list is
		// null, so setColorFilter(null) removes any filter. With a list, the color for
		// drawableState is used, defaulting to 0, and the mode falls back to DEFAULT_MODE.
		if (hasTintList || tintInfo.hasTintMode) {
			ColorStateList tintList = hasTintList ? (ColorStateList) tintInfo.tintList : null;
			PorterDuff.Mode tintMode = tintInfo.hasTintMode ? (PorterDuff.Mode) tintInfo.tintMode : ResourceCache.DEFAULT_MODE;
			drawable.setColorFilter(tintList != null && tintMode != null ? ResourceCache.createColorFilter(tintList.getColorForState(drawableState, 0), tintMode) : null);
			return;
		} else {
			// With neither flag set, any previous filter is cleared.
			drawable.clearColorFilter();
			return;
		}
	}
}
