/*
 * Runnable that does one of several jobs, picked by the kind given at construction, using the
 * context it holds. Kind 0 hands an app locale over to the platform locale service once on API 33
 * and above, then sets the shared ready flag. Kind 1 shows a toast, kinds 2 and 3 run the same
 * permission check, and kind 4 starts a kind-5 task on a fresh background executor. Kind 5, and
 * any other value, writes a profile through ProfileWriter.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundTask2 implements Runnable {
    public final Context context;
    public final int kind;

    @Override
    public final void run() {
        final int kind = this.kind;
        final Context context = this.context;
        switch (kind) {
            case 0:
                final int i = Build.VERSION.SDK_INT;
                // Below API 33 the whole hand-over is skipped and only the ready flag is set.
                if (i >= 33) {
                    final ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // On first run, hand the locale stored by the app over to the system locale service
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        LocaleListHolder locales;
                        found:
                        {
                            if (i >= 33) {
                                final ActiveDelegateList activeDelegates = AppLocalesStorage.activeDelegates;
                                activeDelegates.getClass();
                                final WeakIterator weakIterator = new WeakIterator(activeDelegates);
                                // The loop consults only the first delegate whose weak referent
                                // and context are both still live. Cleared references and null
                                // contexts are skipped. An exhausted iterator, or a missing locale
                                // service on that first live delegate, leaves the empty holder.
                                while (true) {
                                    Object systemService;
                                    if (weakIterator.hasNext()) {
                                        final AppLocalesStorage value2 = (AppLocalesStorage) ((WeakReference) weakIterator.next()).get();
                                        if (value2 == null) {
                                            continue;
                                        }
                                        final Context context2 = ((AppCompatHost) value2).context;
                                        if (context2 == null) {
                                            continue;
                                        }
                                        systemService = context2.getSystemService("locale");
                                    }
                                    else {
                                        systemService = null;
                                    }
                                    if (systemService != null) {
                                        final LocaleList list = LocaleServiceBridge.getLocales(systemService);
                                        locales = new LocaleListHolder(new LocaleListWrapper(list));
                                        break found;
                                    }
                                    break;
                                }
                                locales = LocaleListHolder.EMPTY;
                            }
                            else {
                                LocaleListHolder localeListHolder = AppLocalesStorage.defaultLocales;
                                if (localeListHolder == null) {
                                    localeListHolder = LocaleListHolder.EMPTY;
                                }
                                locales = localeListHolder;
                            }
                        }
                        // The stored tag is pushed only when the system holds no locales for the
                        // app, so a list already set through the system is not replaced.
                        if (locales.impl.list.isEmpty()) {
                            final String storedLocaleTag = TypeFactory.getStoredLocaleTag(context);
                            final Object systemService2 = context.getSystemService("locale");
                            if (systemService2 != null) {
                                LocaleServiceBridge.setApplicationLocales(systemService2, LocaleTagUtils.fromTag(storedLocaleTag));
                            }
                        }
                        // New state 1 enables the component and flag 1 keeps the app from being
                        // killed. Once enabled, the check above skips this whole block on later
                        // runs.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Reached on every kind-0 path: below API 33, when the component is already
                // enabled, and after a hand-over.
                AppLocalesStorage.ready = true;
                break;
            case 1:
                // A duration of 0 is the short toast length.
                Toast.makeText(context, context.getString(StringResourceIds.copied), 0).show();
                break;
            case 2:
                PermissionChecks.checkPermission(context);
                break;
            case 3:
                PermissionChecks.checkPermission(context);
                break;
            case 4:
                // A pool with no core threads, at most one worker and keep-alive 0 runs the kind-5
                // task off the calling thread. Its worker ends as soon as the queue is empty.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new BackgroundTask2(context, 5));
                break;
            default:
                ProfileWriter.writeProfile(context, new ThreadExecutor(0), ProfileWriter.DEFAULT_CALLBACK, false);
                break;
        }
    }

    public BackgroundTask2(final Context context, final int n) {
        this.kind = n;
        this.context = context;
    }
}
