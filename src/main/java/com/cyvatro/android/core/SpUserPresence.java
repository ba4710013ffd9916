/*
 * Reacts to signs that the user is present. notifyAboutUserPresence restarts the autolock
 * countdown through SpAutolock.keepAliveUnlocked, dismisses snackbars and pushes a Unit into the
 * optimizations check's relay. The two collaborators are fixed at construction and also define
 * equality, hashing and the text form, in the manner of a value record.
 */
package com.cyvatro.android.core;

import com.cyvatro.android.misc.SpDialogs;

import com.cyvatro.android.autofill.apis.a11y.conflicts.AppOptimizationsCheck;

import java.util.Objects;

import kotlin.Unit;

import unnamed.Strings;
import kotlin.Unit;

public final class SpUserPresence extends Strings {
  private final AppOptimizationsCheck appOptimizationsCheck;
  private final SpAutolock spAutolock;

  public SpUserPresence(
      AppOptimizationsCheck appOptimizationsCheck,
      SpAutolock spAutolock) {
    this.appOptimizationsCheck = appOptimizationsCheck;
    this.spAutolock = spAutolock;
  }

  public AppOptimizationsCheck appOptimizationsCheck() {
    return appOptimizationsCheck;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SpUserPresence)) {
      return false;
    }

    SpUserPresence other = (SpUserPresence) o;
    return Objects.equals(this.appOptimizationsCheck, other.appOptimizationsCheck)
        && Objects.equals(this.spAutolock, other.spAutolock);
  }

  @Override
  public final int hashCode() {
    // Combines the two field hashes as 31*(31*0+h1)+h2, which uses the same fields that equals
    // compares.
    int hash = 0;
    hash = 31 * hash + Objects.hashCode(appOptimizationsCheck);
    hash = 31 * hash + Objects.hashCode(spAutolock);
    return hash;
  }

  public void notifyAboutUserPresence() {
    // If SpAppManager blocks keep-alive, this step does nothing, but the snackbar dismissal and
    // the relay emission still happen.
    spAutolock.keepAliveUnlocked();
    SpDialogs.dismissSnackbars();
    // Emits one Unit per call, so each presence signal reaches the relay's subscribers.
    appOptimizationsCheck.checkRelay.accept(Unit.INSTANCE);
  }

  public SpAutolock spAutolock() {
    return spAutolock;
  }

  @Override
  public final java.lang.String toString() {
    // The literal is never empty, so it always splits into the two field names, which are paired
    // by index with the values in the array below.
    String[] toStringFields = "appOptimizationsCheck;spAutolock".length() == 0 ? new String[0] : "appOptimizationsCheck;spAutolock".split(";");
    Object[] object = new Object[]{appOptimizationsCheck, spAutolock};
    StringBuilder tsb = new StringBuilder("SpUserPresence");
    tsb.append('[');
    for (int i = 0; i < toStringFields.length; i++) {
      tsb.append(toStringFields[i]).append('=').append(object[i]);
      if (i != toStringFields.length - 1) {
        tsb.append(", ");
      }
    }
    return tsb.append(']').toString();
  }
}
