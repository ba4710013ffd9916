/*
 * Recovers which dataset the user picked from an autofill FillEventHistory, provided the event's
 * client state was saved for the same package and a matching URL. getBundle builds that client
 * state with the "pkg" and "url" keys, and getHistoryFillEvent later reads the same keys back. On
 * Android P and newer each event is scanned for its own state. On older versions the history-wide
 * state is checked once and the dataset ID is taken from the newest event via
 * getLatestFillEventHistory.
 */
package com.cyvatro.android.autofill.apis.oreo.tools;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.service.autofill.FillEventHistory;
import android.text.TextUtils;

import com.selvalix.spdb.iface.constants.LinkCompare;
import com.cyvatro.android.autofill.HistoryFillEvent;
import com.cyvatro.android.autofill.tools.StringTool;

import java.util.List;

@TargetApi(Build.VERSION_CODES.O)
public class HistoryTools {

    /**
     * Looks only at the last event in the list; if that event is not a dataset selection, null is
     * returned even when an earlier event was one.
     */
    public static FillEventHistory.Event getLatestFillEventHistory(FillEventHistory historyData) {
        if (historyData == null) {
            return null;
        }
        List<FillEventHistory.Event> eventList = historyData.getEvents();
        if (eventList != null && !eventList.isEmpty()) {
            FillEventHistory.Event eventHistory = eventList.get(eventList.size() - 1);
            if (eventHistory.getType() == FillEventHistory.Event.TYPE_DATASET_SELECTED) {
                return eventHistory;
            }
        }
        return null;
    }

    /**
     * Returns null for null history, no matching state, or a dataset ID that is empty or not all
     * digits; otherwise the ID is parsed, so "12" gives HistoryFillEvent(12) and "a1" is skipped.
     */
    public static HistoryFillEvent getHistoryFillEvent(String pakName, String url, FillEventHistory historyData) {
        if (historyData == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Each event carries its own client state; search from the newest one
            List<FillEventHistory.Event> eventList = historyData.getEvents();

            if (eventList != null && !eventList.isEmpty()) {
                // Walks backwards, so the newest matching selection wins and older ones are never
                // reached.
                for (int i = eventList.size() - 1; i >= 0; i--) {
                    FillEventHistory.Event eventHistory = eventList.get(i);
                    Bundle bundle = eventHistory.getClientState();
                    if (bundle == null) {
                        continue;
                    }
                    if (eventHistory.getType() == FillEventHistory.Event.TYPE_DATASET_SELECTED) {
                        // Both the package name and the URL, compared through LinkCompare, must
                        // match what was stored by getBundle.
                        if (pakName.equals(bundle.getString("pkg")) && LinkCompare.matchesUrl(url, bundle.getString("url"))) {
                            final String dataSetId = eventHistory.getDatasetId();
                            if (!StringTool.isEmpty(dataSetId) && TextUtils.isDigitsOnly(dataSetId)) {
                                return new HistoryFillEvent(Integer.parseInt(dataSetId));
                            }
                        }
                    }
                }
            }
        } else {
            // Before P there is one client state for the whole history rather than one per event.
            final Bundle historyBundle = historyData.getClientState();
            if (historyBundle == null) {
                return null;
            }
            if (pakName.equals(historyBundle.getString("pkg")) && LinkCompare.matchesUrl(url, historyBundle.getString("url"))) {
                // The state is matched first, and only then is the newest event read; a newest
                // event that is not a selection yields null.
                final FillEventHistory.Event eventHistory = getLatestFillEventHistory(historyData);
                final String dataSetId = eventHistory != null ? eventHistory.getDatasetId() : null;
                if (!StringTool.isEmpty(dataSetId) && TextUtils.isDigitsOnly(dataSetId)) {
                    return new HistoryFillEvent(Integer.parseInt(dataSetId));
                }
            }
        }
        return null;
    }

    /**
     * Writes exactly the two keys that getHistoryFillEvent reads, so renaming one here breaks the
     * lookup there.
     */
    public static Bundle getBundle(final String pkg, String url) {
        final Bundle bundle = new Bundle();
        bundle.putString("pkg", pkg);

        bundle.putString("url", url);
        return bundle;
    }
}
