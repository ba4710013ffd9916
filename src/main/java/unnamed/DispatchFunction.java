/*
 * Implements a two-argument function whose behaviour is fixed by the caseId given at construction.
 * invoke casts both arguments to the types the chosen case expects, then either computes a value
 * itself, builds and returns a configured SPDialog for an Activity, or forwards the pair to a
 * static helper and returns its result. Cases 4 and the default case leave the switch and share a
 * tail that type-checks the second argument before returning. Passing arguments of the wrong types
 * for the selected case fails with a ClassCastException.
 */
package unnamed;

import com.cyvatro.android.misc.SPDialog;

import android.app.Activity;
import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.credentials.providerevents.playservices.controller.ImportCredentialsController;

import com.cyvatro.android.spunlock.api.impl.SpUnlockJniApiInitCallbackImpl;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DispatchFunction implements Function2 {
    /**
     * Selects the branch in invoke; values with no case label of their own, such as 1, take the
     * default branch.
     */
    public final int caseId;

    public DispatchFunction(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object result;
        switch (this.caseId) {
            case 0:
                String acc = (String) obj;
                ContextElement element = (ContextElement) obj2;
                // These getClass calls serve only as null checks, so a null accumulator or element
                // throws before any joining happens.
                acc.getClass();
                element.getClass();
                // Joins without a leading separator: with acc "" and element E the result is "E",
                // and with acc "A" it is "A, E".
                return acc.length() == 0 ? element.toString() : acc + ", " + element;
            case 2:
                return ((ContextChain) obj).plus((ContextElement) obj2);
            // Has the same body as case 2: appends the element to the chain and returns the
            // resulting chain.
            case 3:
                return ((ContextChain) obj).plus((ContextElement) obj2);
            case 4:
                Boolean flag = (Boolean) obj;
                result = flag;
                // Unboxing throws on a null Boolean; the value itself is not used, and the flag is
                // returned through the shared tail below.
                flag.booleanValue();
                break;
            case 5:
                // Cases 5 to 11 and 14 take the same approach: they hand the CancellationSignal
                // and the Function0 to a credential controller's static helper and return its
                // result unchanged.
                return CreateDigitalCredentialController.h((CancellationSignal) obj, (Function0) obj2);
            case 6:
                return CreatePasswordCredentialController.n((CancellationSignal) obj, (Function0) obj2);
            case 7:
                return CreatePublicKeyCredentialController.v((CancellationSignal) obj, (Function0) obj2);
            case 8:
                return CredentialProviderBeginSignInController.t((CancellationSignal) obj, (Function0) obj2);
            case 9:
                return CredentialProviderCreatePasswordController.c((CancellationSignal) obj, (Function0) obj2);
            case 10:
                return CredentialProviderCreatePublicKeyCredentialController.d((CancellationSignal) obj, (Function0) obj2);
            case 11:
                return CredentialProviderGetSignInIntentController.j((CancellationSignal) obj, (Function0) obj2);
            case 12:
                // Builds a three-button unsaved-changes dialog. Every listener wraps the same
                // FunctionWrapper and differs only by its kind code (5, 6, 7, and 3 for cancel).
                Context activityContext = (Activity) obj;
                FunctionWrapper finishActivity = (FunctionWrapper) obj2;
                SPDialog md = new SPDialog(activityContext);
                md.setTitle(activityContext.getString(StringResourceIds.unsaved_changes_title));
                md.setMessage(activityContext.getString(StringResourceIds.unsaved_changes_text));
                // The order fields rank save 3, discard 2 and cancel 1.
                md.positiveButtonOrder = 3;
                md.negativeButtonOrder = 2;
                md.neutralButtonOrder = 1;
                md.positiveButtonText = activityContext.getString(StringResourceIds.save);
                md.positiveButtonOnClickListener = new DialogClickListener(finishActivity, 5);
                md.negativeButtonText = activityContext.getString(StringResourceIds.discard);
                md.negativeButtonOnClickListener = new DialogClickListener(finishActivity, 6);
                md.neutralButtonText = activityContext.getString(StringResourceIds.cancel);
                md.neutralButtonOnClickListener = new DialogClickListener(finishActivity, 7);
                md.setOnCancelListener(new DialogCancelListener(finishActivity, 3));
                return md;
            case 13:
                Context activityContext2 = (Activity) obj;
                FunctionWrapper finishActivity2 = (FunctionWrapper) obj2;
                activityContext2.getClass();
                finishActivity2.getClass();
                SPDialog md2 = new SPDialog(activityContext2);
                // The dialog is not cancellable, so it can only be dismissed through one of its
                // two buttons, whose listeners carry kind codes 8 and 9.
                md2.setCancelable(false);
                md2.setStyle(3);
                md2.setTitle(activityContext2.getString(StringResourceIds.frw_4_askfordownload_title));
                md2.setMessage(activityContext2.getString(StringResourceIds.frw_4_askfordownload_msg));
                md2.positiveButtonText = activityContext2.getString(StringResourceIds.frw_4_askfordownload_btnOktxt);
                md2.positiveButtonOnClickListener = new DialogClickListener(finishActivity2, 8);
                md2.neutralButtonText = activityContext2.getString(StringResourceIds.frw_4_askfordownload_btnCanceltxt);
                md2.neutralButtonOnClickListener = new DialogClickListener(finishActivity2, 9);
                // Sets the orientation value of the button row; this dialog uses value 1, which
                // case 12 leaves unset.
                md2.buttonsOrientation = 1;
                return md2;
            case 14:
                return ImportCredentialsController.l((CancellationSignal) obj, (Function0) obj2);
            case 15:
                return ((ResponseUtils.Companion) null).a((CancellationSignal) obj, (Function0) obj2);
            case 16:
                TextScope scope = (TextScope) obj;
                String string = (String) obj2;
                scope.getClass();
                string.getClass();
                // Null-checks both arguments and returns the string unchanged; the scope only has
                // to be non-null.
                return string;
            case 17:
                // Dialog construction for this case is delegated entirely to the callback
                // implementation.
                return SpUnlockJniApiInitCallbackImpl.buildDatabaseRecoveryDialog((Activity) obj, (FunctionWrapper) obj2);
            case 18:
                Context activityContext3 = (Activity) obj;
                FunctionWrapper finishActivity3 = (FunctionWrapper) obj2;
                activityContext3.getClass();
                finishActivity3.getClass();
                SPDialog md3 = new SPDialog(activityContext3);
                // Builds a single-button notice: the close button uses listener kind 13, and
                // cancelling the dialog goes to cancel listener kind 5.
                md3.setStyle(2);
                md3.setTitle(activityContext3.getString(StringResourceIds.tfa_title));
                md3.setMessage(activityContext3.getString(StringResourceIds.tfa_need_internet));
                md3.positiveButtonText = activityContext3.getString(StringResourceIds.close);
                md3.positiveButtonOnClickListener = new DialogClickListener(finishActivity3, 13);
                md3.setOnCancelListener(new DialogCancelListener(finishActivity3, 5));
                return md3;
            case 19:
                // The cast only checks the second argument's type; the first argument is returned
                // as it is.
                ContextElement unusedElement = (ContextElement) obj2;
                return obj;
            case 20:
                // Only a null first argument is accepted; a non-null one is reported through
                // Failures.unexpectedState.
                if (obj == null) {
                    ContextElement unusedElement2 = (ContextElement) obj2;
                } else {
                    Failures.unexpectedState();
                }
                return null;
            default:
                // The default case also covers caseId 1; the first argument must be a ContextState
                // and is returned through the tail.
                result = (ContextState) obj;
                break;
        }
        // Reached only from case 4 and the default case; the cast makes a wrong second argument
        // fail even though its value is unused.
        ContextElement unusedElement3 = (ContextElement) obj2;
        return result;
    }
}
