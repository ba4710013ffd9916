/*
 * Handles HTTP authentication requests in a WebView. It first tries the username and password the
 * WebView has stored, and falls back to a login dialog. The credential field remembers the Basic
 * value of the last pair passed to a handler. A second request with the same stored pair therefore
 * opens the dialog instead of resending a pair that was just refused. Inside the dialog, touches
 * and text edits refresh a shared last-activity time, which a runnable checks every 250 ms. The
 * dismiss listener stops that check and, unless the form was submitted, proceeds with null
 * credentials.
 */
package com.cyvatro.android.misc.webview;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.misc.EditTextFocus;
import com.cyvatro.android.misc.KeyboardHandler;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.drawables.SPDrawableTools;
import com.cyvatro.android.misc.webview.oreocompatible.OreoCompatibleWebViewClient;

import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;

@SuppressLint("StaticFieldLeak")
public class MyWebViewClient extends OreoCompatibleWebViewClient {

    /**
     * Basic value (from Credentials.basic) of the pair most recently passed to handler.proceed, or
     * null before any. It is compared against the stored pair to decide between retrying silently
     * and asking the user.
     */
    public String credential = null;

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler, final String host, final String realm) {
        String[] providedAuth = view.getHttpAuthUsernamePassword(host, realm);
        // Stored credentials are tried only once; if they were already used, ask the user
        if(providedAuth != null) {
            // Used only as a comparison key. If the user submitted "u"/"p", which were saved for
            // this host and realm, and the server asks again, the stored pair encodes to the same
            // value and the code falls through to the dialog.
            String currentCredential = Credentials.basic(providedAuth[0], providedAuth[1]);
            if(!currentCredential.equals(credential)) {
                credential = currentCredential;
                view.setHttpAuthUsernamePassword(host, realm, providedAuth[0], providedAuth[1]);
                handler.proceed(providedAuth[0], providedAuth[1]);
                return;
            }
        }
        // Anonymous classes and lambdas can only capture effectively final locals, so mutable
        // state shared between the listeners is kept in these holders.
        final MiscMethods.SimpleWrap<Long> lastActivityTime = new MiscMethods.SimpleWrap<>(System.currentTimeMillis());
        final MiscMethods.SimpleWrap<Boolean> result = new MiscMethods.SimpleWrap<>(false);
        final SPDialog alert = new SPDialog(view.getContext());
        // Dismisses the dialog after two minutes without user activity
        final Runnable callback = new Runnable() {
            @Override
            public void run() {
                // For example, with the last activity at time T, a check at T+120000 ms or later
                // dismisses the dialog. Otherwise the check reschedules itself, so a dismiss can
                // lag the limit by up to about 250 ms.
                if(System.currentTimeMillis() - lastActivityTime.getValue() >= TimeUnit.SECONDS.toMillis(120)) {
                    alert.dismiss();
                    return;
                }
                view.postDelayed(this, 250L);
            }
        };

        View dialogView = LayoutInflater.from(view.getContext()).inflate(R.layout.login_dialog, null);
        // Returning true consumes touches on the dialog's root view; they count only as activity.
        dialogView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lastActivityTime.setValue(System.currentTimeMillis());
                return true;
            }
        });
        final EditText usernameEditText = dialogView.findViewById(R.id.usernameEditText);
        final EditText passwordEditText = dialogView.findViewById(R.id.passwordEditText);
        EditTextFocus.requestFocus(usernameEditText);
        usernameEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        usernameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the username field the done/next key moves to the password field rather than
                // submitting.
                if(KeyboardHandler.isDonePressed(v, actionId, event)) {
                    EditTextFocus.requestFocus(passwordEditText);
                    return true;
                }
                return false;
            }
        });
        passwordEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        final Runnable submitAction = new Runnable() {
            @Override
            public void run() {
                // Shared by the Connect button and the done key on the password field. The pair is
                // saved on the WebView and recorded in credential, so if the server refuses it,
                // the next request sees a matching value and shows the dialog again.
                alert.dismiss();
                // Tells the dismiss listener that credentials were sent, so it must not also
                // proceed with nulls.
                result.setValue(true);

                final String username = usernameEditText.getText().toString();
                final String password = passwordEditText.getText().toString();
                MyWebViewClient.this.credential = Credentials.basic(username, password);
                view.setHttpAuthUsernamePassword(host, realm, username, password);
                handler.proceed(username, password);
            }
        };
        TextView.OnEditorActionListener enterListener = (v, actionId, event) -> {
            if(KeyboardHandler.isDonePressed(v, actionId, event)) {
                submitAction.run();
                return true;
            }
            return false;
        };
        passwordEditText.setOnEditorActionListener(enterListener);

        usernameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                lastActivityTime.setValue(System.currentTimeMillis());
            }
        });
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                lastActivityTime.setValue(System.currentTimeMillis());
            }
        });
        ImageView viewPassword = dialogView.findViewById(R.id.viewPasswordImage);
        viewPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Toggles only on ACTION_DOWN. Returning false at the end leaves the event
                // unconsumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The selection is saved before and restored after the input-type change so
                    // the cursor or selected range stays where it was.
                    int currentSelectionStart = passwordEditText.getSelectionStart();
                    int currentSelectionEnd = passwordEditText.getSelectionEnd();

                    // Only these two exact type combinations are toggled; any other input type
                    // value leaves the field and the eye icon unchanged.
                    if (passwordEditText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        SPDrawableTools.switchEyeState((ImageView) v, false);
                    } else if (passwordEditText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        SPDrawableTools.switchEyeState((ImageView) v, true);
                    }

                    passwordEditText.setSelection(currentSelectionStart, currentSelectionEnd);
                    // Focus is requested in a posted runnable, after the current touch handling
                    // finishes, rather than during it.
                    passwordEditText.post(new Runnable() {
                        @Override
                        public void run() {
                            EditTextFocus.requestFocus(passwordEditText);
                        }
                    });
                }

                return false;
            }
        });

        alert.setTitle(view.getContext().getString(R.string.auth_required));
        // A realm equal to "proxy" in any letter case marks the host as a proxy. For example, host
        // "h" with realm "Proxy" shows "h (" + the proxy string + ")". A null or empty realm shows
        // just the host.
        String hostName = !TextUtils.isEmpty(realm) && realm.equalsIgnoreCase("proxy")
                            ? host + " (" + view.getContext().getString(R.string.proxy) + ")"
                            : host;
        alert.setMessage(view.getContext().getString(R.string.server_auth_required, hostName));
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                view.removeCallbacks(callback);
                // Reached when the dialog closes without a submit, for example after the idle
                // timeout. The stored pair is cleared and the handler gets nulls.
                if(!result.getValue()) {
                    view.setHttpAuthUsernamePassword(host, realm, null, null);
                    handler.proceed(null, null);
                }
            }
        });
        alert.setPositiveButton(view.getContext().getString(R.string.connect), button -> submitAction.run());
        alert.addWidgetView(dialogView);
        alert.show();
        // The first idle check is scheduled only after the dialog is shown; it keeps rescheduling
        // until the dismiss listener removes it.
        view.postDelayed(callback, 250L);
    }
}
