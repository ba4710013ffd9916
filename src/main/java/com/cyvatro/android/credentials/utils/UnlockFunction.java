/*
 * A Function1 that passes its argument, together with the stored ContinuationState, to one of two
 * BiometricHelper$startAppUnlock$1 methods chosen by kind, and returns that method's result.
 */
package com.cyvatro.android.credentials.utils;

import kotlin.jvm.functions.Function1;
import unnamed.ContinuationState;
import unnamed.UnlockResult;

public final class UnlockFunction implements Function1 {

   public final int kind;
   public final ContinuationState target;

   public UnlockFunction(ContinuationState continuationState, int n) {
      this.kind = n;
      this.target = continuationState;
   }

   @Override
   public final Object invoke(Object object) {
      int n = this.kind;
      ContinuationState continuation = this.target;
      switch (n) {
         // kind 0 expects an UnlockResult, and every other kind (for example 1) treats the
         // argument as a Throwable. An argument of the other type throws ClassCastException.
         case 0:
            return BiometricHelper$startAppUnlock$1.onUnlockCompleted(continuation, (UnlockResult) object);
         default:
            return BiometricHelper$startAppUnlock$1.handleUnlockError(continuation, (Throwable) object);
      }
   }
}
