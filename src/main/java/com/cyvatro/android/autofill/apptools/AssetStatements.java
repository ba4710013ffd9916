/*
 * Finds the web URLs an app declares through its "asset_statements" manifest meta-data. It reads
 * the "include" entry of each JSON object in the statement array. getAssociatedUrlsForPkg first
 * returns the list cached in AppsPref under "assets"; only when that is empty does it read the
 * meta-data. The meta-data can be a string resource ID or inline JSON, and either is parsed by
 * getIncludes. The result is written back to the cache.
 */
package com.cyvatro.android.autofill.apptools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.autofill.tools.AppsPref;
import com.cyvatro.android.autofill.tools.StringTool;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.JsonHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssetStatements {

    /**
     * Returns an empty list for empty or unparsable input; entries without an "include" value add
     * nothing, so [{"include":"u1"},{"other":1}] gives ["u1"].
     */
    public static List getIncludes(String json) {
        final List<String> included = new ArrayList<>();
        try {
            if (!StringTool.isEmpty(json)) {
                final JSONArray jsonArray = new JSONArray(JsonHelper.fixJsonArrayAsString(json));
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element has its own try, so one bad element is logged and skipped while
                    // the rest are still read.
                    try {
                        final JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            final String url = JsonHelper.getString(jsonObject, "include");
                            if (url != null) {
                                included.add(url);
                            }
                        }
                    } catch (Throwable e) {
                        SpLog.logException(e);
                    }
                }
            }
        } catch (Throwable e) {
            SpLog.logException(e);
        }
        return included;
    }

    /**
     * An empty cached list counts as not cached, so packages without statements are re-read from
     * the manifest on every call.
     */
    public static HashSet getAssociatedUrlsForPkg(PkgInfo pkgInfo) {

        HashSet urls = new HashSet(AppsPref.getInstance().getList(pkgInfo, "assets"));

        if (!urls.isEmpty())
            return urls;

        try {
            Context ctx = CyvaTroApp.getAppContext();
            PackageManager pm = ctx.getPackageManager();
            BaseBundle metaData = pm.getApplicationInfo(pkgInfo.getPkgName(), PackageManager.GET_META_DATA).metaData;

            if (metaData != null) {
                Object assetStatements = metaData.get("asset_statements");

                if (assetStatements != null) {

                    // An Integer value is treated as a string resource ID in the target app's own
                    // resources.
                    if (assetStatements instanceof Integer) {
                        String jsonStr = pm.getResourcesForApplication(pkgInfo.getPkgName()).getString((Integer) assetStatements);

                        List<String> urlList = getIncludes(jsonStr);
                        urls.addAll(urlList);
                    } else if ((assetStatements instanceof String) && (((String) assetStatements).startsWith("{") || ((String) assetStatements).startsWith("["))) {
                        List<String> assets = getIncludes((String) assetStatements);
                        urls.addAll(assets);
                    } else {
                        SpLog.logException(new IllegalArgumentException("The asset_statements for " + pkgInfo.getPkgName() + "  has type " + assetStatements.getClass() + " and value '" + assetStatements.toString() + "'"));
                    }
                }
            }
        } catch (Throwable e) {
            SpLog.logException(e);
        }

        // The set is stored even when reading failed or found nothing, overwriting the cache with
        // an empty list.
        AppsPref.getInstance().setList(pkgInfo, "assets", new ArrayList<String>(urls));

        return urls;
    }
}
