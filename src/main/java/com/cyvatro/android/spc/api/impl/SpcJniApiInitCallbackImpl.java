/*
 * Answers the native side's requests for device and app facts, and stores or protects values on
 * its behalf. Device facts come from the Device passed in, key/value storage and local sync go to
 * the SpcManager's helpers, and encryption uses the AES key held in the app's credentials. Crypto
 * failures are logged and rethrown as SpcException with code 6. Lookups such as getLicense,
 * getPackageId and getTempFileName instead log the error and fall back to an empty string, null or
 * a random name.
 */
package com.cyvatro.android.spc.api.impl;

import android.content.Context;
import android.text.TextUtils;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.R;
import com.cyvatro.android.core.data.Device;
import com.cyvatro.android.core.enc.AesJavaProvider;
import com.cyvatro.android.core.enc.SpCryptoException;
import com.cyvatro.android.core.enc.SpCryptoInvalidKeyException;
import com.cyvatro.android.core.enc.SpcAesKey;
import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spc.api.ifc.SpcJniApiInitCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.SecureRandom;

import com.cyvatro.android.misc.NagScreenInfo;
import com.cyvatro.android.misc.NagScreenManager;
import unnamed.StringResourceIds;
import unnamed.VisibilityPropagation;

public class SpcJniApiInitCallbackImpl implements SpcJniApiInitCallback {
    /**
     * Used only to build the fallback file name in getTempFileName.
     */
    private final SecureRandom random = new SecureRandom();

    private final SpcManager spcManager;
    private final Device device;

    public SpcJniApiInitCallbackImpl(SpcManager spcManager, Device device) {
        this.spcManager = spcManager;
        this.device = device;
    }

    @Override
    public ConfirmAuthContainer confirmAuth(String confirmationType) {
        // The local-sync callbacks confirmAuth, pinGenerated and sendPacket forward directly to
        // spcManager.getLocalSync().
        return spcManager.getLocalSync().confirmAuth(confirmationType);
    }

    @Override
    public byte[] decryptWithMasterPassword(byte[] data) throws SpcException {
        try {
            SpcAesKey masterKey = CyvaTroApp.getInstance()
                    .getSpAppManager().getSpCredentials().getSpcAesKey();
            // A fresh 16-byte IV is built the same way in both encrypt methods, so data
            // round-trips as long as the same key and PKCS7 padding are used.
            byte[] initializationVector = new byte[16];

            return AesJavaProvider.getInstance().decryptData(masterKey.getKey(), data, initializationVector, AesJavaProvider.Padding.PKCS7);
        } catch (SpCryptoException | SpCryptoInvalidKeyException e) {
            SpLog.logException(e);
            throw new SpcException(6, e);
        }

    }

    @Override
    public byte[] encryptWithMasterPassword(byte[] data) throws SpcException {
        // The key lookup sits outside the try, and only SpCryptoException is caught, so a runtime
        // exception while fetching credentials reaches the caller without being wrapped.
        SpcAesKey masterKey = CyvaTroApp.getInstance()
                .getSpAppManager().getSpCredentials().getSpcAesKey();
        byte[] initializationVector = new byte[16];
        try {
            return AesJavaProvider.getInstance().encryptData(masterKey.getKey(), data, initializationVector, AesJavaProvider.Padding.PKCS7);
        } catch (SpCryptoException e) {
            SpLog.logException(e);
            throw new SpcException(6, e);
        }
    }

    @Override
    public byte[] encryptWithNewPassword(byte[] data, XString newPassword) throws SpcException {
        byte[] initializationVector = new byte[16];

        // The key is built from the stored username and the new password, not from the current
        // master key, so the output is tied to the new password.
        SpcAesKey masterKey = new SpcAesKey(CyvaTroApp.getInstance()
                .getSpAppManager().getSpCredentials().getUsername(), newPassword.toString());
        try {
            return AesJavaProvider.getInstance().encryptData(masterKey.getKey(), data, initializationVector, AesJavaProvider.Padding.PKCS7);
        } catch (SpCryptoException e) {
            SpLog.logException(e);
            throw new SpcException(6, e);
        }
    }

    @Override
    public String getDeviceId() {
        return device.getDeviceId();
    }

    @Override
    public String getDeviceName() {
        return device.getDeviceName();
    }

    @Override
    public String getLanguage() {
        return device.getLanguage();
    }

    @Override
    public GetLicenseCont getLicense() {
        // Starts as an empty string so that a failed lookup still returns a container; the first
        // GetLicenseCont field is always an empty string.
        String licenseType = "";

        try {
            // Keeps SpcException valid in the catch clause below.
            if (false) {
                throw (SpcException) null;
            }

            licenseType = spcManager.getLicenseType();
        } catch (SpcException e) {
            SpLog.logException(e);
        }

        return new GetLicenseCont("", licenseType);
    }

    @Override
    public String getOsType() {
        return device.getOsType();
    }

    @Override
    public String getPackageId() {
        Context context = CyvaTroApp.getInstance();
        InputStream packageIdStream = null;

        try {
            // The resource is read as UTF-8, and closing the reader also closes this stream.
            packageIdStream = context.getResources().openRawResource(R.raw.packageid);

            BufferedReader reader = new BufferedReader(new InputStreamReader(packageIdStream, "UTF-8"));
            String packageId = null;

            // The first line not starting with "##" holds the package id.
            while (true) {
                String line = reader.readLine();

                if (line == null) {
                    break;
                }

                if (line.startsWith("##")) {
                    continue;
                }

                packageId = line;

                break;
            }

            reader.close();

            // Null is returned when the resource has no non-comment line, when that line is empty,
            // or when reading fails; for example, the lines "## note" then "abc" give "abc".
            if (!TextUtils.isEmpty(packageId)) {
                return packageId;
            }
        } catch (Exception e) {
            SpLog.logException(e);
        }

        return null;
    }

    @Override
    public String getPublicValue(String key) {
        // Public and secure values are kept by separate SpcManager managers, and the getters and
        // setters here only forward to them.
        return spcManager.getPublicValueManager().getPublicValue(key);
    }

    @Override
    public String getTempFileName() {
        try {
            // createTempFile guarantees a unique name in the cache directory, and the file is
            // deleted right away, so the caller receives a path to a file that does not exist yet.
            File file = File.createTempFile("SPCAgent_", ".temp", CyvaTroApp.getInstance().getCacheDir());
            String name = file.getAbsolutePath();

            file.delete();

            return name;
        } catch (Exception e) {
            // Something went wrong, generate a random filename in the cache directory.
            SpLog.logException(e);

            // nextInt can be negative, which gives names like SPCAgent_-42.temp; uniqueness is not
            // checked on this path.
            return CyvaTroApp.getInstance().getCacheDir().getAbsolutePath() + File.separator + "SPCAgent_" + random.nextInt() + ".temp";
        }
    }

    @Override
    public String getSecureValue(String key) {
        return spcManager.getSecureValueManager().getSecureValue(key);
    }

    @Override
    public void nagScreenNotification(int eventType, int eventValue, int repeatCount, String operation, String nagId, String param) {
        final NagScreenManager nagScreenManager = (NagScreenManager) VisibilityPropagation.getAppComponent().nagScreenManagerProvider.get();
        // Lower-cased with the app locale and trimmed, so " Start " matches "start"; any other
        // operation is only logged, and a null operation throws NullPointerException.
        operation = operation.toLowerCase(CyvaTroApp.getAppLocale()).trim();

        NagScreenInfo nagScreenInfo = new NagScreenInfo(eventType, eventValue, repeatCount, nagId, param);
        SpLog.logInfo(nagScreenInfo.toString());

        // "start" keeps the nag until the service finishes it; "finish" forgets it and cancels its
        // timer.
        if (operation.equals("start")) {
            nagScreenManager.addNagScreen(nagScreenInfo);
        } else if (operation.equals("finish")) {
            nagScreenManager.removeNagScreen(nagScreenInfo);
        }
    }

    @Override
    public void pinGenerated(String pin) {
        spcManager.getLocalSync().pinGenerated(pin);
    }

    @Override
    public void setPublicValue(String key, String value) {
        spcManager.getPublicValueManager().setPublicValue(key, value);
    }

    @Override
    public void setSecureValue(String key, String value) {
        spcManager.getSecureValueManager().setSecureValue(key, value);
    }

    @Override
    public void sendPacket(String destPlatform, String destPin, String data) {
        spcManager.getLocalSync().sendPacket(destPlatform, destPin, data);
    }

    @Override
    public String getClientVersion() {
        // Reported as the localized client name followed by a fixed version suffix.
        return CyvaTroApp.getInstance().getString(StringResourceIds.client_name) + "/8.11.1.7212";
    }
}
