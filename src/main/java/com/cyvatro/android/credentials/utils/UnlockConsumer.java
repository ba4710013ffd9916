/*
 * Adapts an UnlockFunction to an RxJava Consumer, sending each received value to one of two
 * BiometricHelper$startAppUnlock$1 forwarders chosen by kind.
 */
package com.cyvatro.android.credentials.utils;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;

public final class UnlockConsumer implements Consumer {

   public final int kind;
   public final Function1 delegate;

   public UnlockConsumer(Function1 callback, int n) {
      this.kind = n;
      this.delegate = callback;
   }

   @Override
   public final void accept(Object object) {
      int n = this.kind;
      // The cast runs before the switch, so a delegate that is not an UnlockFunction makes every
      // accept throw ClassCastException.
      UnlockFunction unlockFunction = (UnlockFunction) this.delegate;
      switch (n) {
         case 0:
            BiometricHelper$startAppUnlock$1.forwardFirstResult(unlockFunction, object);
            return;
         // Any kind other than 0, for example 1 or -1, lands here.
         default:
            BiometricHelper$startAppUnlock$1.forwardSecondResult(unlockFunction, object);
      }
   }
}
