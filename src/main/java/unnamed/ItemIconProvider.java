/*
 * Picks drawables for vault items, groups and app accounts. Group and item-type icons are loaded
 * on every call and tinted with the secondary icon colour through getTintedDrawable. Platform
 * icons for app accounts are loaded untinted and kept in a per-instance SparseArray keyed by
 * platform code, so repeated lookups for codes 1 to 5 reuse one Drawable. For platform 3 with an
 * account given, the installed app's own icon is preferred over the platform icon.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountApp;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.cyvatro.android.logging.SpLog;

public final class ItemIconProvider {
    /**
     * Maps a platform code to its Drawable and is filled lazily by getIconByType. The shown code
     * stores only codes 1 to 5 and only ever adds entries.
     */
    public final SparseArray iconCache = new SparseArray();

    /**
     * Maps a negative group code to a tinted group icon, for example -129 to the email group icon.
     * Codes without their own case fall back to the generic group icon, including -152 to -150,
     * -138 to -133 and anything outside the listed values.
     */
    public static Drawable getGroupIcon(Context context, int code) {
        switch (code) {
            case -154:
                return getTintedDrawable(context, DrawableResources.group_favorites);
            case -153:
                return getTintedDrawable(context, DrawableResources.group_entertainment);
            case -152:
            case -151:
            case -150:
            default:
                return getTintedDrawable(context, DrawableResources.group);
            case -118:
                return getTintedDrawable(context, DrawableResources.group_internet);
            case -119:
                return getTintedDrawable(context, DrawableResources.group_ftp);
            case -120:
                return getTintedDrawable(context, DrawableResources.group_chat);
            case -121:
                return getTintedDrawable(context, DrawableResources.group_business);
            case -145:
                return getTintedDrawable(context, DrawableResources.group_id);
            case -144:
                return getTintedDrawable(context, DrawableResources.group_subscription);
            case -143:
                return getTintedDrawable(context, DrawableResources.group_travel);
            case -142:
                return getTintedDrawable(context, DrawableResources.group_forums);
            case -141:
                return getTintedDrawable(context, DrawableResources.group_shopping);
            case -140:
                return getTintedDrawable(context, DrawableResources.group_socialnetworks);
            case -139:
                return getTintedDrawable(context, DrawableResources.group_finance);
            case -138:
            case -137:
            case -136:
            case -135:
            case -134:
            case -133:
                return getTintedDrawable(context, DrawableResources.group);
            case -132:
                return getTintedDrawable(context, DrawableResources.group_comments);
            case -131:
                return getTintedDrawable(context, DrawableResources.group_trash);
            case -130:
                return getTintedDrawable(context, DrawableResources.group_security);
            case -129:
                return getTintedDrawable(context, DrawableResources.group_email);
            case -128:
                return getTintedDrawable(context, DrawableResources.group_creditcard);
            case -127:
                return getTintedDrawable(context, DrawableResources.group_rss);
            case -126:
                return getTintedDrawable(context, DrawableResources.group_video);
            case -125:
                return getTintedDrawable(context, DrawableResources.group_music);
            case -124:
                return getTintedDrawable(context, DrawableResources.group_gaming);
            case -123:
                return getTintedDrawable(context, DrawableResources.group_software);
            case -122:
                return getTintedDrawable(context, DrawableResources.group_hardware);
        }
    }

    /**
     * Every group and type icon passes through here: the resource is loaded, then tinted with the
     * secondary icon colour resolved through the context.
     */
    public static Drawable getTintedDrawable(Context context, int drawableRes) {
        Drawable drawable = DrawableUtils.loadDrawable(context, drawableRes);
        return DrawableUtils.tint(drawable, context.getColor(ColorResources.icon_tint_secondary));
    }

    /**
     * Maps an item-type byte to a tinted icon. -111 is checked before the switch. Type 3 and any
     * unlisted value give the generic group icon, and types 6 and 7 reuse the finance and
     * credit-card group icons.
     */
    public static Drawable getTypeIcon(Context context, byte b) {
        if (b == -111) {
            return getTintedDrawable(context, DrawableResources.icon_share_spitem);
        }
        switch (b) {
            case 1:
                return getTintedDrawable(context, DrawableResources.icon_web_spitem);
            case 2:
                return getTintedDrawable(context, DrawableResources.icon_app_spitem);
            case 3:
            default:
                return getTintedDrawable(context, DrawableResources.group);
            case 4:
                return getTintedDrawable(context, DrawableResources.icon_bookmark_spitem);
            case 5:
                return getTintedDrawable(context, DrawableResources.icon_identity_spitem);
            case 6:
                return getTintedDrawable(context, DrawableResources.group_finance);
            case 7:
                return getTintedDrawable(context, DrawableResources.group_creditcard);
            case 8:
                return getTintedDrawable(context, DrawableResources.icon_memo_spitem);
        }
    }

    /**
     * Returns an icon for an app account's platform code. For platform 3 it first asks the package
     * manager for the installed app's icon by package name. A null account, or a failed lookup
     * (which is logged), counts as no icon. Otherwise the platform icon is taken from the cache,
     * or loaded and cached on first request.
     */
    public final Drawable getIconByType(Context context, int platform, AccountApp appAccount) {
        Drawable applicationIcon;
        Drawable tintedDrawable;
        if (platform == 3) {
            if (appAccount != null) {
                try {
                    applicationIcon = context.getPackageManager().getApplicationIcon(appAccount.getPackageName());
                } catch (Exception e) {
                    SpLog.logException(e);
                    applicationIcon = null;
                }
            } else {
                applicationIcon = null;
            }
            // Only a found app icon returns early; without one, platform 3 continues to the cached
            // Android icon.
            if (applicationIcon != null) {
                return applicationIcon;
            }
        }
        SparseArray sparseArray = this.iconCache;
        Drawable drawable = (Drawable) sparseArray.get(platform);
        if (drawable == null) {
            // These platform icons are loaded without tinting, unlike the group and type icons.
            if (platform == 1) {
                tintedDrawable = DrawableUtils.loadDrawable(context, DrawableResources.ic_windows);
            } else if (platform == 2) {
                tintedDrawable = DrawableUtils.loadDrawable(context, DrawableResources.ic_osx);
            } else if (platform == 3) {
                tintedDrawable = DrawableUtils.loadDrawable(context, DrawableResources.ic_android);
            } else if (platform == 4) {
                tintedDrawable = DrawableUtils.loadDrawable(context, DrawableResources.ic_ios);
            } else if (platform != 5) {
                // Unknown platforms are not cached
                return getTintedDrawable(context, DrawableResources.ic_unknown);
            } else {
                tintedDrawable = DrawableUtils.loadDrawable(context, DrawableResources.ic_linux);
            }
            drawable = tintedDrawable;
            // Each of codes 1 to 5 is loaded at most once per provider instance, and every later
            // caller gets this same Drawable object.
            sparseArray.append(platform, drawable);
        }
        return drawable;
    }

    /**
     * Platform codes 1 to 5 get a platform icon. Any other code, such as 0 or 6, falls back to the
     * generic app item icon for type 2.
     */
    public final Drawable getItemIcon(Context context, AccountApp appAccount) {
        int platform = appAccount.getOsType();
        if (1 <= platform && platform < 6) {
            return getIconByType(context, platform, appAccount);
        }
        return getTypeIcon(context, (byte) 2);
    }
}
