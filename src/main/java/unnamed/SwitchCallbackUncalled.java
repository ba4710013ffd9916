/*
 * Holds one target object and an integer kind, and exposes several unrelated callback entry points
 * that all read those two fields. Each method casts target to the single type it needs, and the
 * methods that switch on kind pick both the cast and the action from it. These include routing
 * credential responses, building objects, handling picker choices, Rx values and predicates.
 * sendRequest performs a complete gzip JSON POST and maps its outcome to a BackendResponse.
 * onModuleInitialized counts down a shared module initialisation. No cast is checked, so an
 * instance must be called only through the method that matches its target type and kind, or a
 * ClassCastException follows.
 */
package unnamed;

import com.cyvatro.android.fragment.AndroidAppInfo;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.Backup.SpBackupManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.selvalix.spdb.iface.enums.SPDBBankAccountType;
import com.cyvatro.android.activity.backup.BackupAllowActivity;
import com.cyvatro.android.activity.preferences.appprotection.AppProtectionPreferenceFragment;
import com.cyvatro.android.autofill.apis.a11y.A11yUiActivity;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.logging.SpLog;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;
import kotlin.enums.EnumEntries;
import kotlin.Unit;
import com.cyvatro.android.dialogs.listdialog.BankAccountTypeSelectionDialog;

/**
 * Members moved aside from SwitchCallback that nothing in the tree calls and that need renamed
 * library copies not in it: Google datatransport's CCT backend request (sendRequest), a
 * biometric SDK's module-initialised listener (onModuleInitialized), the credentials
 * play-services controllers' response forwarding (onResponse), the material drag handle's view
 * action (onViewAction) and Gson's constructor and allocator factories (construct). target and
 * kind are what SwitchCallback held.
 */
public final class SwitchCallbackUncalled {
    /**
     * Shared by every method and cast to a different type in each. Its runtime type must match the
     * method being called and, in the switching methods, the kind.
     */
    public final Object target;
    /**
     * Selects the branch in onResponse, construct, onValue, accept and test. sendRequest,
     * onModuleInitialized, onViewAction, run and onString ignore it.
     */
    public final int kind;

    public SwitchCallbackUncalled(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Returns a BackendResponse of status, redirect URL and requested wait in milliseconds.
     * Connection and encoding failures become 500 and 400 responses instead of exceptions.
     * Example: a 302 with a Location header gives (302, that URL, 0), and a 200 body with a wait
     * value gives (200, null, that wait).
     */
    public BackendResponse sendRequest(MenuItemBinding request) throws IOException {
        BackendConfig config = (BackendConfig) this.target;
        URL url = (URL) request.url;
        // The tag is built by concatenation. The message is logged only when Log.isLoggable allows
        // level 4, which is Log.INFO, for that tag.
        String tag = "TRuntime.".concat("CctTransportBackend");
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        // openConnection does not connect yet. The connection is made when the output stream is
        // requested inside the try below, which is why connection errors are caught there.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Connecting is capped at 30 s; the read timeout comes from the config.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(config.readTimeout);
        // Output must be enabled before getOutputStream can carry the POST body.
        connection.setDoOutput(true);
        // Redirects are not followed here, so 301, 302 and 307 reach the Location check below and
        // are returned to the caller.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
        // The request declares a gzip body to match the GZIPOutputStream below. Accept-Encoding
        // lets the server compress its reply, which is then decompressed only when the reply's
        // Content-Encoding says gzip.
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.apiKey;
        // The API key header is sent only when the request carries a key. A null key leaves the
        // header out.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try {
            // Closing the gzip stream at the end of this block writes the gzip trailer, so the
            // body is complete before getResponseCode below sends it.
            try (OutputStream outputStream = connection.getOutputStream();
                 OutputStream stream = new GZIPOutputStream(outputStream)) {
                DataEncoder encoder = config.encoder;
                BatchedRequest body = (BatchedRequest) request.body;
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
                EncoderConfig encoderConfig = (EncoderConfig) encoder.config;
                // The JSON writer is built from the encoder configuration's object encoders, value
                // encoders, fallback encoder and null policy. The body is therefore serialised by
                // the same rules as the configured DataEncoder.
                JsonValueWriter jsonWriter = new JsonValueWriter(writer, encoderConfig.objectEncoders, encoderConfig.valueEncoders, encoderConfig.fallbackEncoder, encoderConfig.ignoreNullValues);
                jsonWriter.add(body);
                // Closing the JSON writer and flushing its BufferedWriter push all buffered
                // characters into the gzip stream before try-with-resources closes it.
                jsonWriter.close();
                jsonWriter.writer.flush();
            }
        } catch (ConnectException | UnknownHostException e) {
            // An unreachable or unresolvable host becomes status 500 with no redirect URL and zero
            // wait.
            TransportLogging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new BackendResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            // ConnectException and UnknownHostException are IOExceptions too, so the earlier catch
            // must stay first to keep them mapped to 500. Every other IOException raised while
            // writing the body, and any EncodingException, becomes 400.
            TransportLogging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new BackendResponse(400, null, 0L);
        }
        // Exceptions from reading the status or response are not caught here and propagate to the
        // caller.
        int responseCode = connection.getResponseCode();
        String statusTag = "TRuntime.".concat("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        TransportLogging.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        TransportLogging.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
        // Redirects are handed back to the caller instead of being followed
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String location = connection.getHeaderField("Location");
            // A malformed Location value makes new URL throw, and that exception propagates to the
            // caller.
            return new BackendResponse(responseCode, new URL(location), 0L);
        }
        // Non-redirect errors carry no wait time; only a 200 body is parsed for one.
        if (responseCode != 200) {
            return new BackendResponse(responseCode, null, 0L);
        }
        try (InputStream inputStream = connection.getInputStream();
             InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
            // The reply is parsed as a ServerResponse, and its nextRequestWaitMillis becomes the
            // wait in the returned response.
            long waitMillis = ServerResponse.parse(new BufferedReader(new InputStreamReader(stream))).nextRequestWaitMillis;
            return new BackendResponse(responseCode, null, waitMillis);
        }
    }

    /**
     * target must be an AtomicInteger that starts at the number of modules expected to report.
     * Example: with 3 modules, the calls leave 2, 1 and 0, and only the third sets
     * ModuleRegistry.ready. This holds even if only one of the three was ready.
     */
    public void onModuleInitialized(ModuleRecord moduleRecord, BiometricModule biometricModule) {
        AtomicInteger remaining = (AtomicInteger) this.target;
        // A null module counts as not ready, so it is never registered but still counts down.
        boolean ready = biometricModule != null && biometricModule.isReady();
        int decrementAndGet = remaining.decrementAndGet();
        Log.d("app", "BiometricAuthenticationBiometricInitListener.initListener: '" + moduleRecord.name + "' moduleReady: " + ready + " remains: " + decrementAndGet);
        if (ready) {
            // Only ready modules are registered; the count still drops for the others.
            ModuleRegistry.modules.put(moduleRecord, biometricModule);
        }
        // The flag is set only by the call that brings the count to exactly zero, even if no
        // module was ready, so each module must report once.
        if (decrementAndGet == 0) {
            ModuleRegistry.ready = true;
        }
        // The flag is shared and never reset here. Once it is set, this and every later call logs
        // the ready message, including a call that drives the count below zero.
        if (ModuleRegistry.ready) {
            Log.d("app", "BiometricAuthenticationBiometricAuthentication ready");
        }
    }

    /**
     * obj is passed through unchanged as the response. target is cast per kind, so kind 27 needs a
     * ResultHolder target and every other kind needs a CallbackDispatcher.
     */
    public void onResponse(Object obj) {
        int i = kind;
        Object obj2 = target;
        // Kinds 25 to 28 pick the controller. Any other kind goes to the create-password
        // controller, and only kind 27 expects a ResultHolder target.
        switch (i) {
            case 25:
                CreateDigitalCredentialController.d((CallbackDispatcher) obj2, obj);
                return;
            case 26:
                CreatePasswordCredentialController.m((CallbackDispatcher) obj2, obj);
                return;
            case 27:
                CreatePublicKeyCredentialController.u((ResultHolder) obj2, obj);
                return;
            case 28:
                CredentialProviderBeginSignInController.r((CallbackDispatcher) obj2, obj);
                return;
            default:
                CredentialProviderCreatePasswordController.f((CallbackDispatcher) obj2, obj);
                return;
        }
    }

    /**
     * The view argument is ignored. The result is whatever c() returns on the drag handle held in
     * target.
     */
    public boolean onViewAction(View view) {
        return ((BottomSheetDragHandleView) target).c();
    }

    /**
     * For kind 21, target must be a Constructor and is invoked with no arguments. For any other
     * kind, target must be a Class and an instance is allocated through InstanceAllocator.
     * Example: kind 21 with a throwing constructor gives null, while any other kind with an
     * unallocatable class throws.
     */
    public Object construct() {
        int i = kind;
        Object obj = target;
        switch (i) {
            case 21:
                Constructor constructor = (Constructor) obj;
                try {
                    // A null argument array is treated as no arguments. A throwing constructor or
                    // an access failure yields null, but an abstract type rethrows.
                    return constructor.newInstance(null);
                } catch (InstantiationException e) {
                    // An abstract or otherwise uninstantiable type is turned into an unchecked
                    // exception, so the caller gets a failure rather than null.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtils.describe(constructor) + "' with no args", e);
                } catch (InvocationTargetException e2) {
                    // The exception thrown by the constructor itself, taken from getCause, is
                    // reported before null is returned.
                    DebugLog.report("Failed to invoke constructor '" + ReflectionUtils.describe(constructor) + "' with no args", e2.getCause());
                    return null;
                } catch (IllegalAccessException e3) {
                    CloseUtils closeUtils = ReflectionUtils.accessFilter;
                    DebugLog.report("Unexpected IllegalAccessException occurred (Gson 2.14.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e3);
                    return null;
                }
            default:
                Class cls = (Class) obj;
                try {
                    // This allocates without running any constructor, so field initializers do not
                    // run. Any failure is wrapped in a RuntimeException.
                    return InstanceAllocator.allocator.allocateInstance(cls);
                } catch (Exception e4) {
                    throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e4);
                }
        }
    }

    /**
     * Cases moved aside from SwitchCallback.onValue(): kind 11, the auto-lock delay picker's
     * choice, is created only by AppProtectionClickListener (second copy of
     * AppProtectionPreferenceFragment's click lambdas); kind 13, the bank account type picker's
     * choice, was created only by the unnamed picker builder that BankAccountTypeSelectionDialog
     * (the named picker, which takes its own listener) replaces.
     */
    public void onValue(Object obj) {
        // Each kind casts both target and obj to its own types, and a mismatch throws
        // ClassCastException.
        Object obj2 = this.target;
        switch (kind) {
            case 11: {
                PickerCallbacks callbacks = (PickerCallbacks) obj2;
                String key = ((SpListDialogKeyValueItem) obj).getKey();
                // A non-numeric key yields null here. The fallback below is 365 × 24 × 60 =
                // 525600.
                Integer parsed = NumberParseUtils.parseIntOrNull(key);
                // Falls back to a year in minutes when the key is not a number
                int value = parsed != null ? parsed.intValue() : 525600;
                ((ValueHandler) callbacks.onSelected).invoke(value);
                return;
            }
            case 13: {
                PickerCallbacks callbacks = (PickerCallbacks) obj2;
                SpListDialogKeyValueItem item = (SpListDialogKeyValueItem) obj;
                DispatchingCallback callback = (DispatchingCallback) callbacks.onSelected;
                String key = item.getKey();
                // Unlike kind 11, the key is forwarded as the raw string without parsing.
                callback.invoke(key);
                return;
            }
            case 9: {
                AccountLinkBinding binding = (AccountLinkBinding) obj2;
                AndroidAppInfo entry = (AndroidAppInfo) obj;
                DispatchingCallback callback = (DispatchingCallback) binding.callback;
                // Kind 9 forwards the chosen app entry object itself, not a key.
                callback.invoke(entry);
                return;
            }
            default: {
                // Every kind other than 9, 11 and 13 lands here. It expects a SelectionTarget
                // target and a key item as obj, and forwards the item's key unchanged.
                SelectionTarget selectionTarget = (SelectionTarget) obj2;
                SpListDialogKeyValueItem item = (SpListDialogKeyValueItem) obj;
                KeyCallback callback = (KeyCallback) selectionTarget.callback;
                String key = item.getKey();
                callback.invoke(key);
                return;
            }
        }
    }

    // Moved from SwitchCallback: nothing in the tree creates a SwitchCallback handed on as a
    // session operation, string listener, value callback or filter, nor accept kinds 0, 7, 8 or the
    // NetworkMonitor default (the tree creates kinds 1 and 12 only, as vault operation and result callback).
    public void run() {
        ((PendingTask) this.target).run();
    }

    /**
     * s is passed to the dialog together with the host's context. The key the user picks travels
     * through the dialog's listener into the kind 8 callback bound to this host.
     */
    public void onString(String s) {
        TypePickerHost host = (TypePickerHost) this.target;
        // The chosen type's key goes to the host's field (DispatchingCallback kind 8).
        DispatchingCallback onSelected = new DispatchingCallback(host, 8);
        // The lambda casts the callback's return value to Unit, so DispatchingCallback.invoke must
        // return Unit or null here, or the cast throws when a key is chosen.
        new BankAccountTypeSelectionDialog(host.context, s, key -> (Unit) onSelected.invoke(key)).show();
    }

    public void accept(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0: {
                A11yUiActivity activity = (A11yUiActivity) obj2;
                Log.e("SpLog", "A11yUiActivity: dialog dismissed");
                // The empty response is sent only once, and not while the activity is finishing.
                if (!activity.responseSent) {
                    Log.e("SpLog", "A11yUiActivity: Send empty response because of user close showAppUnsafe dialog");
                    if (!ActivityState.isFinishing(activity)) {
                        activity.runOnUiThread(new ActivityTask(activity, 1));
                    }
                }
                return;
            }
            case 7:
                ((AppAccountFragment) obj2).currentEntry = (AndroidAppInfo) obj;
                return;
            case 8: {
                AppProtectionPreferenceFragment fragment = (AppProtectionPreferenceFragment) obj2;
                Throwable error = (Throwable) obj;
                // error must be non-null, since getMessage is called on it directly.
                SpLog.log("Failed to set protection method: " + error.getMessage());
                // The failure is only logged; refreshing re-reads the preferences rather than
                // keeping the attempted choice.
                fragment.refreshPreferences();
                return;
            }
            default: {
                NetworkMonitor monitor = (NetworkMonitor) obj2;
                try {
                    ConnectivityManager connectivityManager = monitor.connectivityManager;
                    NetworkInfo activeNetworkInfo;
                    if (connectivityManager != null) {
                        // A missing ConnectivityManager is treated the same as having no active
                        // network.
                        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    } else {
                        activeNetworkInfo = null;
                    }
                    boolean connected = monitor.isConnected();
                    // With no active network this stays false, so losing the network is detected
                    // only through the connected flag.
                    boolean networkChanged = activeNetworkInfo != null && !activeNetworkInfo.equals(monitor.lastNetworkInfo);
                    // Notify listeners with a delay so quick successive changes are coalesced
                    if (monitor.status.active.get() && (networkChanged || connected != monitor.lastConnected)) {
                        // The new state is stored before posting, so the next callback compares
                        // against it and an unchanged state posts nothing.
                        monitor.lastNetworkInfo = activeNetworkInfo;
                        monitor.lastConnected = connected;
                        Handler handler = MainThread.handler;
                        NetworkChangeTask changeTask = monitor.changeTask;
                        // Removing the pending task before posting keeps at most one queued, and
                        // each change within 1000 ms restarts the delay.
                        handler.removeCallbacks(changeTask);
                        handler.postDelayed(changeTask, 1000L);
                    }
                } catch (Throwable e) {
                    // Any failure while reading network state is logged and swallowed, so this
                    // callback never throws to its caller.
                    SpLog.logException(e);
                }
                return;
            }
        }
    }

    /**
     * Both branches behave the same way. A non-null argument is passed to target's predicate, and
     * the returned Boolean is unboxed. A null result from the predicate throws
     * NullPointerException on unboxing.
     */
    public boolean test(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 3:
                // This throws NullPointerException for a null argument before the predicate runs.
                obj.getClass();
                return ((Boolean) ((ObjectPredicate) obj2).invoke(obj)).booleanValue();
            default:
                obj.getClass();
                return ((Boolean) ((ObjectPredicate) obj2).invoke(obj)).booleanValue();
        }
    }
}
