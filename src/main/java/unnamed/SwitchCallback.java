package unnamed;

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

/**
 * One class serves many callback interfaces. kind picks the branch in the methods that switch on
 * it, and target must have the type that branch casts to, or the cast fails. Kinds not listed in a
 * switch fall to its default branch.
 */
public final class SwitchCallback implements ActivityResultCallback, Consumer, VaultOperation.Operation, OnSearchFocusChangedListener, ObjectFilter, ValueSupplier, StringListener, ValueListener, VaultOperation.SessionOperation, DragHandleListener, ValueCallback2 {
    public final int kind;
    public final Object target;

    public SwitchCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((PendingTask) this.target).run();
    }

    @Override
    public void onString(String s) {
        TypePickerHost host = (TypePickerHost) this.target;
        Context context = host.context;
        PickerCallbacks callbacks = new PickerCallbacks(context, s, new DispatchingCallback(host, 8));
        EnumEntries types = BankAccountTypes.entries;
        ArrayList list = new ArrayList<>(IterableUtils.sizeOrDefault(types, 10));
        Iterator iterator = types.iterator();
        while (iterator.hasNext()) {
            SPDBBankAccountType type = (SPDBBankAccountType) iterator.next();
            list.add(new BankAccountTypeItem(type, context, 0));
        }
        // Preselect the item whose key matches the current value
        KeyedItem selected = null;
        // A null or empty value leaves nothing preselected, and the first matching key wins.
        if (s != null && s.length() != 0) {
            for (Object item : list) {
                if (StringMatching.matches(((KeyedItem) item).getKey(), s)) {
                    selected = (KeyedItem) item;
                    break;
                }
            }
        }
        LambdaSwitch labelProvider = new LambdaSwitch(1);
        SelectionDialogBuilder builder = new SelectionDialogBuilder(context);
        builder.title = context.getString(StringRes.type);
        builder.setItems(list);
        builder.labelProvider = labelProvider;
        builder.selectedItem = selected;
        // Kind 13 in onValue forwards the chosen item's key to the picker's onSelected callback.
        builder.listener = new SwitchCallback(callbacks, 13);
        builder.build().show();
    }

    @Override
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
            case 5:
                ((DispatchingCallback) obj2).invoke(obj);
                return;
            case 6:
                ((DispatchingCallback) obj2).invoke(obj);
                return;
            case 7:
                ((AppAccountFragment) obj2).currentEntry = (AppEntry) obj;
                return;
            case 8: {
                AppProtectionPreferenceFragment fragment = (AppProtectionPreferenceFragment) obj2;
                Throwable error = (Throwable) obj;
                SpLog.log("Failed to set protection method: " + error.getMessage());
                // The failure is only logged; refreshing re-reads the preferences rather than
                // keeping the attempted choice.
                fragment.refreshPreferences();
                return;
            }
            case 10:
                ((CallbackDispatcher) obj2).invoke(obj);
                return;
            case 17:
                ((CallbackDispatcher) obj2).invoke(obj);
                return;
            default: {
                NetworkMonitor monitor = (NetworkMonitor) obj2;
                try {
                    ConnectivityManager connectivityManager = monitor.connectivityManager;
                    NetworkInfo activeNetworkInfo;
                    if (connectivityManager != null) {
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
                    SpLog.logException(e);
                }
                return;
            }
        }
    }

    @Override
    public void onResponse(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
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

    @Override
    public boolean onViewAction(View view) {
        return ((BottomSheetDragHandleView) this.target).c();
    }

    @Override
    public void onValue(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 9: {
                AccountLinkBinding binding = (AccountLinkBinding) obj2;
                AppEntry entry = (AppEntry) obj;
                DispatchingCallback callback = (DispatchingCallback) binding.callback;
                callback.invoke(entry);
                return;
            }
            case 11: {
                PickerCallbacks callbacks = (PickerCallbacks) obj2;
                String key = ((KeyedItem) obj).getKey();
                // A non-numeric key yields null here. The fallback below is 365 × 24 × 60 =
                // 525600.
                Integer parsed = StringUtils4.parseIntOrNull(key);
                // Falls back to a year in minutes when the key is not a number
                int value = parsed != null ? parsed.intValue() : 525600;
                ((ValueHandler) callbacks.onSelected).invoke(value);
                return;
            }
            case 13: {
                PickerCallbacks callbacks = (PickerCallbacks) obj2;
                KeyedItem item = (KeyedItem) obj;
                DispatchingCallback callback = (DispatchingCallback) callbacks.onSelected;
                String key = item.getKey();
                callback.invoke(key);
                return;
            }
            default: {
                SelectionTarget selectionTarget = (SelectionTarget) obj2;
                KeyedItem item = (KeyedItem) obj;
                KeyCallback callback = (KeyCallback) selectionTarget.callback;
                String key = item.getKey();
                callback.invoke(key);
                return;
            }
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        BackupAllowActivity activity = (BackupAllowActivity) this.target;
        ActivityResult result = (ActivityResult) obj;
        Intent intent = result.getData();
        Uri data;
        if (intent != null) {
            data = intent.getData();
        } else {
            data = null;
        }
        // -1 is Activity.RESULT_OK. A cancelled picker or a result without a URI disables external
        // storage instead.
        if (result.getResultCode() == -1 && data != null) {
            // 3 is FLAG_GRANT_READ_URI_PERMISSION (1) plus FLAG_GRANT_WRITE_URI_PERMISSION (2).
            // Persisting the grant keeps the stored path usable after a restart.
            activity.getContentResolver().takePersistableUriPermission(data, 3);
            activity.settingsPref.setBackupPath(data.toString());
            activity.settingsPref.setExternalStorageEnabled(true);
            SpBackupManager backupManager = activity.spAppManager.getBackupManager();
            if (backupManager != null) {
                backupManager.syncBackupsWithExternalBackupsDir();
            }
        } else {
            activity.settingsPref.setExternalStorageEnabled(false);
        }
        // The question counts as asked whatever the outcome, and the activity always finishes.
        activity.settingsPref.setBackupWasAsked(true);
        activity.spAppManager.resetBackupManagerAsync();
        activity.finish();
    }

    public BackendResponse sendRequest(MenuItemBinding request) throws IOException {
        BackendConfig config = (BackendConfig) this.target;
        URL url = (URL) request.url;
        String tag = "TRuntime.".concat("CctTransportBackend");
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Connecting is capped at 30 s; the read timeout comes from the config.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(config.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed here, so 301, 302 and 307 reach the Location check below and
        // are returned to the caller.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.apiKey;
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
                JsonValueWriter jsonWriter = new JsonValueWriter(writer, encoderConfig.objectEncoders, encoderConfig.valueEncoders, encoderConfig.fallbackEncoder, encoderConfig.ignoreNullValues);
                jsonWriter.add(body);
                jsonWriter.close();
                jsonWriter.writer.flush();
            }
        } catch (ConnectException | UnknownHostException e) {
            TransportLogging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new BackendResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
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
            return new BackendResponse(responseCode, new URL(location), 0L);
        }
        // Non-redirect errors carry no wait time; only a 200 body is parsed for one.
        if (responseCode != 200) {
            return new BackendResponse(responseCode, null, 0L);
        }
        try (InputStream inputStream = connection.getInputStream();
             InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
            long waitMillis = ServerResponse.parse(new BufferedReader(new InputStreamReader(stream))).nextRequestWaitMillis;
            return new BackendResponse(responseCode, null, waitMillis);
        }
    }

    public void onModuleInitialized(ModuleRecord moduleRecord, BiometricModule biometricModule) {
        AtomicInteger remaining = (AtomicInteger) this.target;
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
        if (ModuleRegistry.ready) {
            Log.d("app", "BiometricAuthenticationBiometricAuthentication ready");
        }
    }

    @Override
    public void run(SPDBManager spdbManager) {
        Function1 callback = (Function1) this.target;
        // The report is made only when the callback returns false.
        if ((Boolean) callback.invoke(spdbManager)) {
            return;
        }
        LambdaSwitch.report("No logins were linked or unlinked");
    }

    @Override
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
