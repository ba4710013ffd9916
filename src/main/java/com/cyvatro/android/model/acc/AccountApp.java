/*
 * Models an app account whose URL packs an OS type and a link as comma-separated parts, with the
 * first part giving the type. getOsType parses that first part, and getLink rebuilds the link from
 * the later parts according to the type. getPackageName derives an Android package name from the
 * link, which getDisplayUrl prefers for display.
 */
package com.cyvatro.android.model.acc;

import android.text.TextUtils;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.CustomStringSplitter;
import com.cyvatro.android.model.SPItem;

import java.io.File;

public class AccountApp extends AccountBase {
    public void setAndroidApplicationId(String applicationId) {
        // The prefix "3," is what isAndroid checks for.
        setUrl("3," + applicationId);
    }

    public AccountApp() {
        super((byte) 2);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof AccountApp)) return false;
        SPItem other = (SPItem)o;
        // Identity is the id alone, so two app accounts with different URLs but the same id are
        // equal.
        return getId() == other.getId();
    }

    public String getLink() {
        if (getUrl() == null) {
            return "";
        }

        // A limit of -1 keeps trailing empty parts, so "3,x," yields three parts.
        String[] items = getUrl().split(",", -1);

        int OSType = getOsType();

        // Types 1 and 2 join parts 1 and 2 with nothing between, so "1,abc,def" gives "abcdef".
        // Other types use part 1 only, so "3,com.app,x" gives "com.app".
        if (OSType == 1 || OSType == 2) {
            if (items.length >= 3) {
                return items[1] + items[2];
            } else {
                if (items.length >= 2) {
                    return items[1];
                } else {
                    return "";
                }
            }

        } else {
            if (items.length >= 2) {
                return items[1];
            } else {
                return "";
            }
        }
    }

    public final int parseInt(String s) {
        try {
            // Empty or non-digit text counts as 1. A digit string too large for an int throws,
            // which is logged and also gives 1.
            return (TextUtils.isEmpty(s) || !TextUtils.isDigitsOnly(s) ? 1 : Integer.parseInt(s));
        } catch (Exception ex) {
            SpLog.logException(ex);
            return 1;
        }
    }

    /**
     * Only an Android app account can be filled or saved for a package on this device.
     */
    public boolean isEnabled() {
        return isAndroid();
    }

    public boolean isAndroid() {
        return getUrl() != null && getUrl().startsWith("3,");
    }

    public int getOsType() {
        String[] items = !TextUtils.isEmpty(getUrl()) ? getUrl().split(",", -1) : null;

        if (items!= null && items.length > 0) {
            return parseInt(items[0]);
        } else {
            // A null or empty URL gives type 3.
            return 3;
        }
    }

    public String getPackageName() {
        String retVal = null;

        if (isAndroid()) {
            String androidLink = getLink();

            // A trailing ".apk" is removed, matched in any case.
            androidLink = androidLink.toLowerCase().endsWith(".apk")
                    ? androidLink.substring(0, androidLink.length() - 4) : androidLink;

            // The first path segment that contains a dot becomes the result. A trailing all-digit
            // piece that CustomStringSplitter returns for "-" is cut along with its hyphen, so
            // "dl/com.app-12.apk" gives "com.app" if the splitter's last piece is "12". No dotted
            // segment leaves null.
            String folders[] = androidLink.split(File.separator);
            for (String folder : folders) {
                if(folder.split("\\.").length > 1) {

                    if(folder.contains("-")) {
                        String[] versions = CustomStringSplitter.splitString(folder, "-");
                        if (TextUtils.isDigitsOnly(versions[versions.length - 1])) {
                            folder = folder.substring(0, folder.length() - ("-" + versions[versions.length - 1]).length());
                        }
                    }

                    retVal = folder;
                    break;
                }
            }
        }

        return retVal;
    }

    /**
     * The package name for an Android app, otherwise the link.
     */
    @Override
    public String getDisplayUrl() {
        String displayUrl = getPackageName();
        return TextUtils.isEmpty(displayUrl) ? getLink() : displayUrl;
    }
}
