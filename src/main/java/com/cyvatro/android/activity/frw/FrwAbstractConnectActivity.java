/*
 * Adds account connection to the wizard base. onCreate fetches the app launcher, the connect
 * controller and the other managers, and presets the result to RESULT_FIRST_USER, which stays the
 * result unless a subclass sets another. Results from child screens and SPC error codes become
 * highlight events on the shared EditTextHighlightNotifier, telling listeners which field
 * (password, email or PIN) to mark. The auth-disabled state is shown as an error snackbar with a
 * tappable action.
 */
package com.cyvatro.android.activity.frw;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.spc.api.ifc.SpcException;

import java.util.HashMap;
import java.util.Map;

import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import unnamed.AppComponents;
import unnamed.ClickHandler4;
import com.cyvatro.android.config.BrandConfiguration;
import com.cyvatro.android.misc.SnackbarData;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.edittext.EditTextHighlightNotifier.EditTextHighlightEvent;
import unnamed.Messages;
import dagger.internal.Preconditions;
import unnamed.StringResourceIds;

public abstract class FrwAbstractConnectActivity extends FrwAbstractActivity {
    /**
     * Always 0, assigned in the static block below.
     */
    public static final int DEFAULT_CODE;
    public AndroidAppLauncher androidAppLauncher;
    public FrwConnectController frwConnectController;

    static {
        DEFAULT_CODE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppComponentImpl component = AppComponents.from(this);
        // Repeats the assignments the parent's onCreate already made, then adds the
        // connection-specific managers.
        BrandConfiguration helper = (BrandConfiguration) component.getBrandConfigurationProvider.get();
        Preconditions.checkNotNull(helper);
        brandConfiguration = helper;
        settingsPref = component.settingsPrefProvider.get();
        trackingManager = component.trackingManagerProvider.get();
        androidAppLauncher = component.androidAppLauncherProvider.get();
        frwConnectController = (FrwConnectController) component.provideFrwConnectControllerProvider.get();
        spcManager = component.spcManagerProvider.get();

        // Stays the result if the screen closes without a subclass calling setResult again.
        setResult(RESULT_FIRST_USER);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        final EditTextHighlightEvent highlightType = EditTextHighlightEvent.password;

        switch (requestCode) {
            // Request 1, whatever its result: highlight the password and show the error message
            // for code 1001.
            case 1:
                eventBus.notifyEditTextHighlightEvent(highlightType);
                SpDialogs.showSnackbar(this, Messages.getErrorMessageForCode(1001, null), true, SpDialogs.ToastStyle.ERROR);
                break;

            // Request 100: RESULT_FIRST_USER is treated like request 1, RESULT_CANCELED closes
            // this screen too, and any other result, such as RESULT_OK, does nothing here.
            case 100:
                switch (resultCode) {
                    case RESULT_FIRST_USER:
                        eventBus.notifyEditTextHighlightEvent(highlightType);
                        SpDialogs.showSnackbar(this, Messages.getErrorMessageForCode(1001, null), true, SpDialogs.ToastStyle.ERROR);
                        break;
                    case RESULT_CANCELED:
                        finish();
                        break;
                }
                break;

            // Other request codes go to the superclass handling.
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Only maps the code to a field highlight and shows no message; e.g. 2002 highlights email,
     * and an unlisted code, such as 3000, produces no event.
     */
    public final void handleSpcError(SpcException spcException) {
        int error = spcException.getLastSpcCode();

        switch (error) {
            case 1001:
            case 2011:
                eventBus.notifyEditTextHighlightEvent(EditTextHighlightEvent.password);
                break;

            case 1006:
            case 2001:
            case 2002:
                eventBus.notifyEditTextHighlightEvent(EditTextHighlightEvent.email);
                break;

            case 4003:
                eventBus.notifyEditTextHighlightEvent(EditTextHighlightEvent.pin);
                break;

            default:
                break;
        }
    }

    /**
     * Puts the brand string into the message. If the translated message contains it, that
     * substring becomes the tappable link through the action map; if not, a separate action label
     * is shown instead. Both snackbars are posted with runOnUiThread, which runs them on the UI
     * thread whichever thread calls this.
     */
    public final void showAuthDisabledDialog() {
        final Resources resources = getResources();
        final String brandString = getString(StringResourceIds.brand_account);

        final String message =
                resources.getString(StringResourceIds.new_devices_auth_disabled_4001, brandString);
        final View.OnClickListener action = new ClickHandler4(this, 22);

        if (message.contains(brandString)) {
            final Map<String, View.OnClickListener> actionMap = new HashMap<>();
            actionMap.put(brandString, action);
            final SnackbarData snackbarData = new SnackbarData(message, actionMap, null, null, null, true, SpDialogs.ToastStyle.ERROR);
            runOnUiThread(() -> SpDialogs.makeSnackbar(this, snackbarData));
        } else {
            // Builds the same message as above; only the way the action is presented differs.
            final String baseMessage = resources.getString(StringResourceIds.new_devices_auth_disabled_4001, getString(StringResourceIds.brand_account));
            final String actionMessage = getString(StringResourceIds.autofill_change);

            final SnackbarData snackbarData = new SnackbarData(baseMessage, null, actionMessage, action, null, true, SpDialogs.ToastStyle.ERROR);
            runOnUiThread(() -> SpDialogs.makeSnackbar(this, snackbarData));
        }
    }

}
