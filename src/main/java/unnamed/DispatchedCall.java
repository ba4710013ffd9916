/*
 * Zero-argument callback that runs one of two UI actions chosen by kind, casting target and
 * argument to the types that action expects and returning Unit.INSTANCE. Kind 17 loads a list into
 * an EximItemsBaseFragment and re-enables its text field; every other kind clears an
 * ItemListFragment's selection and deletes the given items.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.GetCredentialUnknownException;
import androidx.credentials.exceptions.GetCredentialUnsupportedException;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.credentials.providerevents.exception.ImportCredentialsException;
import androidx.credentials.providerevents.exception.ImportCredentialsUnknownErrorException;
import androidx.credentials.providerevents.transfer.ProviderImportCredentialsResponse;

import com.cyvatro.android.activity.frw.FrwAbstractActivity;

import java.io.IOException;
import java.util.List;
import kotlin.Unit;
import io.reactivex.Observable;
import kotlin.jvm.functions.Function0;

public final class DispatchedCall implements Function0 {
    /**
     * Selects the branch in invoke; 17 is the only value with its own case, so any other number
     * falls to the delete branch.
     */
    public final int kind;
    /**
     * Fragment the action runs on; its expected class depends on kind, and a mismatch fails with
     * ClassCastException in invoke.
     */
    public final Object target;
    public final Object argument;

    public DispatchedCall(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        switch (i) {
            case 17:
                EximItemsBaseFragment eximItemsBaseFragment = (EximItemsBaseFragment) this.target;
                // Items are grouped by key before being turned into state, so itemsState reflects
                // the grouped list rather than the raw argument.
                List items = EximItemsBaseFragment.groupItemsByKey((List) this.argument);
                ViewIds6 ids = eximItemsBaseFragment.viewIds;
                eximItemsBaseFragment.itemsState = BaseItemTitle.stateOf(items);
                View view = eximItemsBaseFragment.rootView;
                // The view lookups are skipped while rootView is null, yet updateUi below still
                // runs, so the fragment refreshes even without a view.
                if (view != null) {
                    EditText editText = (EditText) view.findViewById(ids.editTextId);
                    if (editText != null) {
                        editText.setEnabled(true);
                        // rootView is read again for the clear icon; if it is null at this point,
                        // a null icon is passed to updateClearVisibility.
                        View view2 = eximItemsBaseFragment.rootView;
                        EximItemsBaseFragment.updateClearVisibility(editText, view2 != null ? (AppCompatImageView) view2.findViewById(ids.clearIconId) : null);
                    }
                }
                eximItemsBaseFragment.updateUi();
                return Unit.INSTANCE;
            default:
                ItemListFragment itemListFragment = (ItemListFragment) this.target;
                List list = (List) this.argument;
                itemListFragment.clearSelection();
                itemListFragment.deleteItems(list, true);
                return Unit.INSTANCE;
        }
    }
}
