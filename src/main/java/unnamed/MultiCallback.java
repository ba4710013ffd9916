/*
 * Acts as one adapter object for many unrelated callback interfaces. Each instance stores a target
 * object and an integer kind, and every callback method casts target to the type that method
 * expects before forwarding to it. Methods that serve several uses switch on kind to choose both
 * the target type and the action. A kind therefore only works with the methods and target type it
 * was created for, and a mismatch surfaces as a ClassCastException. Both fields are final and set
 * in the constructor, so instances carry no other state between calls.
 */
package unnamed;

import com.cyvatro.android.dialogs.listdialog.SpListDialogKeyValueItem;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.acc.AccountBase;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.text.TextUtils;

import androidx.credentials.providerevents.playservices.ProviderEventsApiProviderPlayServices;
import androidx.credentials.providerevents.playservices.controller.ImportCredentialsController;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.cyvatro.android.activity.preferences.ignoredField.IgnoredFieldsActivity;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.credentials.CredentialManager;
import com.cyvatro.android.credentials.activity.PasskeyCreateActivity;
import com.cyvatro.android.credentials.activity.PasswordCreateActivity;
import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WString;
import com.selvalix.spdb.iface.data.WTimestamp;
import com.selvalix.spdb.iface.enums.SPDBBankAccountType;
import com.selvalix.spdb.iface.fn.FNIdentityValues;
import com.selvalix.spdb.iface.fn.FNLoginHistory;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.chromium.support_lib_boundary.WebViewStartUpCallbackBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface;

public final class MultiCallback
    implements WebViewStartUpCallbackBoundaryInterface, ActivityResultListener, PairConsumer, MessageInfoFactory,
        ChangeCallback, Listener, ValueCallback2, EventHandler, ResultCallback, Receiver, VaultOperation.Operation,
        Transformer, ResultConsumer, CredentialManager.PasswordCredentialCompletion, FNIdentityValues, FNLoginHistory
{

    /**
     * Stores the pair every callback dispatches on. Nothing is checked here, so the target's type
     * is only tested when a callback casts it.
     */
    public MultiCallback(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only kind and target are kept; the source argument is not stored.
     */
    public MultiCallback(CallbackSource source, CallbackTarget target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object obj)
    {
        // The target must be the billing proxy activity. Its receiver p gets the result, and the
        // activity is finished at the end.
        ProxyBillingActivityV2 proxybillingactivityv2 = (ProxyBillingActivityV2)target;
        ActivityResult activityresult = (ActivityResult)obj;
        Intent intent = activityresult.data;
        int j = activityresult.resultCode;
        Bundle bundle = intent != null ? intent.getExtras() : null;
        // Any result code other than -1 (Activity.RESULT_OK) is logged and recorded in the extras.
        // For example, resultCode 0 creates or reuses the bundle, sets INTERNAL_LOG_ERROR_REASON
        // to 134 and writes a details string naming 0.
        if(j != -1)
        {
            Bundle bundle1;
            // When the intent carried no extras, a fresh Bundle is made so the error details still
            // reach the receiver.
            if(bundle != null)
                bundle1 = bundle;
            else
                bundle1 = new Bundle();
            BillingLogger.log("ProxyBillingActivityV2", (new StringBuilder()).append("External offer flow finished with resultCode: ").append(j).toString());
            bundle1.putInt("INTERNAL_LOG_ERROR_REASON", 134);
            bundle1.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", (new StringBuilder()).append("External offer flow finished with error resultCode: ").append(j).toString());
            bundle = bundle1;
        }
        // The billing response code is read from the intent separately from resultCode. It is the
        // code sent to the receiver and the one checked for the non-zero log.
        int l = BillingLogger.extract(intent, "ProxyBillingActivityV2").responseCode;
        ResultReceiver resultreceiver = proxybillingactivityv2.p;
        // A missing receiver is only logged; the activity is still finished below.
        if(resultreceiver != null)
            resultreceiver.send(l, bundle);
        else
            BillingLogger.log("ProxyBillingActivityV2", "External offer flow result receiver is null");
        if(l != 0)
            BillingLogger.log("ProxyBillingActivityV2", (new StringBuilder()).append("External offer flow finished with billing responseCode: ").append(l).toString());
        proxybillingactivityv2.finish();
    }

    @Override
    public final MessageInfo messageInfoFor(Class class1)
    {
        // Target is an array of MessageInfoFactory, and only its first two entries are consulted,
        // in order. The first factory that supports the class wins, even if the second supports it
        // too.
        for(int i = 0; i < 2; i++)
        {
            MessageInfoFactory amessageinfofactory[] = (MessageInfoFactory[])target;
            if(amessageinfofactory[i].isSupported(class1))
                return amessageinfofactory[i].messageInfoFor(class1);
        }

        // When neither factory supports the class, throwUnsupported is called with the class name;
        // the null return is reached only if that call returns.
        CompatAdapter.throwUnsupported("No factory is available for message type: ".concat(class1.getName()));
        return null;
    }

    @Override
    public final boolean isSupported(Class class1)
    {
        // Checks the same two entries as messageInfoFor, so true here means messageInfoFor finds a
        // factory.
        for(int i = 0; i < 2; i++)
            if(((MessageInfoFactory[])target)[i].isSupported(class1))
                return true;

        return false;
    }

    @Override
    public final void onSuccess(InvocationHandler invocationhandler)
    {
        // The handler is wrapped as the start-up result interface; requireNonNull makes a null
        // wrap fail at once with NullPointerException.
        WebViewStartUpResultBoundaryInterface webviewstartupresultboundaryinterface = (WebViewStartUpResultBoundaryInterface)SourceUtils.castDelegate(WebViewStartUpResultBoundaryInterface.class, invocationhandler);
        Objects.requireNonNull(webviewstartupresultboundaryinterface);
        List<Throwable> list = webviewstartupresultboundaryinterface.getBlockingStartUpLocations();
        ArrayList list1 = new ArrayList();
        // One ViewModelKey(7) is added per reported blocking location, so list1 has the same size
        // as the location list.
        for(Throwable throwable : list)
            list1.add(new ViewModelKey(7));

        ArrayList arraylist;
        // Async locations are fetched only when ASYNC_STARTUP is enabled. Otherwise the holder
        // receives null for them rather than an empty list.
        if(StartupFeatures.ASYNC_STARTUP.isEnabled())
        {
            List<Throwable> list2 = webviewstartupresultboundaryinterface.getAsyncStartUpLocations();
            arraylist = new ArrayList();
            for(Throwable throwable1 : list2)
                arraylist.add(new ViewModelKey(7));
        } else
        {
            arraylist = null;
        }
        DataSourceHolder datasourceholder = new DataSourceHolder(list1, arraylist, webviewstartupresultboundaryinterface);
        // Target here is a MultiActionHandler whose own target is the LockListener. The task is
        // posted to the main looper, so the listener runs on the UI thread whichever thread
        // reported success.
        LockListener locklistener = (LockListener)((MultiActionHandler)target).target;
        (new Handler(Looper.getMainLooper())).post(new TaskRunnable(20, locklistener, datasourceholder));
    }

    @Override
    public final void accept(Object obj, Object obj1)
    {
        // obj is a GMS client and obj1 is the Completer for the call. Each branch wraps the
        // completer in a binder callback, writes that binder before the target into a parcel, and
        // sends the parcel with its own transaction code. The write order matters because a Parcel
        // is read back in the order it was written.
        switch(kind)
        {
        // Kind 3 sends a TaggedEntry target on the account service with transaction code 2 and
        // callback variant 0.
        case 3: // '\003'
            {
                com.google.android.gms.common.internal.BaseGmsClient accountclient = (AccountClient)obj;
                Completer completer = (Completer)obj1;
                CompletionCallback completioncallback = new CompletionCallback(completer, 0);
                ServiceProxy serviceproxy = (AccountServiceStub)accountclient.h();
                TaggedEntry taggedentry = (TaggedEntry)target;
                Parcel parcel = serviceproxy.obtainBinderParcel();
                int j = ParcelUtils.version;
                parcel.writeStrongBinder(completioncallback);
                ParcelUtils.writeParcelable(parcel, taggedentry);
                serviceproxy.transact(parcel, 2);
                break;
            }

        // Kind 4 sends a TokenEntry target on the connect service with code 3 and callback variant
        // 2.
        case 4: // '\004'
            {
                com.google.android.gms.common.internal.BaseGmsClient connectclient = (ConnectClient)obj;
                Completer completer = (Completer)obj1;
                CompletionCallback completioncallback = new CompletionCallback(completer, 2);
                ServiceProxy serviceproxy = (ConnectServiceStub)connectclient.h();
                TokenEntry tokenentry = (TokenEntry)target;
                Parcel parcel = serviceproxy.obtainBinderParcel();
                int j = ParcelUtils.version;
                parcel.writeStrongBinder(completioncallback);
                ParcelUtils.writeParcelable(parcel, tokenentry);
                serviceproxy.transact(parcel, 3);
                break;
            }

        // Kind 6 sends a TagSource target followed by freshly created CallExtras on the identity
        // credential service, with code 5 and adapter variant 5.
        case 6: // '\006'
            {
                Completer completer = (Completer)obj1;
                TagSource tagsource = (TagSource)target;
                com.google.android.gms.common.internal.BaseGmsClient identitycredentialclient = (IdentityCredentialClient)obj;
                CompleterAdapter completeradapter = new CompleterAdapter(completer, 5);
                IdentityCredentialService identitycredentialservice = (IdentityCredentialService)identitycredentialclient.h();
                CallExtras callextras = ExtrasFactory.create();
                ServiceProxy serviceproxy = (IdentityCredentialServiceProxy)identitycredentialservice;
                Parcel parcel = serviceproxy.obtainParcel();
                ParcelWriteHelper.writeBinder(parcel, completeradapter);
                ParcelWriteHelper.writeParcelable(parcel, tagsource);
                ParcelWriteHelper.writeParcelable(parcel, callextras);
                serviceproxy.transactParcel(parcel, 5);
                break;
            }

        // Every other kind treats target as a ConnectionKey and uses the same identity credential
        // layout, with code 9 and adapter variant 0.
        default:
            {
                Completer completer = (Completer)obj1;
                ConnectionKey connectionkey = (ConnectionKey)target;
                com.google.android.gms.common.internal.BaseGmsClient identitycredentialclient = (IdentityCredentialClient)obj;
                CompleterAdapter completeradapter = new CompleterAdapter(completer, 0);
                IdentityCredentialService identitycredentialservice = (IdentityCredentialService)identitycredentialclient.h();
                CallExtras callextras = ExtrasFactory.create();
                ServiceProxy serviceproxy = (IdentityCredentialServiceProxy)identitycredentialservice;
                Parcel parcel = serviceproxy.obtainParcel();
                ParcelWriteHelper.writeBinder(parcel, completeradapter);
                ParcelWriteHelper.writeParcelable(parcel, connectionkey);
                ParcelWriteHelper.writeParcelable(parcel, callextras);
                serviceproxy.transactParcel(parcel, 9);
                break;
            }
        }
    }

    /**
     * Selects the branch in the switching methods; methods without a switch ignore it.
     */
    public final int kind;
    /**
     * Its required runtime type depends on the method called and, where that method switches, on
     * kind.
     */
    public final Object target;

    // Records that at least one login history entry was reported.
    @Override
    public int callback(WLong id, WString value, WTimestamp timestamp, Object obj) {
        ((boolean[]) this.target)[0] = true;
        return 17;
    }

    @Override
    public void onFieldIgnored(int i) {
        // Passes the index together with the adapter's current selection, so the activity updates
        // its selection state from both.
        IgnoredFieldsActivity ignoredFieldsActivity = (IgnoredFieldsActivity) this.target;
        ignoredFieldsActivity.updateSelectionState(i, ignoredFieldsActivity.adapter.getSelection());
    }

    @Override
    public void accept(Object obj) {
        // Kinds 12 to 16 and 21 have their own target types. Any other kind falls to the default
        // and needs an ActionTrigger target.
        switch (this.kind) {
            // Kind 12 only clears the active flag on the PromptFlag target; obj is ignored.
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
            // Kind 21 ignores obj and forwards UnitValue.INSTANCE to the holder's relay.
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
        // Kinds 9 and 26 and the default pass obj to a factory-style target and cast the result to
        // List, Observable2 or Single. Kind 20 ignores obj and returns the provider's count.
        switch (this.kind) {
            case 9:
                return (List) ((FunctionAdapter) this.target).invoke(obj);
            case 20:
                return ((ItemCountProvider) this.target).getCount();
            case 26:
                return (Observable2) ((ObservableFactory) this.target).invoke(obj);
            default:
                return (io.reactivex.Single) ((SourceFactory) this.target).invoke(obj);
        }
    }

    @Override
    public void onValue(Object obj) {
        // Kind 2 hands obj to the import controller. Kind 24 and every other kind go to two
        // different static handlers on the provider events class, both with a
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

    /**
     * Reloads the IdentityFragment target; kind is not consulted.
     */
    @Override
    public void onRefresh() {
        ((IdentityFragment) this.target).reload();
    }

    @Override
    public int callback(WLong id, WLong fieldOrdinal, WString value, WTimestamp timestampMs, WTimestamp serverTimeMs, WTimestamp clientTimeMs, Object obj) {
        BankAccount bankAccount = (BankAccount) this.target;
        // fieldOrdinal selects which BankAccount field on the target the value fills. Ordinals
        // outside 1793 to 1802 change nothing, and the method returns 0 in every case.
        switch ((int) fieldOrdinal.getValue()) {
            case 1793:
                // Text fields are stored as the bytes returned by XHelper.getXoredBytes, not as
                // the string itself.
                bankAccount.accountNumber = XHelper.getXoredBytes(value.getValue());
                break;
            case 1794:
                bankAccount.accountOwner = XHelper.getXoredBytes(value.getValue());
                break;
            case 1795:
                // The type is first reset to the first enum constant and is replaced only when the
                // value is all digits and parseInt yields an index from 0 to length minus 1. For
                // example, with three constants an index of 2 selects values()[2], while 5 or a
                // value like -1 keeps values()[0].
                bankAccount.accountType = SPDBBankAccountType.values()[0];
                if (value.getValue() != null && TextUtils.isDigitsOnly(value.getValue()) && SPDBManager.parseInt((int) fieldOrdinal.getValue(), value.getValue()) >= 0 && SPDBManager.parseInt((int) fieldOrdinal.getValue(), value.getValue()) < SPDBBankAccountType.values().length) {
                    bankAccount.accountType = SPDBBankAccountType.values()[SPDBManager.parseInt((int) fieldOrdinal.getValue(), value.getValue())];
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
    public void complete(AccountBase secureEntry, Exception exc) {
        // Target is a WeakReference, so this callback does not keep the referenced object
        // reachable. onPasswordSaved receives the reference along with the saved entry or the
        // exception.
        PasswordCreateActivity.onPasswordSaved((WeakReference) this.target, secureEntry, exc);
    }

    @Override
    public void onKeyChosen(Object obj) {
        // Each branch reads obj as a SpListDialogKeyValueItem key and forwards it to a callback
        // held by the target. Kind 8 forwards an int and the default forwards an UnlockMethod
        // instead of the string.
        switch (this.kind) {
            case 6:
                ((KeyCallback) ((CallbackHolder) this.target).callback).invoke(((SpListDialogKeyValueItem) obj).getKey());
                break;
            case 8: {
                String key = ((SpListDialogKeyValueItem) obj).getKey();
                // Falls back to 0 when the key is not a number.
                Integer parsed = StringParsing.toIntOrNull(key);
                int index = parsed != null ? parsed.intValue() : 0;
                ((FunctionAdapter) ((IndexPickerHolder) this.target).onIndexChosen).invoke(index);
                break;
            }
            case 10: {
                String key = ((SpListDialogKeyValueItem) obj).getKey();
                ((KeyCallback) ((KeyListenerHolder) this.target).listener).invoke(key);
                break;
            }
            case 19: {
                String key = ((SpListDialogKeyValueItem) obj).getKey();
                ((KeySelectionCallback) ((CallbackHolder) this.target).callback).invoke(key);
                break;
            }
            default: {
                String key = ((SpListDialogKeyValueItem) obj).getKey();
                UnlockMethod method;
                // The key is read as an UnlockMethod constant name. A null or empty key skips the
                // lookup, an unknown name such as FOO makes valueOf throw, and both cases use
                // MASTERPASSWORD.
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
        try {
            switch (this.kind) {
                // Kind 4 imports the picked file. A null uri or a fragment with no host activity
                // returns silently; otherwise a display name is resolved and an ExportImportTask
                // is executed.
                case 4: {
                    BaseFragment importFileFragment = (ImportFileFragment) this.target;
                    Uri uri = (Uri) obj;
                    if (uri == null) {
                        return;
                    }
                    FragmentActivity activity = importFileFragment.getHostActivity();
                    if (activity == null) {
                        return;
                    }
                    // The query is read for the _display_name column. A missing column, an empty
                    // cursor or a null name all give an empty string.
                    Cursor query = importFileFragment.requireHostContext().getContentResolver().query(uri, null, null, null, null);
                    String displayName;
                    if (query != null) {
                        try {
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
                    CommonUtils.execute(new ExportImportTask(importFileFragment, uri, displayName, activity, 4));
                    break;
                }
                default:
                    // Any other kind treats target as the password creation activity and obj as a
                    // PickerResult.
                    PasswordCreateActivity.resolveUnlockResult((PasswordCreateActivity) this.target, (PickerResult) obj);
                    break;
            }
        } catch (Throwable thrown) {
            // Every throwable, checked ones included, is rethrown unchanged through sneakyThrow
            // instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onImportFailed(Exception exc) {
        // Forwards the failure to the controller held as target; kind is not consulted.
        ImportCredentialsController.h((ImportCredentialsController) this.target, exc);
    }

    /**
     * Refreshes the last result held by the PendingUiCall target.
     */
    @Override
    public void run(SPDBManager spdbManager) {
        ((PendingUiCall) this.target).lastResult.refresh();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts checked
        // throwables here. The erased cast does nothing at runtime, so the original object is
        // thrown and the method never returns normally.
        throw (T) thrown;
    }
}
