/*
 * Sits between fill and save requests and LegacyAutofillEngine, deciding which one-time codes a
 * package is offered. Codes arrive from the OtpCodes observable into a shared map keyed by code. A
 * second shared map records, per package, when a fill finished. getRecentOtpCodes drops codes
 * older than TIMEOUT and returns the rest only if the same package was filled within that window.
 * onFinished records the fill, removes the codes it used, and hands the request back to its
 * response interface.
 */
package com.cyvatro.android.autofill.legacy;

import android.app.Application;

import com.cyvatro.android.autofill.AutofillRequest;
import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.autofill.interfaces.AutofillResponseInterface;
import com.cyvatro.android.autofill.interfaces.AutofillSaveRequestInterface;
import com.cyvatro.android.autofill.otp.OtpCode;
import com.cyvatro.android.autofill.otp.OtpCodes;
import com.cyvatro.android.autofill.windowtree.model.WindowStructure;
import com.cyvatro.android.core.SpUserPresence;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.LRUMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.threeten.bp.Instant;

@Singleton
public class AutofillAPICompetitiveManager implements OnRequestFinished {
    /**
     * A window of 90 000 ms (90 seconds), used both for how fresh a code must be and for how
     * recent a fill must be.
     */
    public final long TIMEOUT = 90 * 1000;
    /**
     * Static, so shared by every instance; each put or remove is synchronized, and the loops below
     * iterate over HashMap copies so concurrent writes do not disturb them.
     */
    public static Map lastFilledAPI = Collections.synchronizedMap(new LRUMap<>(20));
    /**
     * Keyed by the code string, so a repeated code replaces the earlier entry and its timestamp.
     */
    public static Map otpCodeLRUMap = Collections.synchronizedMap(new LRUMap<>(20));
    @Inject Application context;
    @Inject SpUserPresence spUserPresence;

    @Inject
    public AutofillAPICompetitiveManager(final OtpCodes otpCodes) {
        // Null or empty emissions are ignored, and existing entries are never cleared here, so
        // codes accumulate until they expire or are used.
        otpCodes.getOtpCodeObservable().subscribe(result -> {
            if (result != null && !result.isEmpty()) {
                for (OtpCode code : result) {
                    otpCodeLRUMap.put(code.getCode(), code);
                }
            }
        });
    }


    /**
     * Example: with TIMEOUT at 90 s, a code stamped 60 s ago is kept, and one stamped 120 s ago is
     * removed from the shared map.
     */
    public final List getRecentOtpCodes(PkgInfo pkgInfo) {
        List codes = new ArrayList();
        List toInvalidatePkg = new ArrayList();

        long now = Instant.now().toEpochMilli();
        Map otpLRUCopy = new HashMap(otpCodeLRUMap);
        for (Object packageKey : otpLRUCopy.keySet()) {
            OtpCode otpCode = (OtpCode) otpLRUCopy.get(packageKey);
            if (otpCode == null) {
                continue;
            }
            if ((now - otpCode.getTimestamp().toEpochMilli()) <= TIMEOUT) {
                codes.add(otpCode);
            } else {
                toInvalidatePkg.add(otpCode);
            }
        }

        // Expired codes are pruned from the shared map even when the package check below then
        // returns an empty list.
        for (Object packageInfo : toInvalidatePkg) {
            otpCodeLRUMap.remove(((OtpCode) packageInfo).getCode());
        }
        // Fresh codes are withheld from any package without a fill in the last TIMEOUT
        // milliseconds.
        if (!isFillingOccurredMinuteAgo(pkgInfo)) {
            return new ArrayList();
        }
        return codes;
    }

    public void processSaveRequest(PkgInfo packageNameHash, WindowStructure windowStructure, AutofillSaveRequestInterface saveRequestInterface) {
        SpLog.log("AutofillAPICompetitiveManager: processSaveRequest()");
        LegacyAutofillEngine.processSaveRequest(context, getRecentOtpCodes(packageNameHash), packageNameHash, saveRequestInterface, windowStructure);
    }

    public void processFillRequest(PkgInfo packageNameHash, WindowStructure windowStructure, AutofillResponseInterface autofillResponseInterface) {
        // Passes this manager as the OnRequestFinished callback, which links the engine to
        // onFinished below.
        LegacyAutofillEngine.processFillRequest(context, getRecentOtpCodes(packageNameHash), packageNameHash, autofillResponseInterface, windowStructure, this);
    }

    public final boolean isFillingOccurredMinuteAgo(PkgInfo pkgInfo) {
        long now = Instant.now().toEpochMilli();
        Map lastFilledAPICopy = new HashMap(lastFilledAPI);

        for (Object packageInfo : lastFilledAPICopy.keySet()) {
            // A linear scan using PkgInfo.equals over a copy, not a direct lookup; any matching
            // entry at most TIMEOUT old gives true.
            if (pkgInfo.equals((PkgInfo) packageInfo) && ((now - ((Instant) lastFilledAPICopy.get(packageInfo)).toEpochMilli()) <= TIMEOUT)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onFinished(AutofillRequest autofillRequest) {
        // A skipped response leaves presence, fill time and codes untouched, but the result is
        // still delivered below.
        if (!autofillRequest.getShouldSkipResponse()) {
            spUserPresence.notifyAboutUserPresence();
            lastFilledAPI.put(autofillRequest.getRequestHolder().getPkgInfo(), Instant.now());
            // Codes carried by the request are removed so the same code is not offered again.
            for (OtpCode otpCode : autofillRequest.getOtpCodes()) {
                otpCodeLRUMap.remove(otpCode.getCode());
            }
        }
        autofillRequest.getRequestHolder().getAutofillResponseInterface().onAutoFillResult(autofillRequest);
    }

}
