/*
 * Supplies device identity and locale data, and each getter recomputes its value on every call.
 * The id stays stable: it is read from PublicValueManager under "uuid", and only when absent is a
 * random UUID generated and stored there, so later calls and restarts get the same id. The manager
 * must be injected before getDeviceId runs, as only that getter reads it.
 */
package com.cyvatro.android.core.data;

import android.os.Build;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.misc.AndroidModel;

import java.util.Locale;
import java.util.UUID;

import unnamed.StringUtils5;

public class Device {
    private static final String KEY_UUID = "uuid";
    private static final boolean EMULATE_NEW_DEVICE = false;

    private String deviceId;
    private String deviceName;
    private String language;
    private String osType;

    PublicValueManager publicValueManager;

    private void initDeviceId() {
        deviceId = publicValueManager.getPublicValue(KEY_UUID);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            publicValueManager.setPublicValue(KEY_UUID, deviceId);
        }
    }

    private void initDeviceName() {
        String model = AndroidModel.getHumanReadableModel();

        deviceName = model;
    }

    private void initLanguage() {
        Locale locale = CyvaTroApp.getAppLocale();
        String langCode = locale.getLanguage();
        String countryCode = locale.getCountry();
        // The country is appended only when present, e.g. "en" with "US" becomes "en-US".
        if(countryCode != null && !countryCode.isEmpty()){
            langCode = StringUtils5.concatThree(langCode, "-", countryCode);
        }
        int maxLenght = 5;
        // Capped at five characters: "en-US" stays whole, while a six-character code like "fil-PH"
        // becomes "fil-P".
        language = langCode.length() > maxLenght ? langCode.substring(0, maxLenght) : langCode;
    }

    private void initOsType() {
        osType = ("Android/" + Build.VERSION.RELEASE).replace(' ', '_');
    }

    public String getDeviceId () {
        initDeviceId();
        return deviceId;
    }

    public String getDeviceName() {
        initDeviceName();
        return deviceName;
    }

    public String getLanguage() {
        initLanguage();
        return language;
    }

    public String getOsType() {
        initOsType();
        return osType;
    }
}
