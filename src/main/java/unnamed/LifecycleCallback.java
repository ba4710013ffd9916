/*
 * Lifecycle observer that delivers stored results to a callback for one key. With kind 0 it
 * manages an ActivityResultRegistry entry: on start it registers the contract and callback and
 * flushes any pending results, on stop it drops the callback, and on destroy it unregisters the
 * key. Any other kind delivers a FragmentManager's stored result bundle on start, and on destroy
 * it detaches itself and removes the key's listener.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class LifecycleCallback implements LifecycleEventObserver {
   public final int kind;
   public final Object target;
   public final String key;
   public final Object callback;
   public final Object host;

   public LifecycleCallback(Object target, String key, Object callback, Object host, int kind) {
      this.kind = kind;
      this.target = target;
      this.key = key;
      this.callback = callback;
      this.host = host;
   }

   @Override
   public final void onStateChanged(LifecycleOwner source, LifecycleEvent event) {
      int kind = this.kind;
      Object host = this.host;
      Object callback = this.callback;
      String key = this.key;
      Object target = this.target;
      switch(kind) {
      case 0: {
         ActivityResultContract contract = (ActivityResultContract) host;
         ActivityResultCallback resultCallback = (ActivityResultCallback) callback;
         ActivityResultRegistry registry = (ActivityResultRegistry) target;
         if (LifecycleEvent.ON_START.equals(event)) {
            HashMap keyToCallback = registry.keyToCallback;
            Bundle pendingResults = registry.pendingResults;
            HashMap pendingLaunchResults = registry.pendingLaunchResults;
            // The callback is registered on each start and removed on stop, so the key has a
            // registered callback only between those two events.
            keyToCallback.put(key, new ResultPair(contract, resultCallback));
            // A pending launch result is already parsed and goes to the callback as it is. It is
            // removed before the call, so it is delivered once.
            if (pendingLaunchResults.containsKey(key)) {
               Object parsed = pendingLaunchResults.get(key);
               pendingLaunchResults.remove(key);
               resultCallback.onActivityResult(parsed);
            }

            // A raw ActivityResult saved in the bundle still needs the contract to parse its
            // result code and data.
            ActivityResult result = (ActivityResult) pendingResults.getParcelable(key);
            if (result != null) {
               pendingResults.remove(key);
               resultCallback.onActivityResult(contract.parseResult(result.resultCode, result.data));
            }
         } else if (LifecycleEvent.ON_STOP.equals(event)) {
            registry.keyToCallback.remove(key);
         } else if (LifecycleEvent.ON_DESTROY.equals(event)) {
            registry.unregister(key);
         }
         return;
      }
      default: {
         FragmentManager fragmentManager = (FragmentManager) target;
         Map results = fragmentManager.results;
         if (event == LifecycleEvent.ON_START) {
            Bundle bundle = (Bundle) results.get(key);
            // The stored bundle is removed after the listener runs, so each stored result reaches
            // the listener once. Nothing happens when no result is stored for the key.
            if (bundle != null) {
               ((FragmentResultListener) callback).onFragmentResult(bundle, key);
               results.remove(key);
               if (FragmentManager.isLoggable(2)) {
                  Log.v("FragmentManager", "Clearing fragment result with key " + key);
               }
            }
         }

         // This is a separate check, not an else. On destroy the observer detaches itself and the
         // key's listener is dropped.
         if (event == LifecycleEvent.ON_DESTROY) {
            ((AttachmentBinding) host).detach(this);
            fragmentManager.resultListeners.remove(key);
         }
         return;
      }
      }
   }
}
