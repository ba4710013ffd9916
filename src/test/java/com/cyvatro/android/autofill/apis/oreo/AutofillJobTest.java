/*
 * Acts as Android's autofill framework toward AutofillServiceOPlus. LoginScreen builds a real
 * two-field activity, and contexts turns it into an AssistStructure that appears to come from
 * another package. fill and save send requests with binder stubs that put the service's answer on
 * a one-slot queue, then settle until it arrives. The tests read datasets, their authentication
 * intents and the save info from the answers, or the stored accounts straight from the vault.
 * Tests with a locked vault use a fresh service; unlocked ones create an account first.
 */
package com.cyvatro.android.autofill.apis.oreo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.assist.AssistStructure;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.CancellationSignal;
import android.os.IBinder;
import android.os.ICancellationSignal;
import android.service.autofill.Dataset;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.IFillCallback;
import android.service.autofill.ISaveCallback;
import android.service.autofill.SaveCallback;
import android.service.autofill.SaveRequest;
import android.text.InputType;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountLogin;

import java.lang.reflect.Constructor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;

import unnamed.Injector;

/** Android's autofill requests to AutofillServiceOPlus, with structures of another app's login screen. */
@RunWith(RobolectricTestRunner.class)
public class AutofillJobTest {

    /** Another app's login screen: an email field (focused) and a password field. */
    public static class LoginScreen {
        /**
         * Fields initialise in declaration order, so the activity exists before the EditTexts need
         * it as their context.
         */
        public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        public final EditText email = new EditText(activity);
        public final EditText password = new EditText(activity);

        public LoginScreen() {
            LinearLayout form = new LinearLayout(activity);
            form.setOrientation(LinearLayout.VERTICAL);
            email.setId(R.id.emailField);
            email.setHint("Email");
            // Input type variation and autofill hint both mark the field, the two kinds of signal
            // a structure carries for it.
            email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            email.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS);
            password.setId(R.id.passwordEditText);
            password.setHint("Password");
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            password.setAutofillHints(View.AUTOFILL_HINT_PASSWORD);
            form.addView(email);
            form.addView(password);
            activity.setContentView(form);
            // Email gets focus here; contexts reports it as the focused field in any case.
            email.requestFocus();
            // Runs posted work so layout and focus are settled before a structure is taken from
            // the activity.
            shadowOf(activity.getMainLooper()).idle();
        }

        /** Installs the app pkg, as the requesting app always is. */
        public static void install(String pkg, String label) {
            // A minimal PackageInfo: only the package name and a non-localised label, which is
            // what the package manager then reports for it.
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.nonLocalizedLabel = label;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }

        public ArrayList<FillContext> contexts(String pkg) {
            // The focused field reported is always email, even when a test has moved focus to the
            // password.
            return AutofillJobTest.contexts(activity, email, pkg);
        }
    }

    /** What Android hands the service for the screen, as if it were the app pkg's (installed, as the requesting app is). */
    public static ArrayList<FillContext> contexts(Activity screen, View focused, String pkg) {
        // Every call installs pkg labelled "Bank", whatever pkg is, replacing any label an earlier
        // install gave it.
        LoginScreen.install(pkg, "Bank");
        AssistStructure structure = new AssistStructure(screen, true, 0);
        // The structure is taken from a local activity, so its component is overwritten to make
        // the request appear to come from pkg.
        structure.setActivityComponent(new ComponentName(pkg, pkg + ".LoginActivity"));
        ArrayList<FillContext> contexts = new ArrayList<>();
        // Request id 1 and a single context: the service sees one screen, with focus on the given
        // view.
        contexts.add(new FillContext(1, structure, focused.getAutofillId()));
        return contexts;
    }

    /** Sends a fill request as Android does and waits for the service's answer (null: nothing to fill). */
    public static FillResponse fill(AutofillServiceOPlus service, List<FillContext> contexts) throws Exception {
        // Capacity 1: one answer is expected, and a second add on the full queue would throw
        // IllegalStateException.
        BlockingQueue<Object[]> answers = new ArrayBlockingQueue<>(1);
        IFillCallback binder = new IFillCallback() {
            @Override public void onCancellable(ICancellationSignal signal) { }
            // Wrapped in an array so that a null response, meaning nothing to fill, differs from
            // no answer yet.
            @Override public void onSuccess(FillResponse response) { answers.add(new Object[] {response}); }
            // A failure stores the message, and the cast below then throws ClassCastException
            // instead of returning a response.
            @Override public void onFailure(int requestId, CharSequence message) { answers.add(new Object[] {message}); }
            @Override public IBinder asBinder() { return null; }
        };
        service.onFillRequest(new FillRequest(1, contexts, new ArrayList<>(), null, 0, null, null),
                new CancellationSignal(), new FillCallback(binder, 1));
        Object[] answer = null;
        // At most 60 rounds of a settle plus up to 100 ms of real waiting, about six seconds, for
        // answers posted from other threads.
        for (int i = 0; i < 60 && answer == null; i++) {
            Start.settle();
            answer = answers.poll(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull("the service answered", answer);
        return (FillResponse) answer[0];
    }

    /** Sends a save request as Android does; null when the service reports success, else its message. */
    public static CharSequence save(AutofillServiceOPlus service, ArrayList<FillContext> contexts) throws Exception {
        BlockingQueue<Object[]> answers = new ArrayBlockingQueue<>(1);
        ISaveCallback binder = new ISaveCallback() {
            // Success stores null, which is what save returns; a failure returns the service's
            // message.
            @Override public void onSuccess(IntentSender sender) { answers.add(new Object[] {null}); }
            @Override public void onFailure(CharSequence message) { answers.add(new Object[] {message}); }
            @Override public IBinder asBinder() { return null; }
        };
        // SaveCallback's constructor is not public, so it is opened by reflection to wrap the
        // binder stub.
        Constructor<SaveCallback> callback = SaveCallback.class.getDeclaredConstructor(ISaveCallback.class);
        callback.setAccessible(true);
        service.onSaveRequest(new SaveRequest(contexts, null, new ArrayList<>()), callback.newInstance(binder));
        Object[] answer = null;
        for (int i = 0; i < 60 && answer == null; i++) {
            Start.settle();
            answer = answers.poll(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull("the service answered", answer);
        return (CharSequence) answer[0];
    }

    static Dataset datasetOn(FillResponse response, AutofillId field, String component) {
        for (Dataset dataset : response.getDatasets()) {
            // Picks the first dataset on the field whose authentication intent targets a class
            // ending in component; datasets without authentication are skipped, and null means
            // none matched.
            if (dataset.getFieldIds().contains(field) && dataset.getAuthentication() != null
                    && intentOf(dataset.getAuthentication()).getComponent().getClassName().endsWith(component)) {
                return dataset;
            }
        }
        return null;
    }

    public static Intent intentOf(IntentSender sender) {
        // Works only for Robolectric's IntentSender, whose pending intent keeps the intent it was
        // made from.
        return shadowOf(((RoboIntentSender) sender).getPendingIntent()).getSavedIntent();
    }

    @Test
    public void whileTheVaultIsLockedAFillRequestOffersToUnlock() throws Exception {
        LoginScreen screen = new LoginScreen();
        // Focus moves to the password, but the request still reports email as focused; the one
        // dataset is expected on the password field.
        screen.password.requestFocus();
        AutofillServiceOPlus service = Robolectric.buildService(AutofillServiceOPlus.class).create().get();

        FillResponse response = fill(service, screen.contexts("com.bank"));

        assertNotNull(response);
        List<Dataset> datasets = response.getDatasets();
        assertEquals(1, datasets.size());
        assertEquals(screen.password.getAutofillId(), datasets.get(0).getFieldIds().get(0));
        Intent unlock = intentOf(datasets.get(0).getAuthentication());
        assertEquals("com.cyvatro.android.autofill.apis.UNLOCK_ACTION", unlock.getAction());
        // pkg_verify carries the requesting package, so unlocking can be tied to the app that
        // asked.
        assertEquals("com.bank", unlock.getStringExtra("pkg_verify"));
    }

    private AutofillServiceOPlus unlockedService() throws Exception {
        // Creating the account leaves the vault unlocked, so the service built next answers with
        // stored data.
        Start.createAccountWithVault("user@example.com", "Master pass 1!");
        return Robolectric.buildService(AutofillServiceOPlus.class).create().get();
    }

    @Test
    public void aSaveRequestStoresTheTypedLoginInTheVault() throws Exception {
        AutofillServiceOPlus service = unlockedService();
        LoginScreen screen = new LoginScreen();
        screen.email.setText("ann@bank.com");
        screen.password.setText("s3cret!");

        assertNull(save(service, screen.contexts("com.bank")));

        // The service's own injector gives the same item manager it wrote to.
        SpItemManager vault = Injector.from(service).spItemManagerProvider.get();
        // The app's accounts are looked up by its package name used as the URL.
        List<AccountApp> accounts = vault.getAppAccountsByUrl("com.bank");
        assertEquals(1, accounts.size());
        AccountLogin login = vault.getAccountLogins(accounts.get(0)).get(0);
        assertEquals("ann@bank.com", login.getUsername());
        assertEquals("s3cret!", login.getPassword());
    }

    @Test
    public void aFillRequestReturnsTheStoredLoginAsADataset() throws Exception {
        AutofillServiceOPlus service = unlockedService();
        LoginScreen typed = new LoginScreen();
        typed.email.setText("ann@bank.com");
        typed.password.setText("s3cret!");
        assertNull(save(service, typed.contexts("com.bank")));

        LoginScreen screen = new LoginScreen();
        FillResponse response = fill(service, screen.contexts("com.bank"));

        Dataset login = response.getDatasets().get(0);
        // No authentication: the values are filled directly, without an unlock step.
        assertNull(login.getAuthentication());
        // Values are matched to fields by index, since getFieldValues and getFieldIds are parallel
        // lists.
        assertEquals(AutofillValue.forText("ann@bank.com"), login.getFieldValues().get(login.getFieldIds().indexOf(screen.email.getAutofillId())));
        assertEquals(AutofillValue.forText("s3cret!"), login.getFieldValues().get(login.getFieldIds().indexOf(screen.password.getAutofillId())));
        // Save info is present, so Android can offer to save what the user changes on this screen.
        assertNotNull(response.getSaveInfo());
    }

    @Test
    public void twoLoginsSavedForOneAppAreBothOffered() throws Exception {
        AutofillServiceOPlus service = unlockedService();
        // Both logins share one password and differ only in the username.
        for (String user : new String[] {"ann@bank.com", "bob@bank.com"}) {
            LoginScreen typed = new LoginScreen();
            typed.email.setText(user);
            typed.password.setText("s3cret!");
            assertNull(save(service, typed.contexts("com.bank")));
        }

        LoginScreen screen = new LoginScreen();
        List<AutofillValue> offered = new ArrayList<>();
        // The values of all datasets are pooled, so neither the order nor the split between
        // datasets is checked.
        for (Dataset dataset : fill(service, screen.contexts("com.bank")).getDatasets()) {
            offered.addAll(dataset.getFieldValues());
        }
        assertTrue(offered.contains(AutofillValue.forText("ann@bank.com")));
        assertTrue(offered.contains(AutofillValue.forText("bob@bank.com")));
    }

    @Test
    public void aFillRequestFromAnAppWithoutLoginOffersToAddOne() throws Exception {
        AutofillServiceOPlus service = unlockedService();
        LoginScreen screen = new LoginScreen();

        FillResponse response = fill(service, screen.contexts("com.shop"));

        // Nothing is stored for this package, so an add-login entry is expected on the password
        // field.
        Dataset add = datasetOn(response, screen.password.getAutofillId(), "OreoUnlockActivity");
        assertNotNull(add);
        Intent intent = intentOf(add.getAuthentication());
        assertEquals("com.cyvatro.android.autofill.apis.ADDLOGIN_ACTION", intent.getAction());
        assertEquals("com.shop", intent.getStringExtra("pkg_verify"));
        // Two required ids: saving needs both the email and the password field.
        assertEquals(2, response.getSaveInfo().getRequiredIds().length);
    }

    @Test
    public void anIgnoredFieldIsNoLongerOffered() throws Exception {
        AutofillServiceOPlus service = unlockedService();
        LoginScreen screen = new LoginScreen();
        Dataset ignore = datasetOn(fill(service, screen.contexts("com.shop")), screen.email.getAutofillId(), "IgnoredFieldAuthActivity");
        assertNotNull(ignore);

        // Building the activity with the dataset's intent is what the system does when the user
        // picks it; the activity sets RESULT_OK during setup.
        Activity picked = Robolectric.buildActivity(IgnoredFieldAuthActivity.class, intentOf(ignore.getAuthentication())).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(picked).getResultCode());

        LoginScreen again = new LoginScreen();
        FillResponse response = fill(service, again.contexts("com.shop"));
        // The add-login offer on the password field remains after the email is ignored.
        assertNotNull(datasetOn(response, again.password.getAutofillId(), "OreoUnlockActivity"));
        for (Dataset dataset : response.getDatasets()) {
            // The ignored email field must not appear in any dataset.
            assertFalse(dataset.getFieldIds().contains(again.email.getAutofillId()));
        }
    }

}
