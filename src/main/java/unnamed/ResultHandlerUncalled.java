/*
 * Routes a finished background result to one of three handlers picked by kind, with the owner,
 * result and failure passed untyped and cast to the types each case expects; any other kind does
 * nothing. Kind 0 forwards to the wait-screen completion, kind 2 turns a captured autofill form
 * into a stored login, and kind 3 publishes a load result into a holder's state. Kind 2 shares
 * PendingLogins across calls: the username page of a two-step login leaves its value there, keyed
 * by package name and normalized URL, for the password page's later call to pick up.
 */
package unnamed;

import android.service.autofill.SaveCallback;
import com.cyvatro.android.activity.preferences.ExternalAutofillPreferenceFragment;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceOPlus;
import com.cyvatro.android.autofill.testing.AutofillLogReplayTester;
import com.cyvatro.android.core.async.BackgroundOperationWithWaitScreen;
import com.cyvatro.android.logging.SpLog;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;
import kotlin.jvm.functions.Function1;

/**
 * Cases moved aside from ResultHandler.accept() that nothing in the tree creates, each the compiled
 * twin of code the named classes hold in their own source: kind 0 is
 * BackgroundOperationWithWaitScreen.execute's completion (there the method reference
 * this::complete), kind 2 the legacy autofill save's completion (LegacyAutofillEngine's
 * executeSaveRequest and the Oreo service's save callback). Kind 3, the default, is created only
 * by AsyncStateHolder, which nothing in the tree uses.
 */
public final class ResultHandlerUncalled {
    /**
     * The casts depend on kind, so an owner or result of the wrong type for the kind throws
     * ClassCastException before any work is done.
     */
    public static void accept(int kind, Object owner, Object result, Object failure) {
        Object value = result;
        Object thrown = failure;
        switch (kind) {
            case 0:
                // The failure goes first and the result second, the order completeScreen takes
                // them in.
                BackgroundOperationWithWaitScreen.completeScreen(
                        (BackgroundOperationWithWaitScreen) owner, (Exception) thrown, value);
                return;
            case 2: {
                SaveTask task = (SaveTask) owner;
                AtomicBoolean handled = task.handled;
                SaveCallback callback = task.callback;
                AutofillServiceOPlus service = task.service;
                SaveRequest saveRequest = (SaveRequest) result;
                Exception error = (Exception) failure;

                // A failure reported by the producer and an exception thrown while saving, caught
                // below, both end in finishSaveRequest with the same callback and flag.
                if (error != null) {
                    ExecutorService execSvc = AutofillServiceOPlus.executor;
                    service.finishSaveRequest(callback, handled, error);
                    return;
                }

                LoginState singleStepLogin = LoginState.ACCOUNT_LOGIN_1_STEP;

                try {
                    // With no request there is nothing to inspect, so the task finishes at once.
                    if (saveRequest == null) {
                        task.finish();
                        return;
                    }

                    LoginState loginState = saveRequest.formType;
                    SaveTarget saveTarget = saveRequest.target;
                    ArrayList<FormElement> formElements = saveRequest.fields;

                    // Only login forms with at least one captured field are saved. Every other
                    // form finishes without storing anything.
                    if ((loginState == LoginState.ACCOUNT_LOGIN || loginState == singleStepLogin) && !formElements.isEmpty()) {
                        SpLog.logInfo("LegacyAutofillEngine.SaveRequest: save ACCOUNT_LOGIN form - " + saveTarget + "; " + formElements);

                        // pkgName and url together form the PendingLogins key that pairs the
                        // username page of a two-step login with its password page.
                        String pkgName = saveTarget.app.packageName;
                        // The same normalized URL serves as half of the key and as the URL later
                        // passed to saveLogin.
                        String url = saveTarget.page.normalized().url;

                        String userVal = null;
                        String passVal = null;

                        // A one-field form is either the username step of a one-step login or the
                        // password step that follows it. In the username case the value is only
                        // remembered, not saved.
                        if (formElements.size() == 1) {
                            if (loginState == singleStepLogin) {
                                FormElement userEl = formElements.get(0);
                                String user = FormValues.readValue(userEl);
                                FormElement userEl2 = formElements.get(0);
                                // In every call here record gets false for a username field and
                                // true for a password field, together with the value just read.
                                FormValues.record(userEl2, false, user);
                                // A null username is not remembered, yet this step still finishes
                                // without saving.
                                if (user != null) {
                                    String key = PendingLogins.key(pkgName, url);
                                    // Example: a username page of app a at URL u stores its value
                                    // under key(a, u); a later one-field ACCOUNT_LOGIN page with
                                    // the same package and normalized URL finds it below and saves
                                    // the pair, while a different URL finds nothing.
                                    PendingLogins.usernames.put(key, user);
                                }
                                task.finish();
                                return;
                            }

                            String keyForStored = PendingLogins.key(pkgName, url);
                            // The lookup only reads the entry; it is removed only after a
                            // successful save, so a skipped or failed save leaves it for a later
                            // attempt.
                            String storedUser = (String) PendingLogins.usernames.get(keyForStored);

                            // A lone password with no remembered username for this app and URL
                            // cannot form a login, so nothing is stored.
                            if (storedUser == null) {
                                task.finish();
                                return;
                            }
                            FormElement passEl = formElements.get(0);
                            String password = FormValues.readValue(passEl);
                            FormElement passEl2 = formElements.get(0);
                            FormValues.record(passEl2, true, password);
                            userVal = storedUser;
                            passVal = password;
                        } else if (formElements.size() == 2) {
                            // With two fields, the first is taken as the username and the second
                            // as the password.
                            FormElement el0 = formElements.get(0);
                            String val0 = FormValues.readValue(el0);
                            FormElement el1 = formElements.get(1);
                            String val1 = FormValues.readValue(el1);
                            FormElement el0b = formElements.get(0);
                            FormValues.record(el0b, false, val0);
                            FormElement el1b = formElements.get(1);
                            FormValues.record(el1b, true, val1);
                            userVal = val0;
                            passVal = val1;
                        }

                        // Forms with more than two fields leave both values null and end here
                        // without saving.
                        if (userVal == null || passVal == null) {
                            task.finish();
                            return;
                        }

                        // The login goes to the store held by the target, under the normalized URL
                        // rather than the page's raw one.
                        saveTarget.store.saveLogin(url, userVal, passVal);
                        // The pending entries for this key are cleared after saving, so a later
                        // password page does not pair with a stale username.
                        PendingLogins.pendingForms.remove(PendingLogins.key(pkgName, url));
                        PendingLogins.usernames.remove(PendingLogins.key(pkgName, url));
                    } else {
                        SpLog.logInfo("LegacyAutofillEngine.SaveRequest: not ACCOUNT_LOGIN form - " + saveTarget + "; " + formElements);
                        task.finish();
                        return;
                    }
                } catch (Exception ex) {
                    ExecutorService execSvc = AutofillServiceOPlus.executor;
                    service.finishSaveRequest(callback, handled, ex);
                }
                return;
            }
            case 3: {
                // Kind 3 expects an AsyncStateHolder owner and a List result; the failure may be
                // null.
                AsyncStateHolder holder = (AsyncStateHolder) owner;
                List loaded = (List) result;
                Exception error = (Exception) failure;
                boolean skipFlag;
                // The flag is tested and the state replaced under holder.lock, so a result that a
                // request made during the load superseded is dropped exactly once. The relay runs
                // while the lock is held, but the reload runs after it is released.
                synchronized (holder.lock) {
                    // A set pending flag means a newer load was requested while this one ran, so
                    // this result is discarded and the flag cleared.
                    if (holder.pending) {
                        holder.pending = false;
                        skipFlag = true;
                    } else {
                        LoadState current = holder.state;
                        // On error the previous items are kept and only the error is recorded with
                        // them.
                        List<Object> items = (error == null) ? loaded : current.items;
                        // The 2 passed to LoadState is the same on success and on error; only the
                        // items and the error differ.
                        holder.state = new LoadState(items, error, 2);
                        holder.stateSubject.accept(holder.state);
                        skipFlag = false;
                    }
                }
                if (error != null) {
                    // An error is logged even when its result was dropped for a pending request.
                    SpLog.logException(error);
                }
                if (skipFlag) {
                    // Only a dropped result starts another load; a published one ends here.
                    holder.loadInBackground();
                }
                return;
            }
        }
    }
}
