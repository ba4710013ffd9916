/*
 * Decides when to launch a rating prompt from counters and timestamps kept in feedback
 * preferences. Each checkAndShowPrompt call increments the stored count. While the relay state is
 * INITIAL, it either posts the launch task at once when the showing flag is set, or first requires
 * several conditions: the interval since the last prompt or install has passed, the network is
 * connected, and there are enough counted calls and accounts with no rated flag. resetPromptState
 * and onNeverAsk clear the showing flag and return the state to INITIAL; the injected fields must
 * be assigned before any call.
 */
package unnamed;

import android.content.pm.PackageManager;

import com.cyvatro.android.core.data.SpItemManager;
import com.f2prateek.rx.preferences2.Preference;
import kotlin.jvm.internal.Intrinsics;
import com.cyvatro.android.feedback.FeedbackPreferences;
import com.jakewharton.rxrelay2.BehaviorRelay;

public final class RatingPromptManager
{
   public final BehaviorRelay stateSubject;
   public NetworkMonitor connection;
   public FeedbackPreferences feedbackPreferences;
   public final int minAccountCount;
   public final int minLaunchCount;
   public PackageManager packageManager;
   public final long promptIntervalDays;
   public final Clock clock;
   public SpItemManager spItemManager;
   
   /**
    * Defaults: at least 183 days after the last prompt or install, at least 10 counted calls and
    * at least 10 web accounts.
    */
   public RatingPromptManager() {
      this.clock = new Clock(TimeSources.SYSTEM);
      this.promptIntervalDays = 183L;
      this.minLaunchCount = 10;
      this.minAccountCount = 10;
      this.stateSubject = BehaviorRelay.createDefault(PromptState.INITIAL);
   }
   
   public final FeedbackPreferences getFeedbackPreferences() {
      final FeedbackPreferences feedbackPreferences = this.feedbackPreferences;
      if (feedbackPreferences != null) {
         return feedbackPreferences;
      }
      // An unassigned dependency fails fast with an uninitialized-property exception naming it.
      Intrinsics.throwUninitializedPropertyAccessException("feedbackPreferences");
      throw null;
   }
   
   public final void resetPromptState() {
      // Clears the showing flag and stored count and stamps the current time as the last prompt,
      // so the interval check starts over from now.
      this.getFeedbackPreferences().getShowing().delete();
      this.getFeedbackPreferences().getUnlockCount().delete();
      this.getFeedbackPreferences().getLastTime().set(Timestamp.now().toEpochMillis());
      this.stateSubject.accept(PromptState.INITIAL);
   }
   
   public final void checkAndShowPrompt() {
      try {
         final Preference<Integer> unlockCount = this.getFeedbackPreferences().getUnlockCount();
         // The count grows on every call, even when the state check or the checks below stop the
         // prompt.
         unlockCount.set(((Number)unlockCount.get()).intValue() + 1);
         if (!Intrinsics.areEqual(this.stateSubject.getValue(), PromptState.INITIAL)) {
            return;
         }
         // The eligibility checks only run while the showing flag is unset
         if (!(Boolean)this.getFeedbackPreferences().getShowing().get()) {
            final Object load = this.getFeedbackPreferences().getUnlockCount().get();
            final int intValue = ((Number)load).intValue();
            final PackageManager packageManager = this.packageManager;
            if (packageManager == null) {
               Intrinsics.throwUninitializedPropertyAccessException("packageManager");
               throw null;
            }
            final long firstInstallTime = packageManager.getPackageInfo("com.cyvatro.android", 0).firstInstallTime;
            final Long lastTime = (Long)this.getFeedbackPreferences().getLastTime().get();
            // A lastTime of 0 or less means no recorded prompt, so install time is the base. For
            // example, if the app was installed 100 days ago with no prompt, base plus 183 days is
            // still after now, and the method returns.
            final Timestamp ofEpochMillis = Timestamp.ofEpochMillis((0L >= lastTime.longValue() ? Long.valueOf(firstInstallTime) : lastTime).longValue());
            ExecutorHolder.requireNonNull(this.clock, "clock");
            if (ofEpochMillis.plus(this.promptIntervalDays, TimeUnit.DAYS).compareTo(Timestamp.ofEpochMillis(System.currentTimeMillis())) >= 0) {
               return;
            }
            final NetworkMonitor connection = this.connection;
            if (connection == null) {
               Intrinsics.throwUninitializedPropertyAccessException("connection");
               throw null;
            }
            if (!connection.isConnected() || intValue < this.minLaunchCount) {
               return;
            }
            final SpItemManager spItemManager = this.spItemManager;
            if (spItemManager == null) {
               Intrinsics.throwUninitializedPropertyAccessException("spItemManager");
               throw null;
            }
            if (spItemManager.getWebAccounts().size() < this.minAccountCount || (Boolean)this.getFeedbackPreferences().getRated().get()) {
               return;
            }
         }
         ExecutorHolder.post(new StartActivityTask(this, 6));
      }
      catch (Throwable t) {
         // getPackageInfo can throw a checked name-not-found exception; it and any other failure
         // leave here undeclared.
         throw rethrow(t);
      }
   }
   
   public final void onNeverAsk() {
      this.getFeedbackPreferences().getShowing().delete();
      // Setting rated blocks later prompts at the rated check, which runs whenever the showing
      // flag is unset.
      this.getFeedbackPreferences().getRated().set(Boolean.TRUE);
      this.stateSubject.accept(PromptState.INITIAL);
   }
   
   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
      throw (T)thrown;
   }
}
