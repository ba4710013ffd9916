package unnamed;

import com.cyvatro.android.fragment.AndroidAppInfo;
import com.cyvatro.android.autofill.urls.UrlInfo;
import com.cyvatro.android.misc.statusbar.StatusBarTools;
import com.cyvatro.android.fontviews.AssetsFontSpan;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.misc.SPDialog;
import android.app.Activity;
import android.preference.Preference;
import android.text.SpannableString;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.fragment.app.FragmentActivity;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.ActivityLogPreferenceFragment;
import com.cyvatro.android.activity.preferences.ExternalAutofillPreferenceFragment;
import com.cyvatro.android.fontviews.AssetsFontTextView;
import com.cyvatro.android.logging.LoggingType;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spexim.api.ifc.EximItemPreview;
import com.cyvatro.android.spexim.api.ifc.EximItemType;
import com.cyvatro.android.spexim.api.ifc.EximSourceInfo;
import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

/**
 * Cases moved aside from DispatchingCallback.invoke(): kinds 11 to 17, the credentials
 * play-services controllers' exception forwarding. Nothing in the tree creates these kinds and they
 * call the library's shrunk internals, which are not in it. Kind 2 is created only by
 * AccountSearchSheet (second copy of AccountSearchDialogFragment), kind 10 only through the
 * constructor below by ContactlessAutofillHelper (second copy of ContactlessAutofillManager).
 */
public final class DispatchingCallbackUncalled {
    public final int kind;
    public final Object target;

    /**
     * The helper argument is not stored. This constructor always builds kind 10 around the
     * consumer.
     */
    public DispatchingCallbackUncalled(ContactlessAutofillHelper helper, NamedValueConsumer namedValueConsumer) {
        this.kind = 10;
        this.target = namedValueConsumer;
    }

    public static Object invoke(int kind, Object value, Object input) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 2:
                AccountWeb namedValue = (AccountWeb) input;
                // The getClass call only forces a NullPointerException on null input before any
                // state is touched.
                namedValue.getClass();
                AccountSearchSheet accountSearchSheet = (AccountSearchSheet) value;
                DispatchingCallback dispatchingCallback = accountSearchSheet.selectionCallback;
                // The selection callback is optional. The sheet is refreshed whether or not one is
                // set.
                if (dispatchingCallback != null) {
                    dispatchingCallback.invoke(namedValue);
                }
                accountSearchSheet.refresh();
                return unit;
            case 10:
                AccountWeb selectedValue = (AccountWeb) input;
                selectedValue.getClass();
                ((NamedValueConsumer) value).accept(selectedValue);
                return unit;
            case 11:
                // Kinds 11 to 17 only forward the credential exception to the matching controller
                // and return its result.
                return CreateDigitalCredentialController.i((CreateDigitalCredentialController) value, (CreateCredentialException) input);
            case 12:
                return CreatePasswordCredentialController.i((CreatePasswordCredentialController) value, (CreateCredentialException) input);
            case 13:
                return CreatePublicKeyCredentialController.m((CreatePublicKeyCredentialController) value, (CreateCredentialException) input);
            case 14:
                return CredentialProviderBeginSignInController.q((CredentialProviderBeginSignInController) value, (GetCredentialException) input);
            case 15:
                return CredentialProviderCreatePasswordController.h((CredentialProviderCreatePasswordController) value, (CreateCredentialException) input);
            case 16:
                return CredentialProviderCreatePublicKeyCredentialController.o((CredentialProviderCreatePublicKeyCredentialController) value, (CreateCredentialException) input);
            case 17:
                return CredentialProviderGetSignInIntentController.r((CredentialProviderGetSignInIntentController) value, (GetCredentialException) input);
        }
        return null;
    }
}
