/*
 * Builds a device-picker dialog over a growing list. create links an adapter to the items list and
 * sets up the click handlers. addItem then appends each found device and refreshes the rows, so
 * create must run before addItem. Picking a row closes the dialog, shows a toast naming the device
 * and passes the device's uid to the listener. The refresh button asks the listener to retry.
 */
package com.cyvatro.localsync.discovery.devicesdialog;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;

import com.cyvatro.android.R;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.localsync.discovery.DiscoveredDevice;

import java.util.ArrayList;
import java.util.List;

public class DiscoveredDevicesDialog {
    /**
     * The adapter is backed by this same list, so adding here and then notifying the adapter is
     * how new rows appear.
     */
    public final List<DiscoveredDevice> items = new ArrayList<>();
    @Deprecated
    public SPDialog dialog;
    public ArrayAdapter<DiscoveredDevice> adapter;

    public interface Listener {
        void deviceSelected(String uid);
        void retry();
    }

    public void create(final Activity activity, final Listener listener) {
        dialog = new SPDialog(activity);
        adapter = new DiscoveredDeviceListAdapter(activity, items);

        dialog.setItems(adapter, (parent, view, position, id) -> {
            // Position indexes items directly, which holds because the adapter shows this list in
            // the same order.
            final DiscoveredDevice device = items.get(position);
            dialog.dismiss();

            SpDialogs.showToast(activity, activity.getString(R.string.start_sync_with_devices, device.getName()),
                    false, SpDialogs.ToastStyle.INFO);

            listener.deviceSelected(device.getUid());
        });

        dialog.setNeutralButton(activity.getString(R.string.localsync_refresh_devices), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.retry();
            }
        });
        dialog.setPositiveButton(activity.getResources().getString(R.string.close), null);
        dialog.setTitle(activity.getResources().getString(R.string.available_devices));
    }

    public void addItem (final DiscoveredDevice device) {
        items.add(device);
        adapter.notifyDataSetChanged();
    }
}
