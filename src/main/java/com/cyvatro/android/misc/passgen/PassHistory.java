/*
 * Keeps a password history in memory as a list of JSON records holding a millisecond timestamp
 * string, the password and the URL, and mirrors it to secure storage as one JSON array string
 * under the key password_history. openStorage must run first: it loads and sorts the stored array
 * and sets isOpened, which callers check before other calls. createEntry appends a record,
 * re-sorts and rewrites the whole array. The index getters read the sorted list, so index 0 is the
 * oldest entry. clearStorage empties both the stored value and the list.
 */
package com.cyvatro.android.misc.passgen;

import android.content.Context;
import android.text.TextUtils;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.data.SecureValueManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.JsonHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class PassHistory implements PasswordHistoryInterface {

    public final String name = "password_history";
    /**
     * Raw list of JSONObject records kept sorted by ascending timestamp; the indices used by the
     * getters refer to this order.
     */
    public ArrayList pwrds = new ArrayList();
    public boolean isOpened = false;

    public PassHistory() {
    }



    @Override
    public boolean openStorage(Context application) {

        try {

            // read passwords history from secure storage
            String ph = CyvaTroApp.getAppContext().getSpAppManager().getSecureValueManager().getSecureValue(name);

            // if history has any password (password strings are stored as json string in secure prefs storage)
            if(TextUtils.isEmpty(ph) == false) {

                // clear passwords list and add all passwords stored in secure storage
                pwrds.clear();
                // An empty or missing stored value skips this block, leaving the list as it was
                // and still counting as opened. Malformed content throws and reaches the outer
                // catch, and the list may then hold the records added before the failure.
                JSONArray jsonArray = new JSONArray(ph);
                for (int y = 0; y < jsonArray.length(); y++) {
                    pwrds.add(jsonArray.getJSONObject(y));
                }

                // sort passwords by timestamp from oldest to newest
                Collections.sort(pwrds, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject record1, JSONObject record2) {
                        try {
                            String timestamp1 = JsonHelper.getString(record1, "timestamp");
                            String timestamp2 = JsonHelper.getString(record2, "timestamp");
                            // Timestamps are stored as strings, so each comparison parses them,
                            // and a record whose timestamp does not parse compares equal. Because
                            // Collections.sort is stable, equal records keep their relative order,
                            // e.g. timestamps 300, 100, 200 sort to 100, 200, 300.
                            if (Long.parseLong(timestamp1) < Long.parseLong(timestamp2)) return -1;
                            if (Long.parseLong(timestamp1) > Long.parseLong(timestamp2)) return 1;
                        } catch (Exception ignored) {
                            SpLog.logException(ignored); }
                        return 0;
                    }});
            }


        } catch (Exception e) {
            SpLog.logException(e);
            // Any load failure leaves the history marked closed, so the settings wrapper ignores
            // later save and clear requests.
            isOpened = false;
            return false;
        }


        // password history was loaded - or password history was empty
        isOpened = true;
        return true;
    }

    @Override
    public boolean isOpened() {
        return isOpened;
    }

    @Override
    public boolean createEntry(String password, String url) {

        try {

            // create json record
            JSONObject rec = new JSONObject();
            rec.put("timestamp", String.valueOf(System.currentTimeMillis()));
            rec.put("password", password);
            rec.put("url", TextUtils.isEmpty(url) ? "" : url);

            // add json record with password (and other data) to array
            pwrds.add(rec);

            // sort passwords by timestamp from oldest to newest
            Collections.sort(pwrds, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject record1, JSONObject record2) {
                    try {
                        String timestamp1 = JsonHelper.getString(record1, "timestamp");
                        String timestamp2 = JsonHelper.getString(record2, "timestamp");
                        if (Long.parseLong(timestamp1) < Long.parseLong(timestamp2)) return -1;
                        if (Long.parseLong(timestamp1) > Long.parseLong(timestamp2)) return 1;
                    } catch (Exception ignored) {
                        SpLog.logException(ignored); }
                    return 0;
                }});


            // now fill json array with password history content and store it as json string to secure storage
            SecureValueManager svm = CyvaTroApp.getAppContext().getSpAppManager().getSecureValueManager();
            // The whole list is written each time, replacing the stored array. The new record is
            // already in the in-memory list here, so if the write throws the method returns false
            // while later reads still see the entry.
            JSONArray jsonArray = new JSONArray();
            for (JSONObject pwr : (ArrayList<JSONObject>) pwrds) {
                jsonArray.put(pwr);
            }
            svm.setSecureValue(name, jsonArray.toString());

            return true;

        } catch (Throwable e) {
            SpLog.logException(e);
            return false;
        }
    }



    @Override
    public String getPasswordHistoryEntry(long index) {

        try {

            // The long index is cast to int; an index outside 0 to size minus one throws, is
            // logged and yields null.
            JSONObject jsonObject = (JSONObject) pwrds.get((int)index);
            return JsonHelper.getString(jsonObject, "password");

        } catch (Exception e) {
            SpLog.logException(e);
            return null;
        }
    }

    @Override
    public long getPasswordHistoryEntryTimestamp(long index) {

        try {

            JSONObject jsonObject = (JSONObject) pwrds.get((int)index);
            // Returns -1 when the index is out of range or the stored timestamp does not parse.
            return Long.parseLong(JsonHelper.getString(jsonObject, "timestamp"));

        } catch (Exception e) {
            SpLog.logException(e);
            return -1;
        }
    }


    @Override
    public String getUrlHistoryEntry(long index) {

        try {

            JSONObject jsonObject = (JSONObject) pwrds.get((int)index);
            return JsonHelper.getString(jsonObject, "url");

        } catch (Exception e) {
            SpLog.logException(e);
            return null;
        }
    }

    @Override
    public long getEntryCount() {

        return pwrds.size();

    }

    @Override
    public boolean clearStorage() {
        // The stored value is set to null and the list emptied. isOpened is left unchanged, so
        // entries can be added right after, and the result is true whenever setSecureValue returns
        // without throwing.
        CyvaTroApp.getAppContext().getSpAppManager().getSecureValueManager().setSecureValue(name, null);
        pwrds.clear();
        return true;
    }
}
