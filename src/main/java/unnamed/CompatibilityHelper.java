/*
 * Static one-call wrappers around newer Android platform APIs. They cover the accessibility
 * timeout, navigation bar contrast, saving styleable attribute data for a coordinator layout, TLS
 * session tickets and executor-based service binding.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.net.ssl.SSLSockets;
import android.util.AttributeSet;
import android.view.Window;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.concurrent.Executor;

import javax.net.ssl.SSLSocket;

public abstract class CompatibilityHelper {
   public static int getRecommendedTimeout(AccessibilityManager manager) {
      // The 10000 ms is returned when no accessibility timeout applies.
      return manager.getRecommendedTimeoutMillis(10000, AccessibilityManager.FLAG_CONTENT_CONTROLS | AccessibilityManager.FLAG_CONTENT_TEXT);
   }

   public static void disableNavBarContrast(Window window) {
      window.setNavigationBarContrastEnforced(false);
   }

   public static void saveStyleableAttributes(CoordinatorLayout layout, Context context, int[] styleable, AttributeSet attrs, TypedArray array, int defStyleRes) {
      // Passes 0 as the default style attribute and defStyleRes as the style resource.
      // saveStyleableAttributesAlt swaps which of the two is supplied.
      layout.saveAttributeDataForStyleable(context, styleable, attrs, array, 0, defStyleRes);
   }

   public static void enableSessionTickets(SSLSocket socket) {
      SSLSockets.setUseSessionTickets(socket, true);
   }

   public static boolean bindServiceWithExecutor(Context context, Intent intent, Executor executor, ServiceConnection connection) {
      // The binding flags are passed as the fixed value 4225. The result is the platform's answer
      // to whether the bind was accepted.
      return context.bindService(intent, 4225, executor, connection);
   }

   public static void saveStyleableAttributesAlt(CoordinatorLayout layout, Context context, int[] styleable, AttributeSet attrs, TypedArray array, int defStyleAttr) {
      layout.saveAttributeDataForStyleable(context, styleable, attrs, array, defStyleAttr, 0);
   }
}
