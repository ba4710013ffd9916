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
 * Kinds 19 to 23, which nothing creates, are the compiled form of the exim screens' lambdas that
 * EximItemsBaseFragment, EximManager and EximSourceSelectBaseFragment hold in their Kotlin source.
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
            case 19:
                ImportItem importItem = (ImportItem) input;
                importItem.getClass();
                long id = importItem.id;
                // An id with no entry is treated as an empty child list.
                List list = (List) ((LinkedHashMap) value).get(Long.valueOf(id));
                if (list == null) {
                    list = EmptyList.INSTANCE;
                }
                ArrayList logins = new ArrayList();
                for (Object item : list) {
                    if (((ImportItem) item).type == EximItemType.Login) {
                        logins.add(item);
                    }
                }
                // A pair of the id and the login is produced only when exactly one child is a
                // login. Zero or several logins give null.
                if (logins.size() == 1) {
                    result = new Pair(Long.valueOf(id), CollectionUtils.getSingle(logins));
                } else {
                    result = null;
                }
                return result;
            case 20:
                ImportItem checkedItem = (ImportItem) input;
                checkedItem.getClass();
                // Membership is by item id, so distinct items with the same id count as the same.
                return Boolean.valueOf(((HashSet) value).contains(Long.valueOf(checkedItem.id)));
            case 21:
                ImportItem rowItem = (ImportItem) input;
                rowItem.getClass();
                Map map = (Map) value;
                String title = rowItem.title;
                // For the title, prefer the existing item's name, then its title, and only then
                // the row's own title. Blank values count as missing.
                ImportItem existingItem = (ImportItem) map.get(Long.valueOf(rowItem.id));
                if (existingItem != null) {
                    String existingTitle = existingItem.title;
                    String existingName = existingItem.name;
                    if (!StringUtils2.isNullOrBlank(existingName)) {
                        title = existingName;
                    } else if (!StringUtils2.isNullOrBlank(existingTitle)) {
                        title = existingTitle;
                    }
                }
                long itemId = rowItem.id;
                Long parentId = rowItem.parentId;
                EximItemType eximItemType = rowItem.type;
                String itemName = rowItem.name;
                boolean selected = rowItem.selected;
                EximItemPreview eximItemPreview = rowItem.preview;
                // This is the same id lookup as above. The existing item's preview is carried next
                // to the row's own preview.
                ImportItem previewSource = (ImportItem) map.get(Long.valueOf(itemId));
                EximItemPreview existingPreview = null;
                if (previewSource != null) {
                    existingPreview = previewSource.preview;
                }
                return new ImportRow(itemId, parentId, eximItemType, itemName, title, selected, eximItemPreview, existingPreview);
            case 22:
                EximManager eximManager = (EximManager) value;
                Unit signal = (Unit) input;
                // The input is only a signal. Its value is never read.
                TaskRunner.run(new DispatchingRunnable(eximManager, 5));
                return unit;
            case 23:
                EximSourceInfo eximSourceInfo = (EximSourceInfo) input;
                eximSourceInfo.getClass();
                ((BaseImportSourceFragment) value).onSourceSelected(eximSourceInfo);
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
