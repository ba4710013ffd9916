/*
 * Holds one history entry for display. The timestamp is kept as given, while the password and URL
 * are kept only as the byte arrays XHelper.getXoredBytes produces and are turned back into strings
 * by XHelper.getUnxoredString in each getter.
 */
package com.cyvatro.android.misc.passgen;

import android.text.TextUtils;

import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.logging.SpLog;

import org.json.JSONObject;

public class PassHistoryItem {

    public long timestamp;
    public byte [] password;
    public byte [] url;

    public PassHistoryItem() {

        }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getPassword() {
        return XHelper.getUnxoredString(password);
    }

    public void setPassword(String password) {
        this.password = XHelper.getXoredBytes(password);
    }

    public String getUrl() {
        return XHelper.getUnxoredString(url);
    }

    public void setUrl(String url) {
        this.url = XHelper.getXoredBytes(url);
    }

    @Override
    public String toString() {

        try {

            // create json record
            JSONObject rec = new JSONObject();
            rec.put("timestamp", String.valueOf(getTimestamp()));
            // This JSON uses the key pwd, whereas PassHistory stores the password under the key
            // password.
            rec.put("pwd", getPassword());
            rec.put("url", TextUtils.isEmpty(getUrl()) ? "" : getUrl());

            return rec.toString();

        } catch (Exception e) {
            SpLog.logException(e);
            return super.toString();
        }


    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (!(obj instanceof  PassHistoryItem)) return false;
        PassHistoryItem other = (PassHistoryItem) obj;
        // Equality compares the JSON forms, so two items with the same timestamp, password and URL
        // are equal; an empty URL is written as an empty string either way.
        return this.toString().equals(other.toString());
    }
}
