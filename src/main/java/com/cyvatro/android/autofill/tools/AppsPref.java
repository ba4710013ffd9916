/*
 * Stores string lists per package in encrypted shared preferences named "autofill_verifiers",
 * reached through one lazily created shared instance. Every read and write first runs an expiry
 * check, which wipes the stored list once fourteen days have passed since it was last stamped.
 * Keys combine a caller key with the package's unique id, so lists for different packages never
 * collide.
 */
package com.cyvatro.android.autofill.tools;

import android.content.SharedPreferences;

import com.normevio.compat.utils.ContextProvider;
import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.Instant;

public class AppsPref {
  public SharedPreferences preferences;
  public static AppsPref pref;

  /**
   * The timestamp lives under "tsLastChecked-" plus the full key; with no timestamp the default 0
   * makes the deadline fourteen days after the epoch, so the first call for a key always clears it
   * and stamps it with the current time.
   */
  public final void checkExpired(String key) {
    Instant tsLastChecked;
    tsLastChecked = Instant.ofEpochMilli(preferences.getLong("tsLastChecked-" + key, 0) + TimeUnit.DAYS.toMillis(14));
    if (Instant.now().isAfter(tsLastChecked)) {
      SpLog.logError("AppsPref.clear storage - " + key);
      preferences.edit().remove(key).putLong("tsLastChecked-" + key, Instant.now().toEpochMilli()).apply();
    }
  }

  private AppsPref() {
    preferences = ContextProvider.getCryptoPreferences("autofill_verifiers");
  }

  /**
   * The instance is created on the first call and reused after that, so all callers share one
   * preferences object.
   */
  public static AppsPref getInstance() {
    if (pref == null) {
      pref = new AppsPref();
    }
    return pref;
  }

  public final String getSuffix(PkgInfo pkgInfo) {
    return "-" + pkgInfo.getUniquePkgId();
  }

  /**
   * Null entries are dropped and duplicates collapse in the set, so saving ["a", null, "a"] stores
   * only {"a"}.
   */
  public void setList(PkgInfo pkgInfo, String key, List<String> list) {
    checkExpired(key + getSuffix(pkgInfo));
    Set<String> set = new HashSet<>();
    for (String s : list) {
      if (s != null) {
        set.add(s);
      }
    }
    preferences.edit().putStringSet(key + getSuffix(pkgInfo), set).apply();
  }

  /**
   * Returns a sorted copy of the stored set, or an empty list when nothing is stored or the expiry
   * check has just cleared it.
   */
  public List<String> getList(PkgInfo pkgInfo, String key) {
    checkExpired(key + getSuffix(pkgInfo));
    List<String> list = new ArrayList<>();
    try {
      Set<String> set = preferences.getStringSet(key + getSuffix(pkgInfo), new HashSet<>());
      list.addAll(set);
      Collections.sort(list);
    } catch (NullPointerException e) {
      //clear pref and when next NPE not occur
      preferences.edit().putStringSet(key + getSuffix(pkgInfo), new HashSet<>()).apply();
    }
    return list;
  }
}
