/*
 * Stores unencrypted strings in the default shared preferences under keys prefixed with "public_",
 * keeps an in-memory XString cache of every key read or written, and announces each change through
 * a relay that callers observe via changedKeysObservable.
 */
package com.cyvatro.android.core.data;

import com.jakewharton.rxrelay2.PublishRelay;
import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyvatro.android.core.enc.XString;

import java.util.HashMap;
import java.util.Map;

import unnamed.KeyParameters;
import io.reactivex.Observable;
import unnamed.Strings;

public class PublicValueManager {

    public static final String KEY_EXPIRATION = "Expiration";
    public static final String KEY_LICTYPE = "LicType";

    private final SharedPreferences sharedPreferences;
    private final Map<String, XString> cacheMap = new HashMap<>();
    private final PublishRelay changedKeys = PublishRelay.create();

    public PublicValueManager(Application application){
        this.sharedPreferences = KeyParameters.getDefaultPreferences(application);
    }

    public Observable changedKeysObservable(){
        // hide() exposes only the Observable side, so subscribers cannot push keys themselves.
        return changedKeys.hide();
    }

    public String getPublicValue(String key){
        String storedKey = Strings.concatTwo("public_", key);

        if(cacheMap.containsKey(storedKey))
            return cacheMap.get(storedKey).toString();

        String value = sharedPreferences.getString(storedKey, null);
        // Absent values are cached too, so each key reaches preferences at most once until it is
        // set again.
        cacheMap.put(storedKey, new XString(value));
        return value;
    }

    public void setPublicValue(String key, String value){
        String storedKey = Strings.concatTwo("public_", key);

        cacheMap.remove(storedKey);
        cacheMap.put(storedKey, new XString(value));
        // A null or empty value deletes the preference instead of storing it, while the cache
        // still holds what was given.
        if(!TextUtils.isEmpty(value))
            sharedPreferences.edit().putString(storedKey, value).apply();
        else
            sharedPreferences.edit().remove(storedKey).apply();
        // Subscribers receive the caller's key, without the "public_" prefix.
        changedKeys.accept(key);
    }

}
