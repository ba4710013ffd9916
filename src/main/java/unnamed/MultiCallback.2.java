package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.credentials.providerevents.playservices.ProviderEventsApiProviderPlayServices;
import androidx.credentials.providerevents.playservices.controller.ImportCredentialsController;
import androidx.fragment.app.FragmentActivity;

import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WString;
import com.selvalix.spdb.iface.data.WTimestamp;
import com.selvalix.spdb.iface.enums.SPDBBankAccountType;
import com.selvalix.spdb.iface.fn.FNIdentityValues;
import com.selvalix.spdb.iface.fn.FNLoginHistory;
import com.cyvatro.android.activity.preferences.ignoredField.IgnoredFieldsActivity;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.credentials.CredentialManager;
import com.cyvatro.android.credentials.activity.PasskeyCreateActivity;
import com.cyvatro.android.credentials.activity.PasswordCreateActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * One callback object that implements many interfaces. In methods that switch on it, kind picks
 * the behaviour, and target must be the type that branch casts to. A mismatched kind and target
 * pairing fails with ClassCastException only when the callback fires.
 */
public final class MultiCallback implements ChangeCallback, Listener, ValueCallback2, EventHandler, ResultCallback, Receiver,
        VaultOperation.Operation, Transformer, ResultConsumer, CredentialManager.PasswordCredentialCompletion,
        FNIdentityValues, FNLoginHistory {

    public final int kind;
    public final Object target;

    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Records that at least one login history entry was reported.
    @Override
    public int callback(WLong id, WString value, WTimestamp timestamp, Object obj) {
        ((boolean[]) this.target)[0] = true;
        return 17;
    }

    @Override
    public void onFieldIgnored(int i) {
        IgnoredFieldsActivity ignoredFieldsActivity = (IgnoredFieldsActivity) this.target;
        ignoredFieldsActivity.updateSelectionState(i, ignoredFieldsActivity.adapter.getSelection());
    }

    @Override
    public void accept(Object obj) {
        // Only kinds 12 to 16 and 21 are listed here. Every other kind falls to the default and
        // needs an ActionTrigger target.
        switch (this.kind) {
            case 12:
                ((PromptFlag) this.target).active = false;
                break;
            case 13:
                PasskeyCreateActivity.dispatchUnlockEvent((PasskeyCreateHost) this.target, obj);
                break;
            case 14:
                PasskeyCreateActivity.dispatchUnlockResult((PasskeyCreateHost) this.target, obj);
                break;
            case 15:
                PasswordCreateActivity.acceptUnlockValue((PasswordCreateHost) this.target, obj);
                break;
            case 16:
                PasswordCreateActivity.acceptUnlockEvent((PasswordCreateHost) this.target, obj);
                break;
            case 21:
                ((EventRelayHolder) this.target).relay.accept(UnitValue.INSTANCE);
                break;
            default:
                ((ActionTrigger) this.target).trigger();
                break;
        }
    }

    @Override
    public Object apply(Object obj) {
        // Kinds 9, 20 and 26 are special-cased. Any other kind expects a SourceFactory target.
        switch (this.kind) {
            case 9:
                return (List) ((FunctionAdapter) this.target).invoke(obj);
            case 20:
                return ((ItemCountProvider) this.target).getCount();
            case 26:
                return (Observable2) ((ObservableFactory) this.target).invoke(obj);
            default:
                return (ReactiveSource) ((SourceFactory) this.target).invoke(obj);
        }
    }

    @Override
    public void onValue(Object obj) {
        // Only kinds 2 and 24 are named. Every other kind goes to the c handler with a
        // ProviderCallbackHolder target.
        switch (this.kind) {
            case 2:
                ImportCredentialsController.j((ImportCompletion) this.target, obj);
                break;
            case 24:
                ProviderEventsApiProviderPlayServices.d((ProviderCallbackHolder) this.target, obj);
                break;
            default:
                ProviderEventsApiProviderPlayServices.c((ProviderCallbackHolder) this.target, obj);
                break;
        }
    }

    @Override
    public void onRefresh() {
        ((IdentityFragment) this.target).reload();
    }

    /**
     * Fills one BankAccount field per call, chosen by fieldOrdinal. Ordinals outside 1793 to 1802
     * are ignored, and the result is always 0.
     */
    @Override
    public int callback(WLong id, WLong fieldOrdinal, WString value, WTimestamp timestampMs, WTimestamp serverTimeMs, WTimestamp clientTimeMs, Object obj) {
        BankAccount bankAccount = (BankAccount) this.target;
        // The long ordinal is narrowed to int before matching. Only the low 32 bits are compared.
        switch ((int) fieldOrdinal.getValue()) {
            case 1793:
                // Text fields are stored as the result of XHelper.getXoredBytes, not as the plain
                // string.
                bankAccount.accountNumber = XHelper.getXoredBytes(value.getValue());
                break;
            case 1794:
                bankAccount.accountOwner = XHelper.getXoredBytes(value.getValue());
                break;
            case 1795:
                // Starts from the first enum constant and replaces it only for an all-digit value
                // whose parsed id is a valid index. With three constants, "2" selects index 2,
                // while "5" or "x" keeps the first. The null check must come first because
                // isDigitsOnly is called on the value.
                bankAccount.accountType = SPDBBankAccountType.values()[0];
                if (value.getValue() != null && TextUtils.isDigitsOnly(value.getValue()) && SpdbManager.parseId((int) fieldOrdinal.getValue(), value.getValue()) >= 0 && SpdbManager.parseId((int) fieldOrdinal.getValue(), value.getValue()) < SPDBBankAccountType.values().length) {
                    bankAccount.accountType = SPDBBankAccountType.values()[SpdbManager.parseId((int) fieldOrdinal.getValue(), value.getValue())];
                    break;
                }
                break;
            case 1796:
                bankAccount.address1 = XHelper.getXoredBytes(value.getValue());
                break;
            case 1797:
                bankAccount.address2 = XHelper.getXoredBytes(value.getValue());
                break;
            case 1798:
                bankAccount.address3 = XHelper.getXoredBytes(value.getValue());
                break;
            case 1799:
                bankAccount.address4 = XHelper.getXoredBytes(value.getValue());
                break;
            case 1800:
                bankAccount.address5 = XHelper.getXoredBytes(value.getValue());
                break;
            case 1801:
                bankAccount.city = XHelper.getXoredBytes(value.getValue());
                break;
            case 1802:
                bankAccount.country = XHelper.getXoredBytes(value.getValue());
                break;
        }
        return 0;
    }

    @Override
    public void complete(SecureEntry secureEntry, Exception exc) {
        // Here target is a WeakReference, not an activity.
        PasswordCreateActivity.onPasswordSaved((WeakReference) this.target, secureEntry, exc);
    }

    @Override
    public void onKeyChosen(Object obj) {
        switch (this.kind) {
            case 6:
                ((KeyCallback) ((CallbackHolder) this.target).callback).invoke(((KeyedItem) obj).getKey());
                break;
            case 8: {
                String key = ((KeyedItem) obj).getKey();
                // Falls back to 0 when the key is not a number.
                Integer parsed = StringParsing.toIntOrNull(key);
                int index = parsed != null ? parsed.intValue() : 0;
                ((FunctionAdapter) ((IndexPickerHolder) this.target).onIndexChosen).invoke(index);
                break;
            }
            case 10: {
                String key = ((KeyedItem) obj).getKey();
                ((KeyCallback) ((KeyListenerHolder) this.target).listener).invoke(key);
                break;
            }
            case 19: {
                String key = ((KeyedItem) obj).getKey();
                ((KeySelectionCallback) ((CallbackHolder) this.target).callback).invoke(key);
                break;
            }
            default: {
                String key = ((KeyedItem) obj).getKey();
                UnlockMethod method;
                // valueOf needs an exact constant name. Null, empty and unmatched keys all fall
                // back to MASTERPASSWORD instead of propagating the exception.
                if (key != null && key.length() != 0) {
                    try {
                        method = UnlockMethod.valueOf(key);
                    } catch (IllegalArgumentException e) {
                        method = UnlockMethod.MASTERPASSWORD;
                    }
                } else {
                    method = UnlockMethod.MASTERPASSWORD;
                }
                ((ChoiceCallback) ((UnlockMethodPicker) this.target).onMethodChosen).invoke(method);
                break;
            }
        }
    }

    @Override
    public void onUriPicked(Object obj) {
        // The try block lets checked exceptions from the query or the task pass through
        // sneakyThrow unchanged.
        try {
            switch (this.kind) {
                case 4: {
                    BaseFragment importFileFragment = (ImportFileFragment) this.target;
                    Uri uri = (Uri) obj;
                    // A null Uri ends the call without starting an import.
                    if (uri == null) {
                        return;
                    }
                    FragmentActivity activity = importFileFragment.getHostActivity();
                    // Without a host activity, nothing is queried or started.
                    if (activity == null) {
                        return;
                    }
                    Cursor query = importFileFragment.requireHostContext().getContentResolver().query(uri, null, null, null, null);
                    String displayName;
                    if (query != null) {
                        try {
                            // A missing column (-1) or an empty cursor both leave the display name
                            // empty. The last path segment is then used instead.
                            int columnIndex = query.getColumnIndex("_display_name");
                            if (columnIndex >= 0 && query.moveToFirst()) {
                                displayName = query.getString(columnIndex);
                                if (displayName == null) {
                                    displayName = "";
                                }
                            } else {
                                displayName = "";
                            }
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                CommonUtils.closeFinally(query, th);
                            }
                        }
                        query.close();
                    } else {
                        displayName = "";
                    }
                    // Without a display name the last path segment is used instead.
                    if (displayName.length() == 0) {
                        displayName = uri.getLastPathSegment();
                        if (displayName == null) {
                            displayName = "";
                        }
                    }
                    // The task receives a non-null display name, which is an empty string when
                    // neither the provider nor the Uri path supplies one.
                    CommonUtils.execute(new ExportImportTask(importFileFragment, uri, displayName, activity, 4));
                    break;
                }
                default:
                    PasswordCreateActivity.resolveUnlockResult((PasswordCreateActivity) this.target, (PickerResult) obj);
                    break;
            }
        } catch (Throwable thrown) {
            // The throw form tells the compiler this branch never completes normally. sneakyThrow
            // itself always throws.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onImportFailed(Exception exc) {
        ImportCredentialsController.h((ImportCredentialsController) this.target, exc);
    }

    @Override
    public void run(SpdbManager spdbManager) {
        ((PendingUiCall) this.target).lastResult.refresh();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is, even a
        // checked one.
        throw (T) thrown;
    }
}
