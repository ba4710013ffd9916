/*
 * Offers a share submenu listing the activities that accept an ACTION_SEND intent of a chosen MIME
 * type. setShareDataType builds the intent and fills list, names and icons from a background task.
 * onPrepareSubMenu reads them on the menu's thread when the submenu opens, so the type must be set
 * first, and the menu shows a toast until the query has finished. Each item's click listener keeps
 * its index into list, points shareIntent at that activity and hands it to whichever listener type
 * is stored in listener.
 */
package com.cyvatro.android.apps;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.core.view.ActionProvider;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SpDialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DynamicShareActionProvider extends ActionProvider {
    public final Context context;
    /**
     * Labels and icons keyed by ResolveInfo, filled only for entries that are not blacklisted;
     * onPrepareSubMenu looks them up for each entry of list.
     */
    public final HashMap<ResolveInfo, Drawable> icons = new HashMap<>();
    /**
     * Null until the background query stores its result, and reset to null by each
     * setShareDataType call; null and empty are both treated as no apps.
     */
    public List<ResolveInfo> list;
    public final HashMap<ResolveInfo, String> names = new HashMap<>();
    /**
     * Holds either an OnShareIntentUpdateListener or an OnShareLaterListener; clicks check its
     * runtime type, and while it is null they are not handled.
     */
    public Object listener = null;
    /**
     * Shared by every menu item: each click sets its component, flags and extras on this same
     * instance.
     */
    public Intent shareIntent;

    public interface OnShareIntentUpdateListener {
        Bundle onShareIntentExtrasUpdate();
    }

    public interface OnShareLaterListener {
        void onShareClick(Intent intent);
    }

    public DynamicShareActionProvider(Context c) {
        super(c);
        this.context = c;
    }

    @Override // androidx.core.view.ActionProvider
    public View onCreateActionView() {
        return null;
    }

    public void setShareDataType(String dataType) {
        this.shareIntent = new Intent(Intent.ACTION_SEND);
        this.shareIntent.setType(dataType);
        // Cleared before the query starts, so a submenu opened meanwhile shows the no-app toast
        // rather than entries for the old type.
        this.list = null;
        MiscMethods.executeTask(new AsyncTask<Void, Void, Void>() {
            // Counts failed attempts; the loop runs while it is at most 5, so the query is tried
            // up to six times (counts 0 to 5), and list stays null if every attempt fails.
            public int restartCount = 0;

            @Override // android.os.AsyncTask
            public Void doInBackground(Void... params) {
                // Retry the query a few times, it may fail while the package manager is busy
                while (this.restartCount <= 5) {
                    try {
                        List<ResolveInfo> list = DynamicShareActionProvider.this.context.getApplicationContext().getPackageManager().queryIntentActivities(DynamicShareActionProvider.this.shareIntent, 0);
                        if (list != null && list.size() > 0) {
                            List<ResolveInfo> shown = new ArrayList<>();
                            for (ResolveInfo entry : list) {
                                // Blacklisted packages get no name or icon and are left out of
                                // the list that is stored below.
                                if (!InjectorKt.getLegacyInjector().getPackageManagerHelper().isAppInBlackList(entry.activityInfo.packageName)) {
                                    DynamicShareActionProvider.this.names.put(entry, MiscMethods.trimString(entry.loadLabel(DynamicShareActionProvider.this.context.getApplicationContext().getPackageManager()).toString()));
                                    DynamicShareActionProvider.this.icons.put(entry, entry.loadIcon(DynamicShareActionProvider.this.context.getApplicationContext().getPackageManager()));
                                    shown.add(entry);
                                }
                            }
                            // If every entry is blacklisted, list ends up empty and the submenu
                            // shows the no-app toast.
                            list = shown;
                        }
                        DynamicShareActionProvider.this.list = list;
                        break;
                    } catch (Throwable t) {
                        this.restartCount++;
                        SpLog.logException(t);
                    }
                }
                return null;
            }
        }, new Void[0]);
    }

    public void setOnShareIntentUpdateListener(OnShareIntentUpdateListener shareListener) {
        if (shareListener == null) {
            throw new NullPointerException("listener must not be null!");
        }
        this.listener = shareListener;
    }

    @Override // androidx.core.view.ActionProvider
    public boolean hasSubMenu() {
        return true;
    }

    @Override // androidx.core.view.ActionProvider
    public void onPrepareSubMenu(SubMenu subMenu) {
        // Removes the previous items so reopening the menu doesn't add each app again.
        subMenu.clear();
        String message;
        SpDialogs.ToastStyle style;
        List<ResolveInfo> current = this.list;
        if (current == null || current.size() <= 0) {
            Intent intent = this.shareIntent;
            // With no type set yet the toast is an error; with a type, an empty list means the
            // query found nothing or has not finished.
            if (intent == null || TextUtils.isEmpty(intent.getType())) {
                message = this.context.getString(R.string.no_share_type);
                style = SpDialogs.ToastStyle.ERROR;
            } else {
                List<ResolveInfo> resolved = this.list;
                if (resolved == null || resolved.size() <= 0) {
                    message = this.context.getString(R.string.no_app_to_share);
                    style = SpDialogs.ToastStyle.INFO;
                } else {
                    message = this.context.getString(R.string.error_occured);
                    style = SpDialogs.ToastStyle.ERROR;
                }
            }
            SpDialogs.showToast(this.context, message, true, style);
            return;
        }
        for (int i = 0; i < this.list.size(); i++) {
            ResolveInfo e = this.list.get(i);
            OnMenuItemClickUpdateIntentListener listener = new OnMenuItemClickUpdateIntentListener();
            // The index ties the item to the entry of list it was built from; the click handler
            // reads list again at that index.
            listener.setPosition(i);
            subMenu.add(this.names.get(e)).setIcon(this.icons.get(e)).setOnMenuItemClickListener(listener);
        }
    }

    public class OnMenuItemClickUpdateIntentListener implements MenuItem.OnMenuItemClickListener {
        public int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override // android.view.MenuItem.OnMenuItemClickListener
        public boolean onMenuItemClick(MenuItem item) {
            if (DynamicShareActionProvider.this.listener == null) {
                return false;
            }
            ActivityInfo activity = DynamicShareActionProvider.this.list.get(this.position).activityInfo;
            // Naming the package and activity makes the intent explicit, so it opens that app
            // directly rather than through a chooser.
            ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
            DynamicShareActionProvider.this.shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            DynamicShareActionProvider.this.shareIntent.setComponent(name);
            if (DynamicShareActionProvider.this.listener instanceof OnShareIntentUpdateListener) {
                OnShareIntentUpdateListener listener = (OnShareIntentUpdateListener) DynamicShareActionProvider.this.listener;
                // Extras are asked for at click time, so they reflect the caller's state when the
                // user picks an app.
                DynamicShareActionProvider.this.shareIntent.putExtras(listener.onShareIntentExtrasUpdate());
                // Asks the app's autolock to stay off for 5 seconds just before the other app's
                // activity is started.
                CyvaTroApp.getAppContext().getSpAppManager().getSpAutolock().setAutolockTemporarilyDisabledSecs(5);
                DynamicShareActionProvider.this.context.startActivity(DynamicShareActionProvider.this.shareIntent);
                return true;
            } else if (DynamicShareActionProvider.this.listener instanceof OnShareLaterListener) {
                ((OnShareLaterListener) DynamicShareActionProvider.this.listener).onShareClick(DynamicShareActionProvider.this.shareIntent);
                return true;
            } else {
                return false;
            }
        }
    }
}
