/*
 * Groups five typed entries kept in one SharedPreferences file named "feedback". The constructor
 * makes one shared observable of that file's key changes and passes it to every PreferenceStorage,
 * so all entries reuse one upstream subscription. Each entry pairs a key with its default value
 * and an adapter.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;

public final class FeedbackPreferences {
   public final PreferenceStorage lastTime;
   public final PreferenceStorage pendingFeedbackMessage;
   public final PreferenceStorage rated;
   public final PreferenceStorage showing;
   public final PreferenceStorage unlockCount;


   public FeedbackPreferences(Application application) {
      // getClass() throws NullPointerException here if application is null, before the preferences
      // lookup.
      application.getClass();
      String name = "feedback";
      SharedPreferences preferences = KeyParameters.getPreferences(application, name);
      NullChecks.checkNotNull(preferences, "preferences == null");
      SearchBarTransitionAdapter keyChanges = new SearchBarTransitionAdapter(preferences, 2);
      SourceObservable observable = new SourceObservable(keyChanges, 0);
      // share() lets the five storages watch one upstream subscription while any of them is
      // subscribed, rather than one each.
      io.reactivex.Observable source = observable.share();
      String lastTimeKey = "lastTime";
      Long defaultTime = Long.valueOf(0L);
      px0 longAdapter = px0.B;
      PreferenceStorage lastTimeStorage = new PreferenceStorage(preferences, lastTimeKey, defaultTime, longAdapter, source);
      this.lastTime = lastTimeStorage;
      PreferenceStorage pendingMessageStorage = new PreferenceStorage(preferences, "pendingFeedbackMessage", "", SettingsHolder.STRING_ADAPTER, source);
      this.pendingFeedbackMessage = pendingMessageStorage;
      // rated and showing both default to false and use the same adapter.
      Boolean defaultFlag = Boolean.FALSE;
      px0 booleanAdapter = px0.l;
      PreferenceStorage ratedStorage = new PreferenceStorage(preferences, "rated", defaultFlag, booleanAdapter, source);
      this.rated = ratedStorage;
      PreferenceStorage showingStorage = new PreferenceStorage(preferences, "showing", defaultFlag, booleanAdapter, source);
      this.showing = showingStorage;
      String unlockCountKey = "unlockCount";
      // unlockCount starts at 0 until a value is stored.
      Integer defaultCount = Integer.valueOf(0);
      SettingsHolder integerAdapter = SettingsHolder.INTEGER_ADAPTER;
      PreferenceStorage unlockCountStorage = new PreferenceStorage(preferences, unlockCountKey, defaultCount, integerAdapter, source);
      this.unlockCount = unlockCountStorage;
   }
}
