/*
 * Expanded-text notification style that reports the androidx style class name and applies bigText
 * to the platform builder held by Context2.
 */
package unnamed;

import android.app.Notification;

public final class BigTextStyleCompat extends ActivityDelegate {

	public CharSequence bigText;

	@Override
	public final String getStyleName() {
		return "androidx.core.app.NotificationCompat$BigTextStyle";
	}

	@Override
	public final void apply(Context2 builder) {
		// The platform style constructor attaches the style to the builder, so the new object
		// needs no reference.
		new Notification.BigTextStyle(
				(Notification.Builder) builder.builder).setBigContentTitle(null).bigText(bigText);
	}

}
