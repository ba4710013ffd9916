/*
 * Returns SharedPreferences, routing the default "<package>_preferences" name to the app's default
 * preferences and any other name to that named file.
 */
package com.cyvatro.android.misc.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesProvider {

    /**
     * Always resolves to the default preferences, since it passes that exact name.
     */
    public static SharedPreferences getCustomSharedPreferences(Context context){
        return getCustomSharedPreferences(
                context,
                context.getPackageName() + "_preferences", Context.MODE_PRIVATE
        );
    }

    public static SharedPreferences getCustomSharedPreferences(Context context, String spName, int mode) {
        // A null spName throws here, and mode is unused on this branch.
        if(spName.equals(context.getPackageName() + "_preferences")){
            //get default file of app
            return PreferenceManager.getDefaultSharedPreferences(context);
        }else{
            return context.getSharedPreferences(spName, mode);
        }
    }

}
