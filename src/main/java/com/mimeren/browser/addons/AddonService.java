/*
 * AddonService is a bound service that serves an IAddonConfig binder to browser processes and
 * keeps one Browser record per calling process id in mBrowsers. Binder calls look up or create the
 * caller's record through getCallingBrowserOrCreate. Messages delivered to mMessenger record the
 * sender pid from arg2 and dispatch to a click listener chosen by the message's what. Subclasses
 * react only through onBrowserConnected and onBrowserDisconnected. On creation the service checks
 * at most once a day for a JSON message over HTTP and may post a notification that opens a URL.
 */
package com.mimeren.browser.addons;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public abstract class AddonService extends Service {

    /**
     * Keyed by the browser's process id; entries are added on first contact and removed on
     * disconnect.
     */
    public SparseArray<Browser> mBrowsers = new SparseArray<Browser>();

    /**
     * Keyed by Message.what; looked up for every message from a known browser.
     */
    public SparseArray<OnClickListener> mClickListeners = new SparseArray<OnClickListener>();

    /**
     * Wall-clock milliseconds of the last update check, mirrored in the "update" preferences under
     * "lct".
     */
    public long mLastCheckTime;

    /**
     * Handles messages sent through mMessenger on the thread whose Looper the Handler was created
     * on.
     */
    public final Handler mHandler = new IncomingHandler();

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever the service is not running.
     */
    public static AddonService sService;

    public final Messenger mMessenger = new Messenger(mHandler);

    /**
     * Pid taken from the last handled message; it stays 0 until a message arrives.
     */
    public int mCallingPid;
    public final IAddonConfig mAddonConfig = new IAddonConfig.Stub() {

        @Override
        public int getPid() throws RemoteException {
            // Reports the add-on's own process id, not the caller's.
            int pid = android.os.Process.myPid();
            return pid;
        }

        @Override
        public IBrowserExtension getBrowserExtension() throws RemoteException {
            return getCallingBrowserOrCreate().getBrowserExtension();
        }

        @Override
        public ITitleBarExtension getTitleBarExtension() throws RemoteException {
            return getCallingBrowserOrCreate().getTitleBarExtension();
        }

        @Override
        public IDownloadExtension getDownloadExtension() throws RemoteException {
            return getCallingBrowserOrCreate().getDownloadExtension();
        }

        @Override
        public void setUIUtil(UIUtil uiUtil) throws RemoteException {
            getCallingBrowserOrCreate().setUIUtil(uiUtil);
        }

        @Override
        public void setTabManager(TabManager tabManager) throws RemoteException {
            getCallingBrowserOrCreate().setTabManager(tabManager);
        }

        @Override
        public void setBrowserUtil(BrowserUtil browserUtil) throws RemoteException {
            getCallingBrowserOrCreate().setBrowserUtil(browserUtil);
        }

        @Override
        public IWebViewPageExtension getWebViewPageExtension() throws RemoteException {
            return getCallingBrowserOrCreate().getWebViewPageExtension();
        }

        @Override
        public void onBrowserConnected(int version) throws RemoteException {
            // The API version is stored on the record before the subclass callback runs, so the
            // subclass can read it there.
            Browser browser = getCallingBrowserOrCreate();
            browser.setApiVersion(version);
            AddonService.this.onBrowserConnected(browser);
        }

        @Override
        public IWebViewExtension getWebViewExtension() throws RemoteException {
            return getCallingBrowserOrCreate().getWebViewExtension();
        }

        @Override
        public void onBrowserDisconnected() throws RemoteException {
            // The callback must run before removal; removing first would make
            // getCallingBrowserOrCreate insert a fresh record that would then stay in the map.
            AddonService.this.onBrowserDisconnected(getCallingBrowserOrCreate());
            mBrowsers.remove(getCallingBrowserPid());
        }

        @Override
        public IAddonBarExtention getAddonBarExtention() throws RemoteException {
            return getCallingBrowserOrCreate().getAddonBarExtention();
        }
    };

    @Override
    public final IBinder onBind(Intent intent) {
        // Every bind, whatever its intent, gets the same binder.
        return mAddonConfig.asBinder();
    }

    public final Browser getCallingBrowserOrCreate() {
        int pid = getCallingBrowserPid();
        Browser browser = mBrowsers.get(pid);
        // At most one Browser exists per pid, because the new record is stored under that pid
        // before it is returned.
        if (browser == null) {
            browser = new Browser(pid);
            mBrowsers.put(pid, browser);
        }
        return browser;
    }

    // Calls coming from this process itself fall back to the pid of the last handled message
    public final int getCallingBrowserPid() {
        int pid = Binder.getCallingPid();
        // A pid of 0 also uses the fallback.
        if (pid == 0 || (android.os.Process.myPid() == pid)) {
            pid = mCallingPid;
        }

        return pid;
    }

    public abstract void onBrowserConnected(Browser browser);

    public abstract void onBrowserDisconnected(Browser browser);

    private class IncomingHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // The sender's pid travels in arg2. It is recorded before the lookup, so later binder
            // calls from this process resolve to this browser even when the message itself is
            // dropped.
            mCallingPid = msg.arg2;
            Browser browser = mBrowsers.get(mCallingPid);
            // Messages from a pid with no record are dropped.
            if (browser != null) {
                AddonService.this.onHandleMessage(msg, browser);
            }
        }
    }

    @Override
    public void onCreate() {
        sService = this;
        checkUpdate();
    }

    @Override
    public void onDestroy() {
        sService = null;
    }

    public final void onHandleMessage(Message msg, Browser browser) {
        int messageId = msg.what;
        OnClickListener listener = mClickListeners.get(messageId);
        // Message ids with no registered listener are ignored.
        if (listener != null) {
            listener.onClick(browser);
        }
    }

    public final void checkUpdate() {
        // Without INTERNET permission no check is made and the stored time is left untouched.
        if (checkPermission(Manifest.permission.INTERNET, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_DENIED) {
            return;
        }
        // The stored time defaults to 0, so the first run always fetches.
        SharedPreferences pref = getSharedPreferences("update", 0);
        mLastCheckTime = pref.getLong("lct", 0);
        long current = System.currentTimeMillis();
        // 24*3600*1000 = 86,400,000 ms. A check within a day of the last one returns early.
        if (current - mLastCheckTime < 24 * 3600 * 1000) {
            return;
        }
        // The time is saved before the fetch starts, so a failed fetch still waits a full day
        // before trying again.
        mLastCheckTime = current;
        pref.edit().putLong("lct", current).commit();
        // The HTTP request runs in doInBackground, off the main thread; the notification is built
        // in onPostExecute on the main thread.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                return getMessageText();
            }

            @Override
            protected void onPostExecute(String message) {
                showMessage(message);
            }
        }.execute();

    }

    public final String getMessageText() {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            Uri uri = Uri.parse("http://notify.example/notification/android");
            // The query carries the package name, its versionCode, the default locale and a fixed
            // t=0.
            String url = uri.buildUpon().appendPath("message.json").appendQueryParameter("pname", getPackageName()).appendQueryParameter("version", String.valueOf(pi.versionCode))
                    .appendQueryParameter("locale", Locale.getDefault().toString()).appendQueryParameter("t", "0").toString();
            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(new HttpGet(url));
            // Only an HTTP 200 response returns its body. Any other status, or any exception while
            // building the request or reading the body, returns null.
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = response.getEntity();
                return EntityUtils.toString(entity);
            }
        } catch (Exception e) {
            // ignored
        }
        return null;
    }

    public final PendingIntent buildCommandIntent(Context appContext, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Each distinct URL gets its own request code through its hash, so different URLs keep
        // separate PendingIntents. Repeating a URL updates the existing one.
        return PendingIntent.getActivity(appContext, url.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public final void showMessage(String message) {
        // A null or empty response ends here; this is how a failed fetch is handled.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(message);
            // Only a top-level "action" of "Notification" whose "value" has "clickAction"
            // "OpenURL" goes on to be shown. Any other content is skipped without error.
            if (!"Notification".equals(json.optString("action"))) {
                return;
            }
            JSONObject root = json.optJSONObject("value");
            if (!"OpenURL".equals(root.optString("clickAction"))) {
                return;
            }
            String title = root.optString("title");
            String text = root.optString("description");
            JSONObject clickValue = root.optJSONObject("clickValue");
            // A missing "value" or "clickValue" object, or a missing "url", ends in the catch
            // below, and nothing is shown.
            String url = clickValue.getString("url");
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Notification notification = new Notification();
            notification.icon = android.R.drawable.stat_sys_warning;
            notification.setLatestEventInfo(this, title, text, buildCommandIntent(this, url));
            notification.when = System.currentTimeMillis();
            notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
            notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The id is the hash of the whole response text, so an identical message replaces its
            // earlier notification instead of stacking.
            nm.notify(message.hashCode(), notification);
        } catch (Exception e) {
            // ignored
        }

    }
}
