/*
 * Makes one request to a remote service on the calling thread and returns a Bundle in every
 * outcome: either the service's reply or an error bundle from BundleResults. The remote handle is
 * read under the client's lock, and the call itself is made after the lock is released.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.DeadObjectException;

import java.util.concurrent.Callable;

public final class ServiceCallTask implements Callable {
   public final ServiceClient service;
   public final int apiVersion;
   public final String packageName;
   public final String featureName;
   public final Bundle params;

   public ServiceCallTask(ServiceClient service, int apiVersion, String packageName, String featureName, Deferred resultHandle, Bundle params) {
      this.service = service;
      this.apiVersion = apiVersion;
      this.packageName = packageName;
      this.featureName = featureName;
      this.params = params;
   }

   @Override
   public final Object call() {
      ServiceClient client = this.service;
      int apiVersion = this.apiVersion;
      String packageName = this.packageName;
      String featureName = this.featureName;
      Bundle params = this.params;

      BaseBundle bundle;
      try {
         RemoteService remote;
         synchronized(client.lock) {
            remote = client.remoteService;
         }

         // If no remote service is currently set, it replies with code 107 and the disconnected
         // result without attempting a call.
         if(remote == null) {
            return BundleResults.errorBundle(107, ResultCodes.serviceDisconnected);
         }

         String ownPackage = client.context.getPackageName();
         // Sends this app's own package name along with the target package, feature and
         // parameters.
         return ((RemoteServiceProxy)remote).request(apiVersion, ownPackage, packageName, featureName, params);
      } catch (DeadObjectException e) {
         ResultCode code = ResultCodes.serviceDisconnected;
         String details = ErrorDetails.describe(e);
         bundle = BundleResults.errorBundle(5, code);
         if(details != null) {
            // The details are attached only when describe returns non-null, so the bundle may
            // carry no log details.
            bundle.putString("ADDITIONAL_LOG_DETAILS", details);
         }
      } catch (Exception e) {
         ResultCode code = ResultCodes.serviceError;
         String details = ErrorDetails.describe(e);
         bundle = BundleResults.errorBundle(5, code);
         if(details != null) {
            bundle.putString("ADDITIONAL_LOG_DETAILS", details);
         }
      }

      return bundle;
   }
}
