/*
 * Assigns the drawables helper and the favicon loader directly into the recycler adapter's fields,
 * through static helpers under dagger's MembersInjector contract.
 */
package com.cyvatro.android.fragment.securitydashboard;

import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;

import dagger.MembersInjector;

public abstract class SecurityDashboardRecyclerAdapter_MembersInjector implements MembersInjector<SecurityDashboardRecyclerAdapter> {

    /**
     * The fields are written directly from this class, so they must stay visible within the
     * package.
     */
    public static void injectSpItemsDrawables(SecurityDashboardRecyclerAdapter instance, SPItemsDrawables spItemsDrawables) {
        instance.spItemsDrawables = spItemsDrawables;
    }

    public static void injectFaviconLoader(SecurityDashboardRecyclerAdapter instance, IconToViewLoader iconToViewLoader) {
        instance.faviconLoader = iconToViewLoader;
    }
}
