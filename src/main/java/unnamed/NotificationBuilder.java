/*
 * Collects notification settings in public fields and a held platform Notification, then build2
 * turns them into a platform Notification through a Context2 wrapper holding a
 * Notification.Builder. An optional style (ActivityDelegate), linked both ways by setStyle,
 * applies itself to the wrapper before the build, and its class name is written into the built
 * notification's extras. setFlag edits the flag bits of the held Notification directly.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

public final class NotificationBuilder {

    public final Notification notification;
    public final Context context;
    public final ArrayList actions;
    public final ArrayList people;
    public final ArrayList invisibleActions;
    public final boolean showWhen;
    public final ArrayList extraActions;
    public CharSequence contentTitle;
    public ActivityDelegate style;
    public CharSequence contentText;
    public Bundle extras;
    public boolean ongoing;
    public boolean localOnly = false;
    public int number;
    public PendingIntent contentIntent;
    public String groupKey;
    public PendingIntent fullScreenIntent;
    public String channelId;
    public int priority = 0;
    public RemoteViews bigContentView;
    public RemoteViews contentViewDefault;
    public int color = 0;

    public NotificationBuilder(Context context, String channelId) {
        this.actions = new ArrayList();
        this.people = new ArrayList();
        this.showWhen = true;
        this.invisibleActions = new ArrayList();

        this.notification = new Notification();
        this.context = context;
        this.channelId = channelId;
        this.notification.when = System.currentTimeMillis();
        this.notification.audioStreamType = -1;
        this.number = 0;
        this.extraActions = new ArrayList();
        this.ongoing = true;
    }

    /**
     * Caps text at 5120 characters. For example, a 6000-character title comes back as its first
     * 5120 characters, while shorter text and null are returned unchanged.
     */
    public static CharSequence truncateText(CharSequence text) {
        if (text == null) {
            return text;
        } else {
            return text.length() > 5120 ? text.subSequence(0, 5120) : text;
        }
    }

    public final Notification build2() {
        Context2 compatBuilder = new Context2(this);
        NotificationBuilder owner = (NotificationBuilder)compatBuilder.owner;
        ActivityDelegate currentStyle = owner.style;
        if (currentStyle != null) {
            currentStyle.apply(compatBuilder);
        }

        // The cast requires Context2's platformBuilder to be a Notification.Builder, or a
        // ClassCastException is thrown.
        Notification builtNotification = ((Notification.Builder)compatBuilder.platformBuilder).build();
        // A set contentViewDefault replaces whatever content view the platform build produced.
        if (owner.contentViewDefault != null) {
            builtNotification.contentView = owner.contentViewDefault;
        }

        if (currentStyle != null) {
            owner.style.getClass();
        }

        if (currentStyle != null) {
            Bundle notificationExtras = builtNotification.extras;
            if (notificationExtras != null) {
                // The built notification's extras can be null, in which case the style's class
                // name is not recorded.
                notificationExtras.putString("androidx.core.app.extra.COMPAT_TEMPLATE", currentStyle.getClassName());
            }
        }

        return builtNotification;
    }

    /**
     * Sets or clears the bits of mask. For example, flags 0101 with mask 0010 and true gives 0111;
     * flags 0101 with mask 0100 and false gives 0001.
     */
    public final void setFlag(int mask, boolean value) {
        if (value) {
            this.notification.flags = mask | this.notification.flags;
        } else {
            this.notification.flags = ~mask & this.notification.flags;
        }

    }

    /**
     * Links style and builder both ways. The recursive call returns at once because style already
     * equals the argument. Passing null while a different style is set throws NullPointerException
     * after style has already been cleared.
     */
    public final void setStyle(ActivityDelegate notificationStyle) {
        if (this.style != notificationStyle) {
            this.style = notificationStyle;
            if (notificationStyle.data != this) {
                notificationStyle.data = this;
                this.setStyle(notificationStyle);
            }
        }

    }
}
