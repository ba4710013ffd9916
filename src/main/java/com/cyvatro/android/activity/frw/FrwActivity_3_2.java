/*
 * Collects the email for a new account. checkEmail requires a network connection and a valid
 * address before it starts UsernameCheckTask. Each failure shows a snackbar, and an invalid
 * address also raises the email highlight event. onCreate injects the controller, connection and
 * invoker, restores an email kept in FrwCreateController and routes an accepted keyboard DONE
 * action to checkEmail. The create and connect buttons use FrwEmailClickListener codes 0 and 1.
 */
package com.cyvatro.android.activity.frw;

import com.cyvatro.android.misc.SpDialogs;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.fontviews.AssetsFontEditText;
import com.cyvatro.android.logging.SpLog;

import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import unnamed.AppComponents;
import com.cyvatro.android.fontviews.AssetsFontSpan;
import com.cyvatro.android.config.BrandConfiguration;
import unnamed.FrwEmailClickListener;
import io.reactivex.disposables.Disposable;
import com.cyvatro.android.misc.edittext.EditTextHighlightNotifier.EditTextHighlightEvent;
import unnamed.KeyboardUtils;
import unnamed.ViewIds;
import unnamed.LayoutIds2;
import com.cyvatro.android.misc.Connection;
import dagger.internal.Preconditions;
import unnamed.StringResourceIds;
import unnamed.UsernameCheckTask;

public class FrwActivity_3_2 extends FrwAbstractActivity {

    public static final int DEFAULT_POSITION = 0;

    public Connection connection;

    public AssetsFontEditText emailField;

    public Disposable disposable;

    public FrwCreateController frwCreateController;

    public FrwInvoker frwInvoker;

    @Override
    public final SpannableString getSpannableTitle() {
        String brandId = getResources().getString(StringResourceIds.brand_id);
        // The help text carries two trailing newlines, so the caption ends in a blank line.
        String stickyIdHelpInfo = getResources().getString(StringResourceIds.stickyid_help_info, getString(StringResourceIds.app_name), getString(StringResourceIds.brand_account)) + "\n\n";
        String captionText = brandId + " - " + stickyIdHelpInfo;

        SpannableString captionTextSpannable = new SpannableString(captionText);

        // Roboto medium named fonts
        captionTextSpannable.setSpan(new AssetsFontSpan(this, "fonts/Roboto-Medium.ttf"),
                0, brandId.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The two spans meet at brandId.length() without overlap: for a 5-character brand id,
        // medium covers indices 0 to 4 and regular runs from 5, the start of " - ", to the end.
        captionTextSpannable.setSpan(new AssetsFontSpan(this, "fonts/Roboto-Regular.ttf"),
                brandId.length(), captionText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return captionTextSpannable;
    }

    public final void checkEmail() {
        // Connectivity is checked first, so an offline user gets this message even with an empty
        // or invalid email, and no highlight is raised.
        if (!connection.isConnection()) {
            SpDialogs.showSnackbar(this, getResources().getString(StringResourceIds.you_are_not_connected_to_the_internet), true, SpDialogs.ToastStyle.ERROR);
            return;
        }

        boolean isValidEmail = false;
        // An empty field stays invalid without calling isEmail; an exception from isEmail is
        // logged and counted as invalid.
        if (!TextUtils.isEmpty(emailField.getText().toString())) {
            String email = emailField.getText().toString();
            try {
                isValidEmail = CyvaTroApp.getInstance().getSpAppManager().getSpcManager().isEmail(email);
            } catch (Exception e) {
                SpLog.logException(e);
                isValidEmail = false;
            }
        }

        if (isValidEmail) {
            // The check itself runs in UsernameCheckTask; checkEmail returns right after starting
            // it.
            new UsernameCheckTask(this, this).execute();
        } else {
            SpDialogs.showSnackbar(this, getResources().getString(StringResourceIds.provide_valid_email_address), true, SpDialogs.ToastStyle.ERROR);
            eventBus.notifyEditTextHighlightEvent(EditTextHighlightEvent.email);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // inject dependencies
        AppComponentImpl appComponent = AppComponents.from(this);
        BrandConfiguration config = (BrandConfiguration) appComponent.getBrandConfigurationProvider.get();
        Preconditions.checkNotNull(config);
        brandConfiguration = config;
        settingsPref = appComponent.settingsPrefProvider.get();
        trackingManager = appComponent.trackingManagerProvider.get();
        connection = (Connection) appComponent.connectionProvider.get();
        frwCreateController = (FrwCreateController) appComponent.frwCreateControllerProvider.get();
        // The invoker comes from the sticky provider and is cast, where the other steps call
        // frwInvoker().
        frwInvoker = (StickyFrwInvoker) appComponent.stickyFrwInvokerProvider.get();

        setContentView(LayoutIds2.activity_frw_3_2);
        setupToolbar(true);

        // set title
        setTitle(StringResourceIds.frw_header_creating_new_account);

        // show checkboxes
        updateCheckboxes(new int[]{DEFAULT_POSITION}, 1);

        // restore previously entered email
        emailField = (AssetsFontEditText) findViewById(ViewIds.emailField);
        // Restores an email kept in frwCreateController and places the cursor at its end.
        if (null != frwCreateController.email) {
            emailField.setText(frwCreateController.email);
            emailField.setSelection(frwCreateController.email.length());
            // snapshotText runs only when the restored email equals knownEmail; a null knownEmail
            // never matches.
            if (frwCreateController.email.equals(frwCreateController.knownEmail)) {
                emailField.snapshotText();
            }
        }

        // Hint
        emailField.setCustomHint(getString(StringResourceIds.email_placeholder));

        emailField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // When onEditorKey accepts the action, the field runs the same checkEmail as a submit; the
        // returned flag tells the framework whether the action was consumed.
        emailField.setOnEditorActionListener((v, actionId, event) -> {
            boolean done = KeyboardUtils.onEditorKey(v, actionId, event);
            if (done) {
                checkEmail();
            }
            return done;
        });

        // Email highlight events raised by checkEmail reach the field through this subscription.
        disposable = eventBus.subscribeEditTextHighlightEvents(EditTextHighlightEvent.email, () -> eventBus.highlightEditText(emailField));

        // show button create
        Button createButton = (Button) findViewById(ViewIds.createButton);
        createButton.setOnClickListener(new FrwEmailClickListener(this, 0));

        // show button connect
        Button connectButton = (Button) findViewById(ViewIds.connectButton);
        connectButton.setOnClickListener(new FrwEmailClickListener(this, 1));

        // tracking activity
        trackingManager.trackTodayValue(1202, 17);

    }

    @Override
    public final void onNavigateBack() {
        // Sets the pull-left transition fields, returns to FrwActivity_2 and finishes this step.
        enterAnimation = "pullLeftPushRight";
        exitAnimation = null;
        startActivity(new Intent(this, FrwActivity_2.class));
        finish();
    }

    @Override
    public final void onDestroy() {
        trackingManager.trackElapsedTimeInSeconds(121508, startTime);
        // After logging the time under 121508, disposes the highlight subscription only if one was
        // made.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
