package com.cyvatro.android.spsl.api.helpers;

import android.text.TextUtils;

import com.cyvatro.android.logging.SpLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Holds the enumeration timestamp string that is exchanged with the native layer.
 */
public class SpslTs {
	String ts;

	public SpslTs(String ts) {
		setTs(ts);
	}

	public void setTs(String ts) {
		// A null or empty value becomes Date(0) formatted with this pattern, so toString never
		// returns empty.
		if(TextUtils.isEmpty(ts)){
			ts = new SimpleDateFormat("yyyymmddHHmmssSSS", Locale.US).format(new Date(0));
		}
		final String s = ts;
		SpLog.logInfo("SpslTs: " + s);
		this.ts = s;
	}

	@Override
	public String toString() {
		return ts;
	}
}
