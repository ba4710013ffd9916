/*
 * Callback for the async load of the trusted device count on the security dashboard. It takes a
 * count or an exception and first checks that the view generation, container view and unlock token
 * captured when the load started still match the fragment; stale results are dropped. On success
 * it fills a row with the count text, an icon and a click handler, then shows the row. A cancelled
 * load ends silently, and any other error is logged.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatro.android.logging.SpLog;

import java.util.concurrent.CancellationException;
import java.util.function.BiConsumer;

public final class ImageLoadCallback implements BiConsumer {
    public final SecurityDashboardFragment fragment;
    public final long viewGeneration;
    public final View expectedContainer;
    public final long expectedAppManagerUnlock;
    public final View expectedParent;

    public ImageLoadCallback(SecurityDashboardFragment fragment, long viewGeneration, View expectedContainer,
            long expectedAppManagerUnlock, View expectedParent) {
        this.fragment = fragment;
        this.viewGeneration = viewGeneration;
        this.expectedContainer = expectedContainer;
        this.expectedAppManagerUnlock = expectedAppManagerUnlock;
        this.expectedParent = expectedParent;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        Integer num = (Integer) obj;
        Exception exc = (Exception) obj2;
        SecurityDashboardFragment fragment = this.fragment;
        long currentGeneration = fragment.viewGeneration;
        // Ignore results for a view or unlock session that is no longer current.
        if (this.viewGeneration == currentGeneration && fragment.O == this.expectedContainer && fragment.appManager.isCurrentUnlock(this.expectedAppManagerUnlock)) {
            if (exc == null) {
                // The click handler is attached only on success, so a failed or stale load leaves
                // the row without one.
                ClickHandler clickHandler = new ClickHandler(fragment, 13);
                View view = this.expectedParent;
                ImageView imageView = (ImageView) view.findViewById(ViewIds.propertyIcon);
                TextView textView = (TextView) view.findViewById(ViewIds.propertyText);
                // The count is formatted into the active-devices string resource.
                textView.setText(view.getContext().getResources().getString(StringResourceIds.security_dashboard_active_devices, num));
                Drawable okIcon = DrawableUtils.loadDrawable(view.getContext(), DrawableResources.ic_ok);
                okIcon.setTint(view.getContext().getColor(ColorResources.security_dashboard_chart_good_color));
                Drawable cancelIcon = DrawableUtils.loadDrawable(view.getContext(), DrawableResources.ic_cancel);
                cancelIcon.setTint(view.getContext().getColor(ColorResources.security_dashboard_chart_ignored_color));
                // A positive count shows the ok icon in the good color; zero or a negative count
                // shows the cancel icon in the ignored color, so 3 shows ok and 0 shows cancel.
                imageView.setImageDrawable(num.intValue() > 0 ? okIcon : cancelIcon);
                view.setOnClickListener(clickHandler);
                // 0 is View.VISIBLE; the row becomes visible only after its text, icon and
                // listener are set.
                view.setVisibility(0);
                return;
            }
            if (exc instanceof CancellationException) {
                return;
            }
            // Only failures for the current view are logged; stale failures are dropped without a
            // log entry.
            SpLog.logError("Could not load trusted device count", exc);
        }
    }
}
