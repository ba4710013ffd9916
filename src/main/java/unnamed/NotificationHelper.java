/*
 * Posts and cancels notifications through the system manager, and sends those flagged for the side
 * channel to a shared background manager instead. It also parses the secure setting that lists
 * enabled notification listeners into package names. The static caches and the lazily built
 * side-channel manager are shared by every instance and guarded by their own locks.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.BaseBundle;
import android.provider.Settings;

import java.util.HashSet;
import java.util.Set;

public final class NotificationHelper {
  /**
   * Raw setting text that was last parsed; each fresh read is compared against it so unchanged
   * text is not parsed again.
   */
  public static String cachedListenersSetting;
  
  public static SideChannelManager sideChannelManager;
  
  public static final Object listenersLock = new Object();
  
  public static HashSet enabledListenerPackages = new HashSet<>();
  
  public static final Object sideChannelLock = new Object();
  
  public final Context context;
  
  public final NotificationManager notificationManager;
  
  public NotificationHelper(Context context) {
    this.context = context;
    this.notificationManager = (NotificationManager)context.getSystemService("notification");
  }
  
  // Parses the secure setting again only when its value has changed since the last call.
  public static Set getEnabledListenerPackages(Context context) {
    String setting = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
    HashSet result;
    synchronized (listenersLock) {
      // A null setting keeps whatever set was parsed before. Splitting on colons with limit -1
      // keeps empty parts, which unflatten to null and are skipped; for example "a/.X:b/.Y" yields
      // {a, b}.
      if (setting != null && !setting.equals(cachedListenersSetting)) {
        String[] components = setting.split(":", -1);
        HashSet packages = new HashSet<>(components.length);
        for (String component : components) {
          ComponentName name = ComponentName.unflattenFromString(component);
          if (name != null)
            packages.add(name.getPackageName()); 
        } 
        // A new set replaces the reference instead of mutating the old one, so sets already
        // returned are not altered.
        enabledListenerPackages = packages;
        cachedListenersSetting = setting;
      } 
      result = enabledListenerPackages;
    } 
    return result;
  }
  
  public final void cancel(int id) {
    this.notificationManager.cancel(null, id);
  }
  
  public final void show(int id, Notification notification) {
    BaseBundle extras = notification.extras;
    if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
      NotifyTask task = new NotifyTask(this.context.getPackageName(), id, notification);
      synchronized (sideChannelLock) {
        // Built once, with the application context, under the lock so concurrent callers share one
        // manager.
        if (sideChannelManager == null)
          sideChannelManager = new SideChannelManager(this.context.getApplicationContext()); 
        sideChannelManager.handler.obtainMessage(0, task).sendToTarget();
      } 
      this.notificationManager.cancel(null, id);
      return;
    } 
    this.notificationManager.notify(null, id, notification);
  }
}
