/*
 * Shows a username/password dialog for a proxy key and blocks the calling thread until the user
 * submits, dismisses or stops interacting, then returns what was entered. getProxyAuthDialog marks
 * the key in pending, posts a dialog-building task to the main thread, and polls until the
 * dialog's dismiss listener sets the flag to false or an idle timeout passes. The dialog's
 * callbacks share two maps with the caller: pending marks keys with a prompt in progress, and the
 * credentials map receives what the user submits. A second caller for the same key opens no dialog
 * and waits for the first one's result. It must run off the main thread, because it sleeps while
 * the main thread builds and shows the dialog.
 */
package okhttp3.proxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.EditTextFocus;
import com.cyvatro.android.misc.KeyboardHandler;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.drawables.SPDrawableTools;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class ProxyAuthHelper {

    /**
     * Key maps to true while a dialog for it is being built or shown. The dismiss listener or a
     * build failure sets it to false; keys are never removed, so an absent key and false both mean
     * no dialog.
     */
    public final HashMap<String, Boolean> pending = new HashMap<>();
    /**
     * Filled by the Connect button or by Done on the password field, and emptied for the key
     * before each new dialog, so a stale entry is never returned.
     */
    public final HashMap<String, ProxyAuthDialogCredentials> proxyAuthDialogCredentialsHashMap = new HashMap<>();

    /**
     * Dialog views are inflated against a context derived from the application context, not from
     * an Activity.
     */
    private Context getContext() {
        return MiscMethods.getThemedContext(CyvaTroApp.getAppContext());
    }

    /**
     * Returns the entered credentials, or null on timeout, on cancel, if the dialog could not be
     * built, or on any exception.
     */
    public ProxyAuthDialogCredentials getProxyAuthDialog(final String proxyDomainsKey) {
        final Context context = getContext();
        try {
            // Idle clock: it starts at call time, and touches and text edits in the dialog reset
            // it. For example, if the dialog opens at 0 s and the user types at 100 s, the main
            // wait below ends at 220 s, not 120 s. In the waiting branch no listener touches this
            // instance, so its 5-minute limit counts from that caller's own start.
            MiscMethods.SimpleWrap<Long> lastInteraction = new MiscMethods.SimpleWrap<>(System.currentTimeMillis());
            // Check and mark the key as pending in one step before posting the dialog so concurrent
            // callers take the waiting branch below.
            final boolean alreadyPending;
            // Checking and setting under one lock lets exactly one caller per key go on to build
            // the dialog.
            synchronized (pending) {
                alreadyPending = pending.get(proxyDomainsKey) != null && pending.get(proxyDomainsKey);
                if (!alreadyPending) {
                    pending.put(proxyDomainsKey, true);
                }
            }
            if (alreadyPending) {
                // Polls every 500 ms until the first caller's dialog is finished, then returns
                // whatever that dialog stored, which may be null.
                while (pending.get(proxyDomainsKey) != null && pending.get(proxyDomainsKey)) {
                    // check if someone is setting new credentials in progress dialog
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        SpLog.logException(e);
                    }

                    // checking for dialog timeout
                    if (System.currentTimeMillis() - lastInteraction.getValue() >= TimeUnit.MINUTES.toMillis(5)) {
                        break;
                    }
                }
                // proxy password was probably set while waiting
                return proxyAuthDialogCredentialsHashMap.get(proxyDomainsKey);
            }

            //holder for dialog
            final MiscMethods.SimpleWrap<SPDialog> dialogHolder = new MiscMethods.SimpleWrap<>(null);
            // Clears any earlier entry, so a cancelled or timed-out dialog yields null instead of
            // old credentials.
            proxyAuthDialogCredentialsHashMap.remove(proxyDomainsKey);

            // Runs on the main thread; any failure here is caught so pending is cleared and the
            // worker stops waiting.
            final Runnable showDialogTask = new Runnable() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public void run() {
                    try {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        final View root = inflater.inflate(R.layout.login_dialog, null);
                        // Touching the dialog body counts as interaction. Returning true consumes
                        // the event.
                        root.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                lastInteraction.setValue(System.currentTimeMillis());//user has noticed the dialog
                                return true;
                            }
                        });
                        final SPDialog alert = new SPDialog(context);
                        final EditText userEdit = (EditText) root.findViewById(R.id.usernameEditText);
                        final EditText passwordEditText = (EditText) root.findViewById(R.id.passwordEditText);

                        userEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        EditTextFocus.requestFocus(userEdit);
                        // Done on the username field moves focus to the password field instead of
                        // submitting.
                        userEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                if (KeyboardHandler.isDonePressed(v, actionId, event)) {
                                    EditTextFocus.requestFocus(passwordEditText);
                                    return true;
                                }
                                return false;
                            }
                        });

                        passwordEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                // Done on the password field both closes the dialog and stores the
                                // credentials, acting like the Connect button.
                                if (KeyboardHandler.isDonePressed(v, actionId, event)) {
                                    alert.dismiss();
                                    proxyAuthDialogCredentialsHashMap.put(proxyDomainsKey, new ProxyAuthDialogCredentials(userEdit.getText().toString(), passwordEditText.getText().toString()));
                                    return true;
                                }
                                return false;
                            }
                        });

                        // Each edit resets the idle clock, so a user who is still typing is not
                        // timed out.
                        userEdit.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                lastInteraction.setValue(System.currentTimeMillis());//user interacted by entering username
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
                                lastInteraction.setValue(System.currentTimeMillis());//user interacted by entering password
                            }
                        });
                        ImageView viewPasswordImg = root.findViewById(R.id.viewPasswordImage);
                        // Toggles between the hidden (129) and visible (145) password types. Any
                        // other input type is left unchanged. Returning false leaves normal touch
                        // handling in place.
                        viewPasswordImg.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    // The selection is saved before the type change and restored
                                    // after it, so the cursor does not jump.
                                    int start = passwordEditText.getSelectionStart();
                                    int end = passwordEditText.getSelectionEnd();
                                    if (passwordEditText.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) { // 129 (hidden)
                                        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_PASSWORD); //145 (visible)
                                        SPDrawableTools.switchEyeState((ImageView) v, false);
                                    } else if (passwordEditText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_PASSWORD)) { // 145 (visible)
                                        passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT); //129 (hidden)
                                        SPDrawableTools.switchEyeState((ImageView) v, true);
                                    }
                                    passwordEditText.setSelection(start, end);
                                    // Focus is requested in a later pass so it applies after the
                                    // input-type change.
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
                        // Lets the worker thread's final dismiss post find the dialog if it is
                        // still open.
                        dialogHolder.setValue(alert);
                        alert.setTitle(context.getString(R.string.auth_required));
                        alert.setMessage(context.getString(R.string.server_auth_required, proxyDomainsKey));
                        // Setting pending to false here is the normal way the worker's wait ends;
                        // clearing the holder makes the later dismiss post do nothing.
                        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                dialogHolder.setValue(null);
                                pending.put(proxyDomainsKey, false);
                            }
                        });
                        // Only stores the entered values. The worker returns them once pending
                        // becomes false.
                        alert.setPositiveButton(context.getString(R.string.connect), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                proxyAuthDialogCredentialsHashMap.put(proxyDomainsKey, new ProxyAuthDialogCredentials(userEdit.getText().toString(), passwordEditText.getText().toString()));
                            }
                        });
                        alert.addWidgetView(root);
                        alert.show();
                    } catch (Throwable e) {
                        // With pending false and the map already cleared, the worker returns null
                        // on its next poll instead of waiting out the timeout.
                        pending.put(proxyDomainsKey, false);
                        SpLog.logException(e);
                    }
                }
            };

            //show dialog
            MiscMethods.MAIN_THREAD.post(showDialogTask);
            // Polls every 250 ms and gives up after 120 s without user interaction.
            while (pending.get(proxyDomainsKey) != null && pending.get(proxyDomainsKey)) {
                try {
                    Thread.sleep(250);
                } catch (InterruptedException e) {
                    SpLog.logException(e);
                }
                if (System.currentTimeMillis() - lastInteraction.getValue() >= TimeUnit.SECONDS.toMillis(120)) {
                    break;
                }
            }
            // Closes a dialog still open after a timeout; the holder is null if the user already
            // dismissed it.
            MiscMethods.MAIN_THREAD.post(new Runnable() {
                @Override
                public void run() {
                    if (dialogHolder.getValue() != null) {
                        dialogHolder.getValue().dismiss();
                    }
                }
            });
            // Drops the show task if the main thread had not run it yet, so no dialog appears
            // after the caller has returned.
            MiscMethods.MAIN_THREAD.removeCallbacks(showDialogTask);
            return proxyAuthDialogCredentialsHashMap.get(proxyDomainsKey);
        } catch (Exception e) {
            // Any unexpected failure is logged and reported as no credentials.
            SpLog.logException(e);
            return null;
        }
    }

    //in-memory credentials storage
    public static class ProxyAuthDialogCredentials {
        /**
         * Username and password are held as byte arrays made by XHelper and turned back into
         * Strings on each getter call.
         */
        private final byte[] username;
        private final byte[] password;

        public ProxyAuthDialogCredentials(String username, String password) {
            this.username = XHelper.getXoredBytes(username);
            this.password = XHelper.getXoredBytes(password);
        }

        public String getUsername() {
            return XHelper.getUnxoredString(username);
        }

        public String getPassword() {
            return XHelper.getUnxoredString(password);
        }
    }
}
