package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.ResultReceiver;

import com.android.billingclient.api.ProxyBillingActivityV2;

import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.chromium.support_lib_boundary.WebViewStartUpCallbackBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface;

/**
 * One class serves several callback interfaces. What target holds depends on the method called
 * and, for accept, on kind. If target's runtime type does not match that path, a
 * ClassCastException results.
 */
public final class MultiCallback
    implements WebViewStartUpCallbackBoundaryInterface, ActivityResultListener, PairConsumer, MessageInfoFactory
{

    public MultiCallback(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    /**
     * source is not stored; only target and kind are kept.
     */
    public MultiCallback(CallbackSource source, CallbackTarget target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object obj)
    {
        // target must be the ProxyBillingActivityV2 that launched the flow. It is finished at the
        // end on every path.
        ProxyBillingActivityV2 proxybillingactivityv2 = (ProxyBillingActivityV2)target;
        ActivityResult activityresult = (ActivityResult)obj;
        Intent intent = activityresult.data;
        int j = activityresult.resultCode;
        Bundle bundle = intent != null ? intent.getExtras() : null;
        // -1 is Activity.RESULT_OK. Any other code adds error details to the extras for the
        // receiver. A new Bundle is made when the intent has no extras.
        if(j != -1)
        {
            Bundle bundle1;
            if(bundle != null)
                bundle1 = bundle;
            else
                bundle1 = new Bundle();
            BillingLogger.log("ProxyBillingActivityV2", (new StringBuilder()).append("External offer flow finished with resultCode: ").append(j).toString());
            bundle1.putInt("INTERNAL_LOG_ERROR_REASON", 134);
            bundle1.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", (new StringBuilder()).append("External offer flow finished with error resultCode: ").append(j).toString());
            bundle = bundle1;
        }
        // The billing response code comes from the intent, not from resultCode, and the two are
        // logged separately.
        int l = BillingLogger.extract(intent, "ProxyBillingActivityV2").responseCode;
        ResultReceiver resultreceiver = proxybillingactivityv2.p;
        if(resultreceiver != null)
            resultreceiver.send(l, bundle);
        else
            BillingLogger.log("ProxyBillingActivityV2", "External offer flow result receiver is null");
        if(l != 0)
            BillingLogger.log("ProxyBillingActivityV2", (new StringBuilder()).append("External offer flow finished with billing responseCode: ").append(l).toString());
        // finish runs even without a receiver, so the proxy activity does not stay open.
        proxybillingactivityv2.finish();
    }

    @Override
    public final MessageInfo messageInfoFor(Class class1)
    {
        // target must be an array of at least two factories. The first one that supports the type
        // wins, so array order sets priority.
        for(int i = 0; i < 2; i++)
        {
            MessageInfoFactory amessageinfofactory[] = (MessageInfoFactory[])target;
            if(amessageinfofactory[i].isSupported(class1))
                return amessageinfofactory[i].messageInfoFor(class1);
        }

        // Neither factory supports the type.
        CompatAdapter.throwUnsupported("No factory is available for message type: ".concat(class1.getName()));
        return null;
    }

    @Override
    public final boolean isSupported(Class class1)
    {
        // Must match messageInfoFor: the same two factories, in the same order.
        for(int i = 0; i < 2; i++)
            if(((MessageInfoFactory[])target)[i].isSupported(class1))
                return true;

        return false;
    }

    @Override
    public final void onSuccess(InvocationHandler invocationhandler)
    {
        // The result arrives as an InvocationHandler and is wrapped in the typed boundary
        // interface before use.
        WebViewStartUpResultBoundaryInterface webviewstartupresultboundaryinterface = (WebViewStartUpResultBoundaryInterface)SourceUtils.castDelegate(WebViewStartUpResultBoundaryInterface.class, invocationhandler);
        Objects.requireNonNull(webviewstartupresultboundaryinterface);
        List<Throwable> list = webviewstartupresultboundaryinterface.getBlockingStartUpLocations();
        ArrayList list1 = new ArrayList();
        // One key per location; the Throwable itself is not kept, so only the count carries over.
        for(Throwable throwable : list)
            list1.add(new ViewModelKey(7));

        ArrayList arraylist;
        // Async locations are read only when the feature is on. Otherwise the holder gets null,
        // not an empty list.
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
        // target must be a MultiActionHandler whose own target is the LockListener. The result is
        // handed to it through a task posted to the main thread.
        LockListener locklistener = (LockListener)((MultiActionHandler)target).target;
        (new Handler(Looper.getMainLooper())).post(new TaskRunnable(20, locklistener, datasourceholder));
    }

    @Override
    public final void accept(Object obj, Object obj1)
    {
        // kind selects the remote call. Every value not listed, including 0, takes the default
        // branch.
        switch(kind)
        {
        case 3: // '\003'
            {
                com.google.android.gms.common.internal.a accountclient = (AccountClient)obj;
                Completer completer = (Completer)obj1;
                CompletionCallback completioncallback = new CompletionCallback(completer, 0);
                ServiceProxy serviceproxy = (AccountServiceStub)accountclient.h();
                TaggedEntry taggedentry = (TaggedEntry)target;
                Parcel parcel = serviceproxy.obtainBinderParcel();
                int j = ParcelUtils.version;
                // The callback binder is written before the entry. The receiving side reads in
                // this order, so the order must not change.
                parcel.writeStrongBinder(completioncallback);
                ParcelUtils.writeParcelable(parcel, taggedentry);
                // 2 here and 3 in the next branch are the transaction codes sent to the service.
                serviceproxy.transact(parcel, 2);
                break;
            }

        case 4: // '\004'
            {
                com.google.android.gms.common.internal.a connectclient = (ConnectClient)obj;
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

        case 6: // '\006'
            {
                Completer completer = (Completer)obj1;
                TagSource tagsource = (TagSource)target;
                com.google.android.gms.common.internal.a identitycredentialclient = (IdentityCredentialClient)obj;
                CompleterAdapter completeradapter = new CompleterAdapter(completer, 5);
                IdentityCredentialService identitycredentialservice = (IdentityCredentialService)identitycredentialclient.h();
                CallExtras callextras = ExtrasFactory.create();
                ServiceProxy serviceproxy = (IdentityCredentialServiceProxy)identitycredentialservice;
                Parcel parcel = serviceproxy.obtainParcel();
                // Argument order is callback binder, then request, then extras. The default branch
                // uses the same layout.
                ParcelWriteHelper.writeBinder(parcel, completeradapter);
                ParcelWriteHelper.writeParcelable(parcel, tagsource);
                ParcelWriteHelper.writeParcelable(parcel, callextras);
                // Transaction code 5 here, 9 in the default branch; the parcel layout is the same
                // in both.
                serviceproxy.transactParcel(parcel, 5);
                break;
            }

        default:
            {
                Completer completer = (Completer)obj1;
                ConnectionKey connectionkey = (ConnectionKey)target;
                com.google.android.gms.common.internal.a identitycredentialclient = (IdentityCredentialClient)obj;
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

    public final int kind;
    public final Object target;

}
