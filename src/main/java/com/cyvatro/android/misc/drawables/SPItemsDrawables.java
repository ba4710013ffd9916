/*
 * Supplies icon drawables for items, groups and OS types. Each lookup first checks one of three
 * SparseArrays keyed by the numeric id and only loads the resource on a miss, so each key is
 * loaded once per instance. Most icons are tinted with one colour read at construction.
 * getAppAccountIcon is the entry point for app accounts: OS types 1..5 go to getAppAccountType,
 * and any other type falls back to the item icon for id 2. Unknown ids fall back to the generic
 * group icon, or to the tinted unknown icon for OS types.
 */
package com.cyvatro.android.misc.drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.model.acc.AccountApp;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton scope makes the component hand out one instance, so the three caches fill once and are
 * shared by every caller that injects this class.
 */
@Singleton
public class SPItemsDrawables {

    /**
     * Resolved from the application context rather than from a caller's Context, so every tinted
     * icon gets the same colour whichever screen asks for it.
     */
    public final int tintColor;
    /**
     * Group icons keyed by group id, item icons keyed by item id and OS icons keyed by OS type;
     * the methods here only add entries, so the first drawable stored for a key is returned every
     * later time.
     */
    public SparseArray<Drawable> groupIcons;
    public SparseArray<Drawable> osIcons;
    public SparseArray<Drawable> spItemsIcons;

    @Inject
    public SPItemsDrawables() {
        // The injected constructor receives no Context, so the colour is looked up through the
        // application context.
        tintColor = ContextCompat.getColor(CyvaTroApp.getAppContext(), R.color.icon_tint_secondary);
        groupIcons = new SparseArray<>();
        osIcons = new SparseArray<>();
        spItemsIcons = new SparseArray<>();
    }

    public Drawable getAppAccountIcon(Context context, AccountApp app) {
        int osType = app.getOsType();
        // only OS types 1..5 have their own icon, anything else falls back to the app item icon
        if(osType >= 1 && osType <= 5) {
            return getAppAccountType(context, osType, app);
        }
        // The cast matches getSpItemIcon's byte parameter; id 2 maps to the app item icon.
        return getSpItemIcon(context, (byte) 2);
    }

    /**
     * Loads and tints on every call without caching; the getters below store the result
     * themselves.
     */
    public final Drawable getTintedDrawableById(Context context, int resId) {
        return SPDrawableTools.createTintedDrawable(
                SPDrawableTools.getDrawable(context, resId), tintColor);
    }

    /**
     * On a cache hit the stored drawable is returned as is; on a miss the id is mapped to a
     * resource, tinted and cached. The byte key widens to an int, so -111 is an ordinary
     * SparseArray key.
     */
    public Drawable getSpItemIcon(Context context, byte spItemId) {
        Drawable drawable = spItemsIcons.get(spItemId);
        if(drawable != null) {
            return drawable;
        } else {
            switch(spItemId) {
                case 1:
                    drawable = getTintedDrawableById(context, R.drawable.icon_web_spitem);
                    break;

                case 2:
                    drawable = getTintedDrawableById(context, R.drawable.icon_app_spitem);
                    break;

                case 6:
                    drawable = getTintedDrawableById(context, R.drawable.group_finance);
                    break;

                case 7:
                    drawable = getTintedDrawableById(context, R.drawable.group_creditcard);
                    break;

                case 8:
                    drawable = getTintedDrawableById(context, R.drawable.icon_memo_spitem);
                    break;

                case 5:
                    drawable = getTintedDrawableById(context, R.drawable.icon_identity_spitem);
                    break;

                case 4:
                    drawable = getTintedDrawableById(context, R.drawable.icon_bookmark_spitem);
                    break;

                case -111:
                    drawable = getTintedDrawableById(context, R.drawable.icon_share_spitem);
                    break;

                // Any unlisted id, for example 3, gets the generic group icon and is cached under
                // its own key, so later calls with 3 skip the switch.
                default:
                    drawable = getTintedDrawableById(context, R.drawable.group);
            }
            // SparseArray.append is tuned for keys larger than those already stored but still
            // inserts correctly for any key.
            spItemsIcons.append(spItemId, drawable);
            return drawable;
        }
    }

    /**
     * Uses the same cache-then-switch pattern as getSpItemIcon, but with a separate cache. Group
     * -139 and item 6 both map to group_finance, yet each is loaded and stored on its own.
     */
    public Drawable getGroupIcon(Context context, int groupId) {
        Drawable drawable = groupIcons.get(groupId);
        if(drawable != null) {
            return drawable;
        } else {
            switch(groupId) {
                case -139:
                    drawable = getTintedDrawableById(context, R.drawable.group_finance);
                    break;

                case -128:
                    drawable = getTintedDrawableById(context, R.drawable.group_creditcard);
                    break;

                case -118:
                    drawable = getTintedDrawableById(context, R.drawable.group_internet);
                    break;

                case -140:
                    drawable = getTintedDrawableById(context, R.drawable.group_socialnetworks);
                    break;

                case -154:
                    drawable = getTintedDrawableById(context, R.drawable.group_favorites);
                    break;

                case -129:
                    drawable = getTintedDrawableById(context, R.drawable.group_email);
                    break;

                case -121:
                    drawable = getTintedDrawableById(context, R.drawable.group_business);
                    break;

                case -120:
                    drawable = getTintedDrawableById(context, R.drawable.group_chat);
                    break;

                case -142:
                    drawable = getTintedDrawableById(context, R.drawable.group_forums);
                    break;

                case -130:
                    drawable = getTintedDrawableById(context, R.drawable.group_security);
                    break;

                case -123:
                    drawable = getTintedDrawableById(context, R.drawable.group_software);
                    break;

                case -122:
                    drawable = getTintedDrawableById(context, R.drawable.group_hardware);
                    break;

                case -141:
                    drawable = getTintedDrawableById(context, R.drawable.group_shopping);
                    break;

                case -143:
                    drawable = getTintedDrawableById(context, R.drawable.group_travel);
                    break;

                case -124:
                    drawable = getTintedDrawableById(context, R.drawable.group_gaming);
                    break;

                case -125:
                    drawable = getTintedDrawableById(context, R.drawable.group_music);
                    break;

                case -126:
                    drawable = getTintedDrawableById(context, R.drawable.group_video);
                    break;

                case -153:
                    drawable = getTintedDrawableById(context, R.drawable.group_entertainment);
                    break;

                case -127:
                    drawable = getTintedDrawableById(context, R.drawable.group_rss);
                    break;

                case -119:
                    drawable = getTintedDrawableById(context, R.drawable.group_ftp);
                    break;

                case -132:
                    drawable = getTintedDrawableById(context, R.drawable.group_comments);
                    break;

                case -145:
                    drawable = getTintedDrawableById(context, R.drawable.group_id);
                    break;

                case -144:
                    drawable = getTintedDrawableById(context, R.drawable.group_subscription);
                    break;

                case -131:
                    drawable = getTintedDrawableById(context, R.drawable.group_trash);
                    break;

                default:
                    drawable = getTintedDrawableById(context, R.drawable.group);
            }
            // An unlisted group id such as -1 is cached with the generic group icon.
            groupIcons.append(groupId, drawable);
            return drawable;
        }
    }

    /**
     * Returns the launcher icon of the installed package named by the account. Returns null when
     * app is null, or after logging when the lookup throws, for example when the package is not
     * installed.
     */
    public final Drawable getAndroidAppAccountType(Context context, AccountApp app) {
        if(app != null) {
            try {
                // Not cached: the PackageManager is asked again on every call.
                return context.getPackageManager().getApplicationIcon(app.getPackageName());
            } catch (Exception e) {
                SpLog.logException(e);
            }
        }
        return null;
    }

    /**
     * Platform icons for OS types 1..5 are loaded untinted, and only the unknown fallback is
     * tinted. An icon found through getAndroidAppAccountType for type 3 is returned without
     * touching osIcons.
     */
    public Drawable getAppAccountType(Context context, int os, AccountApp app) {
        Drawable drawable;
        // Android accounts prefer the installed app's own icon
        if(os == 3) {
            drawable = getAndroidAppAccountType(context, app);
            if(drawable != null) {
                return drawable;
            }
        }
        // For type 3 this point is reached only when the package icon could not be found, so the
        // cached Android logo serves as the fallback.
        drawable = osIcons.get(os);
        if(drawable != null) {
            return drawable;
        } else {
            switch(os) {
                case 3:
                    drawable = SPDrawableTools.getDrawable(context, R.drawable.ic_android);
                    break;

                case 4:
                    drawable = SPDrawableTools.getDrawable(context, R.drawable.ic_ios);
                    break;

                case 1:
                    drawable = SPDrawableTools.getDrawable(context, R.drawable.ic_windows);
                    break;

                case 5:
                    drawable = SPDrawableTools.getDrawable(context, R.drawable.ic_linux);
                    break;

                case 2:
                    drawable = SPDrawableTools.getDrawable(context, R.drawable.ic_osx);
                    break;

                default:
                    drawable = getTintedDrawableById(context, R.drawable.ic_unknown);
                    break;
            }
            osIcons.append(os, drawable);
            return drawable;
        }
    }
}
