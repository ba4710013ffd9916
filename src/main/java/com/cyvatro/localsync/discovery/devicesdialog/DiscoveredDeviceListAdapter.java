/*
 * Renders each discovered device as a list row showing its name in fixed colors and an icon chosen
 * from the device's icon value. The constructor must inject the drawable helper before any row is
 * drawn, because getView calls it for every row.
 */
package com.cyvatro.localsync.discovery.devicesdialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.localsync.discovery.DiscoveredDevice;

import java.util.List;

import javax.inject.Inject;

public class DiscoveredDeviceListAdapter extends ArrayAdapter<DiscoveredDevice> {
	@Inject public SPItemsDrawables spitemDrawables;

	public final Activity activity;

	public DiscoveredDeviceListAdapter(Activity activity, List<DiscoveredDevice> deviceList) {
		super(activity, R.layout.localsync_list, deviceList);

		this.activity = activity;

		// This call sets spitemDrawables, which getView relies on when it builds each icon.
		InjectorKt.getAppInjector(activity).inject(this);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		DiscoveredDevice applistitem = super.getItem(position);

		LayoutInflater inflater = activity.getLayoutInflater();
		// A new row is inflated on every call, and the recycled view passed in is ignored. Passing
		// false for attachToRoot leaves adding the row to its parent to the list.
		View rowView = inflater.inflate(R.layout.localsync_list, parent, false);

		TextView textView = (TextView) rowView.findViewById(R.id.ls_text);
		textView.setText(applistitem.getName());

		textView.setTextColor(Color.parseColor("#0192d1"));
		textView.setHighlightColor(Color.parseColor("#7f7f7f"));

		ImageView imageView = (ImageView) rowView.findViewById(R.id.ls_icon);
		imageView.setImageDrawable(spitemDrawables.getAppAccountType(activity, applistitem.getIcon(), null));

		return rowView;
	}
}
