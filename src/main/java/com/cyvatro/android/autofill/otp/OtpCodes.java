package com.cyvatro.android.autofill.otp;

import android.app.Application;
import android.app.Notification;
import android.service.notification.StatusBarNotification;
import android.view.accessibility.AccessibilityEvent;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.autofill.tools.StringTool;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.clipboardcompat.ClipboardManagerCompat;
import com.cyvatro.android.misc.clipboardcompat.ClipboardManagerCompatFactory;
import com.cyvatro.android.misc.clipboardcompat.OnPrimaryClipChangedListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.threeten.bp.Instant;

/**
 * OtpCodes
 *
 * Main class for monitoring and producing otp data from notifications and the clipboard.
 * It also handles detection of otp code.
 *
 * Detected codes are published via a behavior relay.
 *
 * To get the codes from notifications the notification has to pass several steps:
 * 1. must not be from sticky password
 * 2. must be of type notification or contains notification
 * 3. the feature has to be enabled (either notifications are allowed or feature is allowed in the settings)
 * 4. NotificationParser handles the main parsing of the notification and extracts the texts from it
 * 5. checkForOtp helper method checks the notification text if it contains otp code.
 * 6. if the text contains the otp code value then is produced via onOtpEvent
 */
@Singleton
public class OtpCodes {
    /**
     * First pass: runs of 3 or more digits, spaces or hyphens. Runs made only of separators also
     * match and are rejected later.
     */
    public static final Pattern pattern = Pattern
            .compile("([0-9]|[ -]){3,1000}");
    /**
     * After separators are removed, a code must be 3 to 30 digits.
     */
    public static final Pattern patternFinalCheck = Pattern
            .compile("[0-9]{3,30}");

    /**
     * Starts with an empty list so new subscribers get a value at once; each publish replaces the
     * held list.
     */
    public final BehaviorRelay<List<OtpCode>> otpRelay = BehaviorRelay.createDefault(new ArrayList<>());

    @Inject
    NotificationParser parser;

    @Inject
    OtpFeature otpFeature;

    @Inject
    Application application;

    @Inject
    public OtpCodes() {
    }

    /**
     * method for registering with the behavior relay and returning observable
     * @return observable of the detected otp codes
     */
    public Observable<List<OtpCode>> getOtpCodeObservable() {
        // Every request re-registers the clipboard listener before returning the read-only view of
        // the relay.
        updateClipboardListener();
        return otpRelay.hide();
    }

    public OnPrimaryClipChangedListener clipChangedListener = new OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            checkClipboardOnDemand();
        }
    };
    /**
     * Built from the app context at field initialization, before the injected fields are set.
     */
    public ClipboardManagerCompat clipboard = ClipboardManagerCompatFactory.create(CyvaTroApp.getAppContext());

    /**
     * re-registers the clipboard listener
     */
    public final void updateClipboardListener() {
        // We have to be sure that we have always only one.
        clipboard.removePrimaryClipChangedListener(clipChangedListener);
        clipboard.addPrimaryClipChangedListener(clipChangedListener);
    }

    /**
     * check clipboard on demand for on change event
     */
    public final void checkClipboardOnDemand() {
        // Without text on the clipboard this becomes empty and returns early.
        final CharSequence clipboardData = clipboard.hasText() ? clipboard.getText() : "";
        if (StringTool.isEmpty(clipboardData)) {
            return;
        }
        // Let's check it.
        checkForOtp(clipboardData);
    }


    /**
     * Determines whether the accessibility event contains notification info which can be used.
     *
     * @param event the accessibilyty event for processing
     * @return whether it was handled or not
     */
    public boolean checkForOtpEvent(AccessibilityEvent event) {
        try {
            // Ignore events without a package and our own ones
            if (StringTool.isEmpty(event.getPackageName()) || "com.cyvatro.android".equals(event.getPackageName().toString())) {
                return false;
            }
            // Only notification-state events that carry a Notification are parsed; all others
            // return false.
            if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED
                    && event.getParcelableData() instanceof Notification) {

                // OTP feature has to be enabled
                if (!otpFeature.isEnabled(application)) {
                    // A disabled feature still counts as handled: true is returned, but nothing is
                    // parsed.
                    return true;
                }

                Notification notification = (Notification) event.getParcelableData();

                List notificationTexts = handleNotification(event.getPackageName().toString(), notification);
                onOtpEvent(notificationTexts);
                return true;
            }
        } catch (Throwable e) {
            SpLog.logException(e);
        }
        return false;
    }

    /**
     * Based on statusBarNotification is decided that the notification is OtpCode
     *
     * @param statusBarNotification event from notification listener service
     * @return whether it was actually handled or not
     */
    public boolean checkForOtpEvent(StatusBarNotification statusBarNotification) {
        try {
            // Ignore notifications without a package and our own ones
            if (StringTool.isEmpty(statusBarNotification.getPackageName()) || "com.cyvatro.android".equals(statusBarNotification.getPackageName())) {
                return false;
            }

            // OTP feature has to be enabled
            if (!otpFeature.isEnabled(application)) {
                // As above: true means the notification was consumed, not that a code was found.
                return true;
            }

            Notification notification = statusBarNotification.getNotification();
            List notificationTexts = handleNotification(statusBarNotification.getPackageName(), notification);
            onOtpEvent(notificationTexts);
            return true;
        } catch (Throwable e) {
            SpLog.logException(e);
            return false;
        }
    }

    /**
     * Common method for handling accesibility notification and statusNotification.
     * If the data is not empty then we check for otp.
     *
     * @param packageName  the package of where the notification was generated
     * @param notification the statusnotification content
     * @return always an empty list, detected codes are published directly by checkForOtp
     */
    public final List handleNotification(String packageName, Notification notification) {
        // Collect the different texts
        List<OtpCode> otpCodes = new ArrayList<>();
        if (notification != null) {
            // The package name is the fallback title, so it is also checked for a code.
            List notificationTexts = parser.getNotificationTexts(notification, packageName);
            for (Object textObject : notificationTexts) {
                // Each text is checked on its own, and each hit is published as its own one-code
                // list.
                checkForOtp(((CharSequence) textObject));
            }
        }
        return otpCodes;
    }

    /**
     * Returns the first standalone code, or null. Example: for "Code: 123-456 expires", the run "
     * 123-456 " is trimmed to "123-456". It is bounded by spaces, so the hyphen is stripped and
     * "123456" is returned.
     */
    public final String getOtpFromString(String text) {
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String candidate = matcher.group().trim();
            // The position is taken from the first occurrence of the candidate text in the input.
            int startInText = text.indexOf(candidate);
            int endInText = startInText + candidate.length();
            // The candidate must start the text or follow whitespace, and it must end the text or
            // precede whitespace. For example, "123456." fails because of the period.
            boolean isTrailingCharOk = startInText == 0
                    || (startInText > 0 && Character.isWhitespace(text.charAt(startInText - 1)));
            boolean isEndingCharOk = endInText == text.length()
                    || (endInText < text.length() && Character.isWhitespace(text.charAt(endInText)));

            if (isTrailingCharOk && isEndingCharOk) {
                // The candidate stands alone in the text, drop its separators.
                candidate = candidate.replaceAll("[ -]", "");

                // Let's verify that it really looks like the otp code via second check
                if (patternFinalCheck.matcher(candidate).matches()) {
                    return candidate;
                }
            }
        }
        return null;
    }

    /**
     * publishes the given otp codes if there are any
     */
    public void onOtpEvent(List otpCodes) {
        if (otpCodes == null || otpCodes.isEmpty()) {
            return; // nothing to be done, cuz there is no otp code
        }
        // Let's publish it
        otpRelay.accept(otpCodes);
    }

    // Check clipboard or notification for otp
    public final void checkForOtp(CharSequence data) {
        if (!StringTool.isEmpty(data)) {
            // Trimming lets a code at the very start or end of the text pass the boundary checks.
            String otpCode = getOtpFromString(data.toString().trim());
            if (otpCode != null) {
                List<OtpCode> otpCodes = new ArrayList<>();
                // Timestamped at the moment of detection.
                otpCodes.add(new OtpCode(otpCode, Instant.now()));
                onOtpEvent(otpCodes);
            }
        }
    }

}
