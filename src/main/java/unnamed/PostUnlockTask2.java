/*
 * Runs the post-unlock sequence for a MyDataActivity. Kind 0 checks that the activity is still
 * alive and posts a kind-1 copy of itself to the UI thread. Every other kind walks a chain of
 * prompts through the notifier's collaborators: pending cloud download, pending local-backup
 * navigation, backup store, notification prompt, enable-backup prompt, password-health intro,
 * license-expiry dialog, clock-driven prompt, pending feedback, and finally nag timers. The first
 * step that acts ends the chain. State that persists between runs sits in the settings objects,
 * the lock state and the NagScreenManager's timer map.
 */
package unnamed;

import com.cyvatro.android.sync.SyncManager;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.cyvatro.android.activity.backup.BackupAllowActivity;
import com.cyvatro.android.activity.dwm.DwmIntroActivity;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.notifications.EnableNotificationActivity;
import com.cyvatro.android.activity.preferences.showBackups.ShowBackupsActivity;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.account.StickyAccountInfo;
import com.cyvatro.android.spc.api.ifc.SpcException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.cyvatro.android.feedback.FeedbackPreferences;

public final class PostUnlockTask2 implements Runnable {
  /**
   * 0 selects the liveness check and repost; any other value runs the prompt chain directly.
   */
  public final int kind;

  public final PendingDownloadsNotifier notifier;

  public final MyDataActivity activity;

  public PostUnlockTask2(PendingDownloadsNotifier notifier, MyDataActivity activity, int kind) {
    this.kind = kind;
    this.notifier = notifier;
    this.activity = activity;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0: {
        PendingDownloadsNotifier pendingDownloadsNotifier = this.notifier;
        MyDataActivity myDataActivity = this.activity;
        // getClass() serves as a null check and throws NullPointerException if the notifier is
        // null.
        pendingDownloadsNotifier.getClass();
        if (!myDataActivity.isFinishing() && !myDataActivity.isDestroyed()) {
          // Reposting as kind 1 makes the whole chain run on the UI thread, where startActivity
          // and dialogs are shown.
          myDataActivity.runOnUiThread(new PostUnlockTask2(pendingDownloadsNotifier, myDataActivity, 1));
          return;
        } else {
          SpLog.logInfo("PostUnlockActions skipped: activity gone");
          return;
        }
      }
      default: {
        PendingDownloadsNotifier notifier1 = notifier;

        MyDataActivity myDataActivity;
        myDataActivity= this.activity;
        notifier1.getClass();
        // Checked again because the activity may have finished between posting and running.
        if (!myDataActivity.isFinishing() && !myDataActivity.isDestroyed()) {
          // When this returns true, the backup UI is shown and a DispatchRunnable6 with code 15 is
          // posted, carrying the sync manager, an ActivityCallback and a StorageTypeSupplier
          // tagged 4; no later step runs.
          if (notifier1.pendingActions.consumePendingDownloadFromCloud()) {
            notifier1.showPendingDownloadsBackup(myDataActivity);
            Object localObject;
            localObject= new ActivityCallback(myDataActivity);
            SyncManager syncManager = notifier1.keyStore;
            syncManager.getClass();
            StorageTypeSupplier typeSupplier = new StorageTypeSupplier(syncManager, 4);
            myDataActivity.runOnUiThread(new DispatchRunnable6(myDataActivity,  syncManager,(ActivityCallback) localObject,
                typeSupplier, 15));
          } else if (notifier1.pendingActions.consumePendingNavigateToLocalBackup()) {
            notifier1.showPendingDownloadsBackup(myDataActivity);
            myDataActivity.startActivity(new Intent(myDataActivity, ShowBackupsActivity.class));
          } else if (notifier1.backupStore.showIfNeeded(myDataActivity)) {
          } else {
            SettingsHolder2 settingsHolder = notifier1.logger;
            settingsHolder.getClass();
            if (!myDataActivity.isFinishing() && !myDataActivity.isDestroyed()) {
              // The notification prompt is considered only on API 33+, only after FRW has
              // completed, and only from unlock number 2 onward. In every other case the code
              // falls through to the backup-policy step.
              if (Build.VERSION.SDK_INT >= 33) {
                if (settingsHolder.settings.isNotificationActivityShown()) {
                  SpLog.logInfo(new StringBuilder().append(SettingsHolder2.class.getName()).append(" Notification activity already shown").toString());
                } else if (!settingsHolder.settings.isFrwWasCompleted()) {
                  SpLog.logInfo(new StringBuilder().append(SettingsHolder2.class.getName()).append(" FRW not completed yet").toString());
                } else if (settingsHolder.settings.getUnlockNumber() >= 2) {
                  if (settingsHolder.lockState.promptShown) {
                    SpLog.logInfo(new StringBuilder().append(SettingsHolder2.class.getName()).append(" Notification prompt already shown this unlock").toString());
                  } else {
                    // Set before startActivity, so a later run using the same lock state skips the
                    // prompt.
                    settingsHolder.lockState.promptShown = true;
                    SpLog.logInfo(new StringBuilder().append(SettingsHolder2.class.getName()).append(" call EnableNotificationActivity").toString());
                    myDataActivity.startActivity(new Intent(myDataActivity, EnableNotificationActivity.class));
                    return;
                  }
                }
              }
            } else {
              // An invalid activity only logs a warning here; control still continues to the
              // backup-policy step below.
              Log.w("SpLog", new StringBuilder().append(SettingsHolder2.class.getName()).append(" call EnableNotificationActivity with invalid activity").toString());
            }
            BackupPolicy backupPolicy = notifier1.settingsRepository;
            // Example: unlock number 3, backup enabled and not yet asked starts
            // BackupAllowActivity and ends the chain; at unlock number 2 this step is skipped.
            if (backupPolicy.settings.getUnlockNumber() >= 3 && backupPolicy.settings.isBackupEnabled() && !backupPolicy.settings.isBackupWasAsked()) {
              SpLog.logInfo(new StringBuilder().append(BackupPolicy.class.getName()).append("Start enable backup Activity").toString());
              Intent intent = new Intent(myDataActivity, BackupAllowActivity.class);
              SpLog.logInfo(new StringBuilder().append(BackupPolicy.class.getName()).append("call EnableBackupActivity").toString());
              myDataActivity.startActivity(intent);
              return;
            } else {
              PasswordHealthPolicy passwordHealthPolicy = notifier1.dialogPresenter;
              passwordHealthPolicy.getClass();
              // This log line is written before it is known whether DwmIntroActivity will start.
              SpLog.logInfo(new StringBuilder().append(PasswordHealthPolicy.class.getName()).append(" call DwmIntroActivity").toString());
              SecurityDashboardManager securityDashboardManager = passwordHealthPolicy.dashboardManager;
              securityDashboardManager.getClass();
              boolean nextReminderStatus;
              // i becomes 1 once a step has shown something; that makes the license, clock,
              // feedback and nag steps skip.
              int i = 0;
              try {
                nextReminderStatus = securityDashboardManager.getSpcHolder().getSpcManager().passwordHealthShouldPromptEnable();
              } catch (SpcException e) {
                SpLog.logException(e);
                // A failed query counts as "don't prompt", so the chain moves on to the license
                // check.
                nextReminderStatus = false;
              }
              if (nextReminderStatus) {
                securityDashboardManager.getClass();
                try {
                  // The prompt is recorded before the activity starts; if recording fails, it is
                  // logged and the intro still opens.
                  securityDashboardManager.getSpcHolder().getSpcManager().passwordHealthDidShowPromptEnable();
                }catch (SpcException e) {
                  SpLog.logException(e);
                }
                myDataActivity.startActivity(new Intent(myDataActivity, DwmIntroActivity.class));
                i = 1;
              }
              if (i == 0) {
                AppComponents appComponents = notifier1.fileResolver;
                appComponents.getClass();
                try {
                  StickyAccountInfo stickyAccountInfo = appComponents.appManager.getStickyAccountInfo();
                  if (stickyAccountInfo.willExpireSoon() && !stickyAccountInfo.isTeamLicenseOrAutobilling()) {
                    long lastShowExpDialogTimestamp = appComponents.settings.getLastShowExpDialogTimestamp();
                    long currentTimeMillis = System.currentTimeMillis();
                    // show the expiration dialog at most once every two days
                    if (currentTimeMillis - lastShowExpDialogTimestamp >= 172800000L) {
                      // The timestamp is saved before the dialog shows, so repeated runs inside
                      // the 48-hour window skip it even if showing fails.
                      appComponents.settings.setLastShowExpDialogTimestamp(currentTimeMillis);
                      LicenseDialogs.showExpiringDialog(myDataActivity);
                      i = 1;
                    }
                  }
                }catch (Exception e2) {
                  // Any exception, including from getStickyAccountInfo, only logs; i keeps its
                  // value and the chain continues.
                  Log.e("SpLog", "Unexpected problem with checking license ending");
                }

                if (i == 0) {
                  // A true result means the clock step showed something, which ends the chain.
                  if (notifier1.clock.showIfDue(myDataActivity)) {
                    return;
                  }

                  Context2 storageHelper  =  notifier1.storageHelper;
                  FeedbackPreferences preferences = (FeedbackPreferences) storageHelper.preferences;
                  if (preferences == null) {
                    // A null preferences object goes to throwUninitialized; the throw null that
                    // follows keeps execution from continuing with null.
                    NullChecks.throwUninitialized("feedbackPreferences");
                    throw null;
                  }

                  Object obj = preferences.getPendingFeedbackMessage().get();
                  // The stored pending message must be non-null, otherwise getClass() throws
                  // NullPointerException.
                  obj.getClass();
                  String str = (String) obj;
                  int i2 = 0;
                  // For a non-blank message, the fetch task runs on ChangeFilter.background and
                  // its result is delivered on the main thread. Success goes to the Dispatcher and
                  // errors go to TaskDispatcher2, the two consumers of the ConsumerSingleObserver.
                  if (!KotlinStringUtils.isBlank(str)) {
                    FeedbackFetchTask task = new FeedbackFetchTask(2, str, storageHelper);
                    SubscribeWrapper subscribeWrapper = new SubscribeWrapper(task, 2);
                    io.reactivex.Single filtered = subscribeWrapper.subscribeOn(ChangeFilter.background);
                    Scheduler scheduler = AndroidSchedulers.mainThread();
                    FunctionWrapper functionWrapper = new FunctionWrapper(13);
                    Dispatcher dispatcher = new Dispatcher(functionWrapper);
                    FunctionWrapper functionWrapper2 = new FunctionWrapper(14);
                    TaskDispatcher2 taskDispatcher2 = new TaskDispatcher2(functionWrapper2, 22);

                    ConsumerSingleObserver callbackObserver = new ConsumerSingleObserver(dispatcher, taskDispatcher2);
                    // RxJava's subscribe passes a NullPointerException through unchanged and wraps
                    // any other throwable in one that carries the cause.
                    Single.fromCallable(task).subscribeOn(ChangeFilter.background).observeOn(scheduler).subscribe(callbackObserver);
                    // A started feedback fetch suppresses the nag step.
                    i2 = 1;

                  }

                  if (i2 == 0) {
                    NagScreenManager manager = notifier1.syncScheduler;
                    manager.getClass();
                    MyDataActivity myDataActivity2 = myDataActivity;
                    // A weak reference lets the manager reach the activity later without keeping
                    // it from being collected.
                    manager.activityRef = new WeakReference(myDataActivity2);
                    boolean anyNags = manager.shownNags.isEmpty();
                    // Existing timers are cancelled and the map cleared, so each run rebuilds
                    // timers only from what is currently stored.
                    if (!anyNags) {
                      Iterator iterator = manager.shownNags.keySet().iterator();
                      while (iterator.hasNext()) {
                        Timer nagTimer = (Timer) manager.shownNags.get(iterator.next());
                        if (nagTimer != null) {
                          nagTimer.cancel();
                        }
                      }
                      manager.shownNags.clear();
                    }
                    SharedPreferences sharedPreferences = manager.prefs;
                    // Every preference key is visited; the do-while skips keys whose string value
                    // is empty.
                    Iterator preferencesKeys = sharedPreferences.getAll().keySet().iterator();
                    label:
                    while (true) {
                      String nagKey;
                      do {
                        if (!preferencesKeys.hasNext()) {
                          break label;
                        }
                        nagKey = (String) preferencesKeys.next();
                      } while (sharedPreferences.getString(nagKey, "").isEmpty());
                      String rawNagValue = sharedPreferences.getString(nagKey, "");
                      // stored nag fields are separated by "||"
                      String[] parts = null;
                      // Example: "1||7||30||Title||Body" splits into five tokens; a trailing "||"
                      // yields a trailing empty token.
                      if (rawNagValue.length() == 0) {
                        parts = new String[]{rawNagValue};
                      } else {
                        ArrayList tokens = new ArrayList();
                        int delimiterIndex = rawNagValue.indexOf("||", 0);
                        int start = 0;
                        while (delimiterIndex != -1) {
                          tokens.add(rawNagValue.substring(start, delimiterIndex));
                          start = "||".length() + delimiterIndex;
                          delimiterIndex = rawNagValue.indexOf("||", start);
                        }
                        tokens.add(rawNagValue.substring(start));
                        parts = (String[]) tokens.toArray(new String[0]);
                      }

                      if (parts != null) {
                        // The fields are kind, id, interval minutes and two strings. Fewer than
                        // five parts throws ArrayIndexOutOfBoundsException, and a non-numeric
                        // number throws NumberFormatException.
                        int kind = Integer.parseInt(parts[0]);
                        int nagId = Integer.parseInt(parts[1]);
                        int intervalMinutes = Integer.parseInt(parts[2]);
                        NagScreenEvent nagEvent = new NagScreenEvent(kind, nagId, parts[3], parts[4], intervalMinutes);
                        boolean alreadyActive = false;
                        // Duplicates are found by comparing toString of the new event with each
                        // active one. A match skips to the next preference key, so no second timer
                        // starts.
                        Iterator activeIterator = manager.shownNags.keySet().iterator();

                        while(true) {
                          if (activeIterator.hasNext()) {
                            NagScreenEvent activeNag = (NagScreenEvent)activeIterator.next();
                            if (!nagEvent.toString().equals(activeNag.toString())) {
                              continue;
                            }

                            alreadyActive = true;
                          }

                          if (alreadyActive) {
                            continue label;
                          }

                          // An interval of 0 schedules a one-shot BackupTimerTask kind 1 with no
                          // delay. A positive interval repeats kind 0; for example, 30 minutes
                          // gives 1,800,000 ms as both the first delay and the period. A negative
                          // interval starts no timer and records nothing.
                          if (intervalMinutes == 0) {
                            Timer timer = new Timer();
                            timer.schedule(new BackupTimerTask(1, manager, nagEvent), (long)intervalMinutes * 60000L);
                            manager.shownNags.put(nagEvent, timer);
                          } else if (intervalMinutes > 0) {
                            Timer timer = new Timer();
                            long intervalMillis = (long)intervalMinutes * 60000L;
                            timer.schedule(new BackupTimerTask(0, manager, nagEvent), intervalMillis, intervalMillis);
                            manager.shownNags.put(nagEvent, timer);
                          }
                          // Leaves the inner scan; the outer loop then moves on to the next
                          // preference key.
                          break;
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        } else {
          // A finished or destroyed activity skips every step.
          SpLog.logInfo("PostUnlockActions skipped: activity gone");
        }
        return;
      }
    }
  }

}
