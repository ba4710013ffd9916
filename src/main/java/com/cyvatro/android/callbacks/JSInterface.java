/*
 * Bridges a WebView page and the local store of accounts and identities. The page calls the
 * @JavascriptInterface methods to ask for a login, identity, card or bank account, to get a
 * generated password, or to report credentials it has just seen submitted. Answers go back as
 * javascript: calls such as sticky_set_data, passed to handler.inject after toJsStringContent
 * escapes them. Lookups filter spItemManager data by the URL from handler.getUrl, then either
 * submit a single clear match or show an SPDialog chooser whose tap submits the pick. Save paths
 * choose between a new account, a new login and a password change, and persist through SPDBManager
 * and accountsController. State kept between calls is handler, the autoSubmitJson payload that
 * submitLogin leaves for hasStarted, and the random flag read by test's stub handler.
 */
package com.cyvatro.android.callbacks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.selvalix.spdb.iface.SpdbRetValException;
import com.selvalix.spdb.iface.constants.LinkCompare;
import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.accounts.AccountsController;
import com.cyvatro.android.accounts.SaveAccountException;
import com.cyvatro.android.activity.expiration.NewItemInterceptorKt;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.jni.JniLogger;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.dialogs.DialogUtils;
import com.cyvatro.android.fontviews.AssetsFontButton;
import com.cyvatro.android.fontviews.AssetsFontSpan;
import com.cyvatro.android.formats.Formats;
import com.cyvatro.android.identities.Countries;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.AsyncUtils;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.SpItemSortUtils;
import com.cyvatro.android.misc.drawables.SPDrawableTools;
import com.cyvatro.android.misc.passgen.TspGeneratePasswordSettings;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.model.id.IdentityBankAccount;
import com.cyvatro.android.model.id.IdentityCreditCard;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.spsl.model.SharedItemRole;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one page callback. Every method reads the injected fields, so the instance
 * is only usable once the constructor has returned.
 */
public class JSInterface {

    /**
     * Plain context, used for strings, dialogs, toasts and calls into the stored data.
     */
    public final Context context;
    /**
     * Derived from context by MiscMethods.getThemedContext. Used wherever views are inflated or
     * adapters and buttons are built, so dialog content gets that context's theme.
     */
    public final Context themedContext;
    /**
     * Page side of the bridge: it supplies the current URL and title and receives the JavaScript
     * to run. test replaces it and nullCallback clears it.
     */
    public CallbackInterface handler;
    /**
     * Stores the login list of an account; every save path goes through it.
     */
    @Inject public AccountsController accountsController;
    /**
     * In-memory item store queried for accounts, logins, identities, cards and bank accounts.
     * performAccountSave also adds newly created web accounts to it.
     */
    @Inject public SpItemManager spItemManager;
    /**
     * Supplies SPDBManager for writes, and the credentials used for the virtual account on the
     * portal page.
     */
    @Inject public SpAppManager spAppManager;
    /**
     * isPasswordChangeAllowed uses it to find shared logins and their role.
     */
    @Inject public SharedItemManager sharedItemManager;
    /**
     * Generates and stores the passwords offered by getPwd.
     */
    @Inject public TspGeneratePasswordSettings tspGeneratePasswordSettings;

    /**
     * Read only by the stub handler that test installs. While true, that stub returns a random
     * title and URL, so no stored account matches the page.
     */
    public boolean random = false;
    /**
     * Pending sticky_set_data payload for a second field. submitLogin writes it and hasStarted
     * injects it once. It is null when nothing is pending.
     */
    public String autoSubmitJson = null;

    /**
     * A login that is not shared can always be changed; a shared one only when its shared web item
     * has the FULL role. When this is false, saveData and saveRegistration show no change-password
     * dialog.
     */
    public final boolean isPasswordChangeAllowed(AccountLogin login) {
        return !sharedItemManager.isSharedLogin(login.getId()) || sharedItemManager.getSharedWebItemByLoginId(login.getId()).getRole() == SharedItemRole.FULL;
    }

    /**
     * Compares a page URL with the address made from the buy_url string formatted with the
     * URL-encoded utm_medium string, using LinkCompare.matchesUrl. A match makes the save and
     * generate paths return early, and lets getValueForWebAccount offer the virtual account.
     */
    @SuppressLint("StringFormatInvalid")
    public final boolean isStickyPortal(String url) {
        String stickyPortalUrl = context.getString(R.string.buy_url, URLEncoder.encode(context.getString(R.string.utm_medium)));
        return LinkCompare.matchesUrl(stickyPortalUrl, url);
    }

    public JSInterface(Context values, CallbackInterface handler) {
        this.context = values;
        this.themedContext = MiscMethods.getThemedContext(context);
        this.handler = handler;
        // Injection has to finish before any bridge method runs, since all of them use the
        // injected managers.
        InjectorKt.getAppInjector(values).inject(this);
    }

    /**
     * Detaches the page callback, so this bridge no longer holds a reference to it.
     */
    public void nullCallback() {
        handler = null;
    }

    /**
     * Page alerts are only logged, through log; the user never sees them.
     */
    @JavascriptInterface
    public void alert(String val) {
        log(val);
    }

    /**
     * Every page message goes through SpLog.logError with a fixed prefix, whatever its severity.
     */
    @JavascriptInterface
    public void log(String val) {
        SpLog.logError("JSInterface: " + val);
    }

    /**
     * Called by the page when its script starts. If submitLogin left a payload for a following
     * field, it is injected now; with nothing pending the call does nothing.
     */
    @JavascriptInterface
    public void hasStarted() {
        if (autoSubmitJson != null) {
            // The logged copy goes through JniLogger.anon, while the injected copy is only
            // escaped.
            SpLog.logError("JSInterface: handler.inject: javascript:sticky_set_data('" + JniLogger.anon(autoSubmitJson) + "');");
            handler.inject("javascript:sticky_set_data('" + toJsStringContent(autoSubmitJson) + "');");
            // Cleared after injecting, so a later page start does not fill the same field again.
            autoSubmitJson = null;
        }
    }

    private static String toJsStringContent(String value) {
        // Capacity leaves 16 spare characters for escapes; the builder grows if more are needed.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '%': sb.append("\\u0025"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    @JavascriptInterface
    public void send_unknown_input(String json) {

    }

    /**
     * Called by the page with credentials it saw submitted. The loginId argument plays no part in
     * matching: the URL from handler replaces it. The outcome is nothing, an add-account dialog,
     * an add-login dialog or a change-password dialog.
     */
    @JavascriptInterface
    public void saveData(String login, String pwd, String loginId) {
        SpLog.logError("JSInterface: saveData: " + JniLogger.anon(login) + "; " + JniLogger.anon(pwd) + "; " + JniLogger.anon(loginId));

        // Null fields become empty strings. Only when both are empty is nothing saved, so a
        // username without a password, or a password without a username, still goes on.
        login = (login == null) ? "" : login;
        pwd = (pwd == null) ? "" : pwd;

        if (TextUtils.isEmpty(login) && TextUtils.isEmpty(pwd)) {
            return;
        }

        // Nothing is offered for saving on the portal page.
        if (isStickyPortal(handler.getUrl())) {
            return;
        }
        loginId = handler.getUrl();

        try {
            // If this username and password are already stored for the URL, there is nothing to
            // save.
            if (!Tools.hasLoginAndPassword(spItemManager, login, pwd, loginId)) {
                String title = handler.getTitle();
                SpLog.logError("JSInterface: handler.getTitle: " + JniLogger.anon(title));
                List<AccountWeb> accountWebs = Tools.getAccountsForUrl(spItemManager, loginId);
                // No account matches the URL, so a new account is proposed. matchAccount is null,
                // which makes the dialog's Add button call performAccountSave.
                if (accountWebs.isEmpty()) {
                    showAddNewLogin(null, loginId, title, login, pwd, false);
                } else {
                    // Tools.findMostSuitableAccount picks, among the matching accounts, the one a
                    // new login is attached to or a password change is shown against.
                    final AccountWeb matchAccount = Tools.findMostSuitableAccount(accountWebs, loginId);
                    AccountLogin accountLogin = Tools.hasLogin(spItemManager, login, loginId);
                    // The username is new for this URL, so it is offered as an extra login of the
                    // matched account.
                    if (accountLogin == null) {
                        showAddNewLogin(matchAccount, loginId, title, login, pwd, false);
                    } else {
                        // Same username with a different password: the change is offered only if
                        // isPasswordChangeAllowed agrees; otherwise nothing is shown.
                        if (isPasswordChangeAllowed(accountLogin)) {
                            changePassword(accountLogin.getPassword(), pwd, matchAccount, accountLogin);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Failures are only logged; the page gets no reply either way.
            SpLog.logException(e);
        }
    }

    /**
     * Called by the page for a password field. Shows a dialog with one button. Pressing it
     * generates a password, stores it with the page URL and injects it for the field with the
     * given id through sticky_generate_password. Does nothing on the portal page.
     */
    @JavascriptInterface
    public void getPwd(final String id) {
        try {
            SpLog.logError("JSInterface: getPwd:" + id);
            // The URL is read now and captured by the click handler, so the password is stored
            // against the page that asked, not whatever page is open when the button is pressed.
            String linkToAutofill = handler.getUrl();

            if (isStickyPortal(linkToAutofill)) {
                return;
            }

            // Views are built inside startOnMain because the WebView calls JavascriptInterface
            // methods on a thread other than the UI thread.
            AsyncUtils.startOnMain(() -> {
                final SPDialog dialogGenerate = new SPDialog(context);
                dialogGenerate.setUseSPIcon(true);
                dialogGenerate.setTitle(R.string.autofill_pass_gen);
                AssetsFontButton fbGenerate = new AssetsFontButton(themedContext);
                // The button fills the dialog width, centred, with 15 dp of horizontal padding
                // converted to pixels for the device.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                layoutParams.gravity = Gravity.CENTER;
                fbGenerate.setLayoutParams(layoutParams);
                fbGenerate.setTextSize(16);
                fbGenerate.setPadding(MiscMethods.dip2px(context, 15), 0, MiscMethods.dip2px(context, 15), 0);
                fbGenerate.setTextColor(ContextCompat.getColor(context, R.color.textColor_blue_button));
                fbGenerate.setBackgroundResource(2131230836);
                fbGenerate.setSingleLine(true);
                fbGenerate.setText(context.getString(R.string.autofill_pass_gen));
                fbGenerate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismissed first, so the dialog closes even if generation or injection
                        // fails.
                        dialogGenerate.dismiss();
                        try {
                            String generatedPass = tspGeneratePasswordSettings.generatePassword();
                            tspGeneratePasswordSettings.savePassword(generatedPass, linkToAutofill);
                            // Payload shape is {"generate":{"id":<field
                            // id>,"password":<generated>}}, escaped before it goes into the
                            // single-quoted call.
                            JSONObject jsonObject = new JSONObject();
                            JSONObject generate = new JSONObject();
                            generate.put("id", id);
                            generate.put("password", generatedPass);
                            jsonObject.put("generate", generate);
                            handler.inject("javascript:sticky_generate_password('" + toJsStringContent(jsonObject.toString()) + "');");
                        } catch (Exception e) {
                            SpLog.logException(e);
                        }

                    }
                });
                dialogGenerate.addContentView(fbGenerate, null);
                // The positive button only closes the dialog; it has no listener.
                dialogGenerate.setPositiveButton(context.getString(R.string.close), null);
                dialogGenerate.show();
                // After the dialog is shown, openStorage runs 250 ms later from the button's view
                // queue, whether or not the button is pressed.
                fbGenerate.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tspGeneratePasswordSettings.openStorage(context);
                    }
                }, 250);
            });
        } catch (Throwable e) {
            SpLog.logException(e);
        }
    }

    /**
     * Entry point for fill requests. Type login goes to the web-account path with idNext. Types
     * starting with identity go to the identity path, which ignores idNext. Any other type is only
     * logged.
     */
    @JavascriptInterface
    public void getValue(String type, String automatically, String id, String idNext) {
        SpLog.logError("JSInterface: getValue: " + type + "; " + automatically + "; " + id + "; " + idNext);
        try {
            if (type.equals("login")) {
                getValueForWebAccount(automatically, id, idNext);
            } else if (type.startsWith("identity")) {
                getIdentities(type, automatically, id);    // cc, ba
            } else {
                try {
                    // The exception is created and thrown only so it is logged with a stack trace;
                    // control then returns normally to the page.
                    throw new RuntimeException("Unknown type " + type);
                } catch (RuntimeException e) {
                    SpLog.logException(e);
                }
            }
        } catch (Throwable e) {
            // A null type, or any failure in the called paths, ends here and is logged.
            SpLog.logException(e);
        }
    }

    /**
     * Called by the page after a registration form is sent. values must have the shape
     * {"registration":{"password":...,"above":[{"name":...}],"under":[{"name":...}]}}; a missing
     * key throws JSONException, which the outer catch logs. linkUrl is replaced by the URL from
     * handler.
     */
    @JavascriptInterface
    public void saveRegistration(String values, String linkUrl) {
        SpLog.logError("JSInterface: saveRegistration: " + JniLogger.anon(values) + "; " + linkUrl);

        if (isStickyPortal(handler.getUrl())) {
            return;
        }
        linkUrl = handler.getUrl();

        try {
            String login;
            String password;
            JSONObject jsonObject = new JSONObject(values).getJSONObject("registration");
            password = jsonObject.getString("password");
            // Collects candidate usernames in order, above first and then under. Empty names,
            // repeats, and names already saved with this password for the URL are skipped.
            List<String> logins = new ArrayList<>();
            JSONArray jsonArray = jsonObject.getJSONArray("above");
            for (int a = 0; a < jsonArray.length(); a++) {
                JSONObject jo = jsonArray.getJSONObject(a);
                login = jo.getString("name");
                if (!TextUtils.isEmpty(login)) {
                    if (!logins.contains(login) && !Tools.hasLoginAndPassword(spItemManager, login, password, linkUrl)) {
                        logins.add(login);
                    }
                }
            }
            // The under array gets the same filtering, and shares the list with above, so a name
            // in both arrays is kept once.
            jsonArray = jsonObject.getJSONArray("under");
            for (int a = 0; a < jsonArray.length(); a++) {
                JSONObject jo = jsonArray.getJSONObject(a);
                login = jo.getString("name");
                if (!TextUtils.isEmpty(login)) {
                    if (!logins.contains(login) && !Tools.hasLoginAndPassword(spItemManager, login, password, linkUrl)) {
                        logins.add(login);
                    }
                }
            }

            // Every name was empty or already saved, so there is nothing to offer.
            if (logins.size() == 0) {
                return;
            }

            try {
                // Each name is checked again. The first one still unsaved gets the same
                // add-account, add-login or change-password decision as saveData.
                for (final String loginName : logins) {
                    if (Tools.hasLoginAndPassword(spItemManager, loginName, password, linkUrl)) {
                        continue;
                    }

                    String title = handler.getTitle();
                    SpLog.logError("JSInterface: handler.getTitle: " + JniLogger.anon(title));
                    List<AccountWeb> accountWebs = Tools.getAccountsForUrl(spItemManager, linkUrl);
                    if (accountWebs.isEmpty()) {
                        // With more than one candidate, addNewAccount is true and the dialog's
                        // username field becomes focusable and clickable. Example: names
                        // SomeLogin, SomeName and SomeName2 give three candidates, so the dialog
                        // for SomeLogin opens with an editable username.
                        showAddNewLogin(null, linkUrl, title, loginName, password, logins.size() > 1);
                    } else {
                        final AccountWeb matchAccount = Tools.findMostSuitableAccount(accountWebs, linkUrl);
                        AccountLogin accountLogin = Tools.hasLogin(spItemManager, loginName, linkUrl);
                        if (accountLogin == null) {
                            showAddNewLogin(matchAccount, linkUrl, title, loginName, password, logins.size() > 1);
                        } else {
                            if (isPasswordChangeAllowed(accountLogin)) {
                                changePassword(accountLogin.getPassword(), password, matchAccount, accountLogin);
                            }
                        }
                    }
                    // The return after the first processed name means a call shows at most one
                    // dialog.
                    return;
                }
            } catch (Throwable e) {
                SpLog.logException(e);
            }
        } catch (Throwable e) {
            SpLog.logException(e);
        }
    }

    /**
     * Shows the add dialog filled with the page title, username and password. Add saves a new web
     * account when matchAccount is null or not yet stored, and otherwise a login under
     * matchAccount. Returns without a dialog when NewItemInterceptorKt.addNewItemNotAllowed
     * reports that new items are blocked.
     */
    public final void showAddNewLogin(final AccountWeb matchAccount, final String linkUrl, final String title, String login, String pwd, boolean addNewAccount) {
        if (NewItemInterceptorKt.addNewItemNotAllowed(context)) {
            return;
        }

        final String usernameToSave = login;
        final String passwordToSave = pwd;

        AsyncUtils.startOnMain(() -> {
            final SPDialog dialogLogin = new SPDialog(context);
            dialogLogin.setUseSPIcon(true);
            dialogLogin.setDiscardWidgetsPadding(true);
            // The title wording depends on whether an account already exists for the URL.
            dialogLogin.setTitle(context.getString((matchAccount == null) ? R.string.autofill_add_new_account : R.string.autofill_add_new_login));

            View viewLogin = LayoutInflater.from(themedContext).inflate(R.layout.add_login_dialog, null);
            final TextView etTitle = (TextView) viewLogin.findViewById(R.id.titleEditText);
            etTitle.setText(title);
            final TextView etUsername = (TextView) viewLogin.findViewById(R.id.usernameEditText);
            etUsername.setText(usernameToSave);
            // The username field is made focusable and clickable only when there are several
            // candidate names; otherwise the layout's own settings apply.
            if (addNewAccount) {
                etUsername.setFocusable(true);
                etUsername.setFocusableInTouchMode(true);
                etUsername.setClickable(true);
            }
            final TextView etPassword = (TextView) viewLogin.findViewById(R.id.passwordEditText);
            etPassword.setText(passwordToSave);
            ImageView viewPasswordImage = (ImageView) viewLogin.findViewById(R.id.viewPasswordImage);

            // Touching the eye icon switches the password field between hidden and visible text.
            // Only those two exact input types are switched; any other type is left alone.
            // Returning false leaves the touch unconsumed.
            viewPasswordImage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        int selpos_start = etPassword.getSelectionStart();
                        int selpos_end = etPassword.getSelectionEnd();
                        if (etPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                            SPDrawableTools.switchEyeState((ImageView) v, false);
                        } else if (etPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            SPDrawableTools.switchEyeState((ImageView) v, true);
                        }
                    }
                    return false;
                }
            });

            dialogLogin.setView(viewLogin);
            dialogLogin.setPositiveButton(context.getString(R.string.add), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The values are read from the fields at click time, so edits made in the
                    // dialog replace the page's values.
                    dialogLogin.dismiss();
                    // An account object that is not stored yet (isNew) also needs a full account
                    // save rather than an extra login.
                    if ((matchAccount == null) || matchAccount.isNew()) {
                        performAccountSave(linkUrl, etTitle.getText().toString(), etUsername.getText().toString(), etPassword.getText().toString());
                    } else {
                        addLogin(matchAccount, etUsername.getText().toString(), etPassword.getText().toString());
                    }
                }
            });
            // Cancel has no listener, so dismissing saves nothing.
            dialogLogin.setNeutralButton(context.getString(R.string.cancel), null);
            dialogLogin.show();
        });
    }

    /**
     * Creates a web account named title for originalUrl, with one login. Shows a toast on success,
     * or an alert whose text depends on the failure.
     */
    public final void performAccountSave(String originalUrl, String title, String login, String password) {

        // save account
        SPDBManager spManager = spAppManager.getSpdbManager();
        List<AccountLogin> logins = new ArrayList<>();

        // store new account in db
        try {
            // create account info
            AccountWeb acc = new AccountWeb();
            acc.setName(title);
            acc.setUrl(originalUrl);
            acc.setComment("");

            // create login info
            AccountLogin l = new AccountLogin();
            l.setUsername(login);
            l.setPassword(password);
            l.setDescription("");

            // The insert must come first: its returned ID becomes the account's own ID and the
            // login's account ID before saveLogins stores the login.
            long webAccID = spManager.insertWebAccount(acc);

            acc.setId(webAccID);
            l.setAccountID(webAccID);
            logins.add(l);

            StringBuilder affectedSharedRemindersIds = new StringBuilder();
            accountsController.saveLogins(spManager, logins, acc, affectedSharedRemindersIds);

            // Reloaded from the database and added to spItemManager, so later URL lookups in Tools
            // and getValueForWebAccount find the new account.
            AccountWeb accountWeb = spManager.loadWebAccount(webAccID);
            spItemManager.addAccountWeb(accountWeb);

            SpDialogs.showToast(context, context.getString(R.string.account_created), false, SpDialogs.ToastStyle.SUCCESS);

        } catch (SpdbRetValException e) {
            // Generic message, replaced below for the return values 15 and 12.
            SpannableString error = new SpannableString(context.getResources().getString(R.string.could_not_create_account));

            // A return value of 15 shows the license-expired text instead.
            if (e.getRetVal() == 15) {
                error = new SpannableString(context.getResources().getString(R.string.your_license_expired));
            } else if (e.getRetVal() == 12) {
                String accountName = "";
                List<AccountWeb> accountWebs = Tools.getAccountsForUrl(spItemManager, originalUrl);
                if (!accountWebs.isEmpty()) {
                    accountName = accountWebs.get(0).getName();
                }
                if (!TextUtils.isEmpty(accountName)) {
                    String errorStr = context.getResources().getString(R.string.account_X_with_link_already_exists, accountName);
                    error = new SpannableString(errorStr);
                    // Regular font spans the whole message, then medium font spans the first
                    // occurrence of the account name, which sets the name apart.
                    error.setSpan(new AssetsFontSpan(context, "fonts/Roboto-Regular.ttf"), 0, errorStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    error.setSpan(new AssetsFontSpan(context, "fonts/Roboto-Medium.ttf"), errorStr.indexOf(accountName), errorStr.indexOf(accountName) + accountName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // Any SpdbRetValException from the database steps above ends in this alert.
            showAlertDialog(1, context.getResources().getString(R.string.cannot_save_account), error);
        } catch (SaveAccountException sae) {
            // A SaveAccountException supplies its own message text.
            showAlertDialog(1, context.getString(R.string.cannot_save_account), sae.getErrorMsg());
        }
    }

    /**
     * Adds one login to an existing stored account through saveLogins and reports the result as a
     * toast or an alert. Only the username and password are set on the new login object; the
     * account is passed alongside it.
     */
    public final void addLogin(AccountWeb account, String username, String password) {
        SpLog.logError("JSInterface: 1");
        SPDBManager spManager = spAppManager.getSpdbManager();
        AccountLogin login = new AccountLogin();
        login.setUsername(username);
        login.setPassword(password);


        List<AccountLogin> logins = new ArrayList<>();
        logins.add(login);
        try {
            StringBuilder affectedSharedRemindersIds = new StringBuilder();
            accountsController.saveLogins(spManager, logins, account, affectedSharedRemindersIds);
            SpDialogs.showToast(context, context.getString(R.string.account_saved), false, SpDialogs.ToastStyle.SUCCESS);
        } catch (SaveAccountException e) {
            // Logged as well as shown, unlike the failures in performAccountSave and
            // performChangePassword.
            SpLog.logException(e);
            showAlertDialog(1, context.getString(R.string.cannot_save_account), context.getString(R.string.could_not_save_login));
        }
    }

    /**
     * Shows the change-password dialog with the account name, the login's name, and the old and
     * new passwords. The change button saves the username and the new password from the fields;
     * cancel leaves the login untouched.
     */
    public final void changePassword(final String oldPassword, String newPassword, final AccountWeb webAcc, final AccountLogin login) {
        AsyncUtils.startOnMain(() -> {
            final SPDialog dialogLogin = new SPDialog(context);
            dialogLogin.setUseSPIcon(true);
            dialogLogin.setDiscardWidgetsPadding(true);
            dialogLogin.setTitle(context.getString(R.string.autofill_change_password));

            View viewLogin = LayoutInflater.from(themedContext).inflate(R.layout.change_password_dialog, null);
            final TextView etTitle = (TextView) viewLogin.findViewById(R.id.titleEditText);
            etTitle.setText(webAcc.getName());
            final TextView etUsername = (TextView) viewLogin.findViewById(R.id.usernameEditText);
            // Shows the description when getName is empty, and the username otherwise.
            etUsername.setText(TextUtils.isEmpty(login.getName()) ? login.getDescription() : login.getUsername());
            final TextView etPassword = (TextView) viewLogin.findViewById(R.id.passwordEditTextOld);
            etPassword.setText(oldPassword);
            final TextView etPasswordNew = (TextView) viewLogin.findViewById(R.id.passwordEditTextNew);
            etPasswordNew.setText(newPassword);
            ImageView viewPasswordImage = (ImageView) viewLogin.findViewById(R.id.viewPasswordImageNew);
            // Each password field has its own eye icon, and each listener switches only its own
            // field.
            viewPasswordImage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Current cursor selection
                        int selpos_start = etPasswordNew.getSelectionStart();
                        int selpos_end = etPasswordNew.getSelectionEnd();

                        if (etPasswordNew.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                            etPasswordNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                            SPDrawableTools.switchEyeState((ImageView) v, false);
                        } else if (etPasswordNew.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                            etPasswordNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            SPDrawableTools.switchEyeState((ImageView) v, true);
                        }
                    }
                    return false;
                }
            });
            ImageView viewPasswordImageOld = (ImageView) viewLogin.findViewById(R.id.viewPasswordImageOld);
            viewPasswordImageOld.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Current cursor selection
                        int selpos_start = etPassword.getSelectionStart();
                        int selpos_end = etPassword.getSelectionEnd();

                        if (etPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                            SPDrawableTools.switchEyeState((ImageView) v, false);
                        } else if (etPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            SPDrawableTools.switchEyeState((ImageView) v, true);
                        }
                    }
                    return false;
                }
            });

            dialogLogin.setView(viewLogin);
            dialogLogin.setPositiveButton(context.getString(R.string.autofill_change), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogLogin.dismiss();
                    // The username is also read from its field, so it is saved together with the
                    // new password.
                    performChangePassword(webAcc, login, etUsername.getText().toString(), etPasswordNew.getText().toString());
                }
            });
            dialogLogin.setNeutralButton(context.getString(R.string.cancel), null);
            dialogLogin.show();
        });
    }

    /**
     * Writes the new username and password into the given login object itself, then saves it under
     * webAcc. The object keeps the new values even when saveLogins throws.
     */
    public final void performChangePassword(AccountWeb webAcc, AccountLogin login, String username, String password) {

        // save account
        SPDBManager spManager = spAppManager.getSpdbManager();
        login.setUsername(username);
        login.setPassword(password);


        List<AccountLogin> logins = new ArrayList<>();
        logins.add(login);
        try {
            StringBuilder affectedSharedRemindersIds = new StringBuilder();
            accountsController.saveLogins(spManager, logins, webAcc, affectedSharedRemindersIds);
            SpDialogs.showToast(context, context.getString(R.string.account_saved), false, SpDialogs.ToastStyle.SUCCESS);
        } catch (SaveAccountException e) {
            showAlertDialog(1, context.getString(R.string.cannot_save_account), context.getString(R.string.could_not_save_login));
        }
    }

    /**
     * Injects a sticky_set_data call that fills field id with the login's username, ID and
     * password and the account's name and link. autosubmit is "true" only when idNext is empty.
     * When idNext is present, a second payload for idNext with autosubmit "true" is kept in
     * autoSubmitJson for hasStarted. Example: id user and idNext pass inject user with autosubmit
     * false now, and pass with autosubmit true on the next page start.
     */
    public void submitLogin(AccountBase account, String id, AccountLogin login, String idNext) {
        try {
            JSONObject jsonObject = new JSONObject();

            boolean last = TextUtils.isEmpty(idNext);

            JSONObject o_value = new JSONObject();
            o_value.put("autosubmit", String.valueOf(last));
            o_value.put("id", id);

            JSONObject values = new JSONObject();
            values.put("login", login.getUsername());
            values.put("loginId", String.valueOf(login.getId()));
            values.put("password", login.getPassword());
            values.put("account", account.getName());
            // Web accounts give their URL. Any other account is cast to AccountApp for its link;
            // another type throws ClassCastException, which the catch below logs.
            values.put("accountUrl", (account instanceof AccountWeb) ? (account.getUrl()) : (((AccountApp) account).getLink()));
            o_value.put("values", values);

            jsonObject.put("info", o_value);

            SpLog.logError("JSInterface: handler.inject: javascript:sticky_set_data('" + JniLogger.anon(jsonObject.toString()) + "');");
            handler.inject("javascript:sticky_set_data('" + toJsStringContent(jsonObject.toString()) + "');");
            if (!last) {
                // autofill idNext next time
                JSONObject jsonObjectNext = new JSONObject();

                JSONObject o_value1 = new JSONObject();
                o_value1.put("autosubmit", "true");
                o_value1.put("id", idNext);

                JSONObject values1 = new JSONObject();
                values1.put("login", login.getUsername());
                values1.put("loginId", String.valueOf(login.getId()));
                values1.put("password", login.getPassword());
                values1.put("account", account.getName());
                values1.put("accountUrl", (account instanceof AccountWeb) ? (account.getUrl()) : (((AccountApp) account).getLink()));
                o_value1.put("values", values1);

                jsonObjectNext.put("info", o_value1);

                // Only the serialized string is kept, so later changes to login or account do not
                // reach the pending payload.
                autoSubmitJson = jsonObjectNext.toString();
            }
        } catch (Exception e) {
            SpLog.logException(e);
        }
    }

    /**
     * Collects the web accounts whose URL matches the page under LinkCompare.matchesUrl, plus the
     * virtual account on the portal page. With automatically "true" and exactly one match, it
     * fills at once or asks only among that account's logins. Otherwise it pools the logins of all
     * matches into one chooser, or alerts when nothing matches.
     */
    public final void getValueForWebAccount(final String automatically, final String id, String idNext) {
        long tStart = System.currentTimeMillis();
        SpLog.logError("JSInterface: getValueForWebAccount " + automatically + " " + id);
        final List<AccountWeb> lst = new ArrayList<>();
        // A new list, so the sort and the added virtual account below leave the store's own list
        // unchanged.
        List<AccountWeb> accountWebs = new ArrayList<>(spItemManager.getWebAccounts());

        final int nAccounts = accountWebs.size();
        final String originalUrl = handler.getUrl();

        SpLog.logError("JSInterface: handler.getUrl: " + JniLogger.anon(originalUrl));

        for (int i = 0; i < nAccounts; i++) {
            final AccountWeb acc = accountWebs.get(i);
            if (LinkCompare.matchesUrl(acc.getUrl(), originalUrl)) {
                lst.add(acc);
            }
        }

        // On the portal page, and only when credentials exist, the virtual account from
        // getVirtualAccount is added as a match.
        if (isStickyPortal(handler.getUrl()) && spAppManager.getSpCredentials() != null) {
            AccountWeb account = spAppManager.getSpCredentials().getVirtualAccount(context, spItemManager);
            if (account != null) {
                lst.add(account);
                accountWebs.add(account);
            }
        }

        // The contents of accountWebs are replaced by the name-sorted order; lst is not sorted.
        List<AccountWeb> sorted = SpItemSortUtils.sortSPItemsByName(accountWebs);
        accountWebs.clear();
        accountWebs.addAll(sorted);

        long t = System.currentTimeMillis();

        // The fast path needs automatically equal to "true" in any letter case and exactly one
        // matching account.
        if (automatically.equalsIgnoreCase("true") && lst.size() == 1) {
            SpLog.logError("JSInterface: getValue: found one account " + JniLogger.anon(lst.get(0).getName()) + "; " + JniLogger.anon(lst.get(0).getUrl()));
            final List<AccountLogin> listAccountLogins = spItemManager.getAccountLogins(lst.get(0));
            // A single matching account with no logins gets the same alert as no match at all.
            if (listAccountLogins.size() == 0) {
                showAlertDialog(2, context.getString(R.string.autofill_no_account_saved), context.getString(R.string.autofill_no_account_for_this_site));
            } else if (listAccountLogins.size() == 1) {
                submitLogin(lst.get(0), id, listAccountLogins.get(0), idNext);
            } else {
                // Several logins on the single account: the chooser lists them and the pick is
                // submitted with that account.
                showSelectLoginDialog(spItemManager.getAccountLogins(lst.get(0)), login -> {
                    submitLogin(lst.get(0), id, login, idNext);
                    return null;
                });
            }
        } else {
            SpLog.logError("JSInterface: CREATE LIST " + lst.size() + "/" + accountWebs.size() + "; " + (System.currentTimeMillis() - t));

            // Also reached with one match when automatically is not "true", so that match still
            // goes through the chooser.
            if (lst.isEmpty()) {
                SpLog.logError("JSInterface: getValue: not found");
                showAlertDialog(2, context.getString(R.string.autofill_no_account_saved), context.getString(R.string.autofill_no_account_for_this_site));
            } else {
                SpLog.logError("JSInterface: PROCESS RESULT " + (System.currentTimeMillis() - t));
                SpLog.logError("JSInterface: getValue: found more than one account");
                long dialogStart = System.currentTimeMillis();

                // Collect logins, skipping ones with the same name and password.
                List<AccountLogin> finalAccountLogins = new ArrayList<>();
                List<AccountLogin> accountLogins = new ArrayList<>();
                for (AccountWeb webAcc : lst) {
                    accountLogins.addAll(spItemManager.getAccountLogins(webAcc));
                }
                // Keeps the first login for each pair of name and password. Example: two matching
                // accounts that both hold bob with the same password give one bob entry, taken
                // from the earlier account in lst.
                for (AccountLogin accLogin : accountLogins) {
                    boolean alreadyExists = false;
                    for (AccountLogin accLogin2 : finalAccountLogins) {
                        if (accLogin.getName().equals(accLogin2.getName())
                                && accLogin.getPassword().equals(accLogin2.getPassword())) {
                            alreadyExists = true;
                        }
                    }
                    if (!alreadyExists) {
                        finalAccountLogins.add(accLogin);
                    }
                }


                // After a pick, each matching account's logins are searched for the chosen ID, and
                // the login is submitted with the account that holds it.
                showSelectLoginDialog(finalAccountLogins, login -> {
                    for (AccountWeb acc : lst) {
                        final List<AccountLogin> accountLogins1 = spItemManager.getAccountLogins(acc);
                        for (AccountLogin l : accountLogins1) {
                            if (login.getId() == l.getId()) {
                                submitLogin(acc, id, login, idNext);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                });

                SpLog.logError("JSInterface: PREPARE DIALOG " + (System.currentTimeMillis() - dialogStart));
            }
        }
    }

    /**
     * Shows the logins through AccountLoginArrayAdapter. A tap closes the dialog and passes the
     * login at that position to onLoginSelected; Close dismisses without calling it.
     */
    public final void showSelectLoginDialog(List<AccountLogin> accountLogins, Function1<AccountLogin, Unit> onLoginSelected) {
        final List<AccountLogin> finalAccountLogins = accountLogins;
        AsyncUtils.startOnMain(() -> {
            final SPDialog dialogLogin = new SPDialog(context);
            dialogLogin.setUseSPIcon(true);
            dialogLogin.setTitle(R.string.autofill_log_in_as);
            DialogUtils.setDialogListAutoResize(dialogLogin,
                    new AccountLoginArrayAdapter(themedContext, finalAccountLogins),
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                            dialogLogin.dismiss();
                            onLoginSelected.invoke(finalAccountLogins.get(pos));
                        }
                    });
            dialogLogin.setNeutralButton(context.getString(R.string.close), null);
            dialogLogin.show();
        });
    }

    /**
     * Injects a sticky_set_data call that fills identity fields; autosubmit is always "false".
     * Card and bank-account keys are added only for non-null arguments, and org.json drops a key
     * whose value is null. Only JSONException is caught.
     */
    public final void submitIdentity(String id, Identity identity, IdentityCreditCard creditCard, IdentityBankAccount bankAccount) {
        try {
            JSONObject jsonObject = new JSONObject();

            JSONObject o_value = new JSONObject();
            o_value.put("autosubmit", "false");
            o_value.put("id", id);

            JSONObject values = new JSONObject();
            values.put("identity_Person_Title", identity.getTitle());
            values.put("identity_Person_FavouriteLogin", identity.getFavLogin());
            values.put("identity_Person_FirstName", identity.getFirstName());
            values.put("identity_Person_MiddleName", identity.getMiddleName());
            values.put("identity_Person_LastName", identity.getLastName());
            values.put("identity_Person_FullName", identity.getFullName());
            values.put("identity_Person_HomePhone", identity.getHomePhone());
            values.put("identity_Person_CellularPhone", identity.getMobilePhone());
            values.put("identity_WebPerson_Email", identity.getEmailContact());
            // The same contact email also fills the confirmation field.
            values.put("identity_WebPerson_EmailConfirm", identity.getEmailContact());
            values.put("identity_Address_Country", identity.getCountry());
            values.put("identity_Address_City", identity.getCity());
            values.put("identity_Address_State", identity.getState());
            values.put("identity_Address_Zip", identity.getZip());
            values.put("identity_Address_AddressLine1", identity.getAddressLine1());
            values.put("identity_Person_BirthPlace", identity.getBirthPlace());
            values.put("identity_Person_Language", identity.getLanguage());
            values.put("identity_Person_Fax", identity.getFax());
            values.put("identity_Person_Website", identity.getWebsiteContact());
            values.put("identity_Address_AddressLine2", identity.getAddressLine2());
            values.put("identity_Person_Yahoo", identity.getYahoo());
            values.put("identity_Person_Msn", identity.getMsn());
            values.put("identity_Person_Aol", identity.getAol());
            values.put("identity_Person_Skype", identity.getSkype());
            values.put("identity_Person_Icq", identity.getIcq());
            values.put("identity_Person_SecurityQuestion", identity.getSecurityQuestion());
            values.put("identity_Person_SecurityAnswer", identity.getSecurityAnswer());
            values.put("identity_Business_CompanyName", identity.getCompanyName());
            values.put("identity_Business_Department", identity.getDepartment());
            values.put("identity_Business_JobTitle", identity.getJobTitle());
            values.put("identity_Business_Phone", identity.getWorkPhone());
            values.put("identity_Business_Email", identity.getWorkEmail());
            values.put("identity_Business_Website", identity.getWorkWebsite());
            values.put("identity_Business_VatNumber", identity.getVatNumber());
            values.put("identity_Business_RegistrationId", identity.getRegistationID());
            values.put("identity_Business_Iban", identity.getIban());
            values.put("identity_Person_Currency", identity.getCurrency());
            if (creditCard != null) {
                values.put("identity_CreditCard_Bank", creditCard.getBank());
                values.put("identity_CreditCard_CustomerServicePhone", creditCard.getCustomerServicePhone());
                values.put("identity_CreditCard_InternationalServicePhone", creditCard.getInternationalServicePhone());
                values.put("identity_CreditCard_CardNumber", creditCard.getNumber());
                values.put("identity_CreditCard_CardPin", creditCard.getPin());
                values.put("identity_CreditCard_Type", creditCard.getType());
                values.put("identity_CreditCard_CardUserName", creditCard.getUsername());
                values.put("identity_CreditCard_ValidationCode", creditCard.getValidationCode());
            }
            if (bankAccount != null) {
                values.put("identity_BankAccount_AccountNumber", bankAccount.getAccountNumber());
                values.put("identity_BankAccount_Owner", bankAccount.getAccountOwner());
                values.put("identity_BankAccount_Address", bankAccount.getAddress());
                values.put("identity_BankAccount_Bank", bankAccount.getBank());
                values.put("identity_BankAccount_Branch", bankAccount.getBranch());
                values.put("identity_BankAccount_Phone", bankAccount.getPhone());
                values.put("identity_BankAccount_Pin", bankAccount.getPin());
                values.put("identity_BankAccount_RoutingNumber", bankAccount.getRoutingNumber());
                values.put("identity_BankAccount_SWIFT", bankAccount.getSwift());
            }
            o_value.put("values", values);

            jsonObject.put("info", o_value);

            String json = jsonObject.toString();
            SpLog.logError("JSInterface: handler.inject: javascript:sticky_set_data('" + JniLogger.anon(json) + "');");
            handler.inject("javascript:sticky_set_data('" + toJsStringContent(json) + "');");
        } catch (JSONException e) {
            SpLog.logException(e);
        }
    }

    /**
     * Handles the types identity, identity_cc, identity_ba and identity_cc_ba. With automatically
     * "true" and exactly one stored identity, it submits with no dialog when the needed card or
     * bank account is unambiguous, meaning the identity's count for it is 1. When nothing is
     * submitted that way, the chooser for the type is shown. Other types that start with identity
     * do nothing.
     */
    public final void getIdentities(String type, String automatically, final String id) {
        final List<Identity> identities = new ArrayList<>(spItemManager.getIdentities());

        if (automatically.equalsIgnoreCase("true") && type.startsWith("identity") && identities.size() == 1) {
            if (type.equals("identity")) {
                submitIdentity(id, identities.get(0), null, null);
                return;
            } else if (type.equals("identity_cc")) {
                // The identity's card count must be 1; the first card whose identity ID matches is
                // then submitted. If none matches, the code falls through to the chooser.
                if (identities.get(0).getCreditCardsCount() == 1) {
                    List<IdentityCreditCard> identityCreditCards = new ArrayList<>(spItemManager.getIdentityCreditCards());
                    for (IdentityCreditCard creditCard : identityCreditCards) {
                        if (creditCard.getIdentityID() == identities.get(0).getId()) {
                            submitIdentity(id, identities.get(0), creditCard, null);
                            return;
                        }
                    }
                }
            } else if (type.equals("identity_ba")) {
                if (identities.get(0).getBankAccountsCount() == 1) {
                    List<IdentityBankAccount> identityBankAccounts = new ArrayList<>(spItemManager.getIdentityBankAccounts());
                    for (IdentityBankAccount bankAccount : identityBankAccounts) {
                        if (bankAccount.getIdentityID() == identities.get(0).getId()) {
                            submitIdentity(id, identities.get(0), null, bankAccount);
                            return;
                        }
                    }
                }
            } else if (type.equals("identity_cc_ba") && identities.get(0).getCreditCardsCount() == 1 && identities.get(0).getBankAccountsCount() == 1) {
                IdentityBankAccount identityBankAccount = null;
                List<IdentityCreditCard> identityCreditCards = new ArrayList<>(spItemManager.getIdentityCreditCards());
                IdentityCreditCard identityCreditCard = null;
                for (IdentityCreditCard identityCreditCard1 : identityCreditCards) {
                    if (identityCreditCard1.getIdentityID() == identities.get(0).getId()) {
                        identityCreditCard = identityCreditCard1;
                        break;
                    }
                }
                List<IdentityBankAccount> identityBankAccounts = new ArrayList<>(spItemManager.getIdentityBankAccounts());
                for (IdentityBankAccount identityBankAccount1 : identityBankAccounts) {
                    if (identityBankAccount1.getIdentityID() == identities.get(0).getId()) {
                        identityBankAccount = identityBankAccount1;
                        break;
                    }
                }
                submitIdentity(id, identities.get(0), identityCreditCard, identityBankAccount);
                return;
            }
        }

        // Reached when automatic filling was not requested or could not decide. identity_cc_ba
        // opens the card chooser, which then takes care of the bank account.
        if (type.equals("identity_cc")) {
            selectCreditCard(id, false);
        } else if (type.equals("identity_ba")) {
            selectBankAccount(id, null);
        } else if (type.equals("identity_cc_ba")) {
            selectCreditCard(id, true);
        } else if (type.equals("identity")) {
            selectIdentities(id);
        }
    }

    /**
     * Alerts when no identity is stored. Otherwise lists the identities sorted by name, each row
     * showing the name and a summary line; a tap submits that identity with no card or bank
     * account.
     */
    public final void selectIdentities(final String id) {
        SpLog.logError("JSInterface: GET Identity");
        final List<Identity> identityList = new ArrayList<>(spItemManager.getIdentities());

        if (identityList.isEmpty()) {
            showAlertDialog(2, context.getString(R.string.autofill_no_identity_saved), context.getString(R.string.autofill_no_identities_for_this_site));
        } else {
            List<Identity> sorted = SpItemSortUtils.sortSPItemsByName(identityList);
            identityList.clear();
            identityList.addAll(sorted);

            AsyncUtils.startOnMain(() -> {
                final SPDialog dialogIdentity = new SPDialog(context);
                dialogIdentity.setUseSPIcon(true);
                dialogIdentity.setTitle(context.getString(R.string.autofill_select_identity));
                final ArrayAdapter<Identity> arrayAdapter = new ArrayAdapter<Identity>(themedContext, R.layout.browser_list_item, android.R.id.text1, identityList) {


                    // convertView and its ViewHolder tag are reused when the list recycles rows,
                    // so findViewById runs only for newly created rows.
                    @NonNull public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                        final ViewHolder viewHolder;

                        if (convertView == null) {
                            convertView = super.getView(position, null, parent);
                            viewHolder = new ViewHolder();
                            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                            viewHolder.text1 = (TextView) convertView.findViewById(android.R.id.text1);

                            convertView.setTag(viewHolder);
                        } else {
                            viewHolder = (ViewHolder) convertView.getTag();
                        }

                        StringBuilder link = new StringBuilder();
                        final Identity item = identityList.get(position);
                        String name = item.getName();

                        if (!TextUtils.isEmpty(item.getEmailContact())) {
                            link.append(item.getEmailContact()).append(", ");
                        }

                        if (!TextUtils.isEmpty(item.getAddressLine1())) {
                            link.append(item.getAddressLine1()).append(", ");
                        }

                        if (!TextUtils.isEmpty(item.getCity())) {
                            link.append(item.getCity()).append(", ");
                        }
                        if (!TextUtils.isEmpty(item.getCountry())) {
                            // The country value is looked up in
                            // Countries.INSTANCE.getCOUNTRIES_MAP to get the string resource for
                            // its displayed name.
                            link.append(context.getString(Countries.INSTANCE.getCOUNTRIES_MAP().get(item.getCountry()))).append(", ");
                        }

                        String linkStr = link.toString();
                        // Removes the trailing ", " left by the last part appended.
                        if (linkStr.length() > 0) {
                            linkStr = linkStr.substring(0, link.length() - 2);
                        }

                        // An identity with none of these fields shows only its title.
                        if (TextUtils.isEmpty(linkStr)) {
                            viewHolder.text1.setVisibility(View.GONE);
                        } else {
                            viewHolder.text1.setText(linkStr);
                            viewHolder.text1.setVisibility(View.VISIBLE);
                        }
                        viewHolder.title.setText(name);

                        return convertView;
                    }

                    class ViewHolder {

                        private TextView title;
                        private TextView text1;
                    }
                };
                DialogUtils.setDialogListAutoResize(dialogIdentity, arrayAdapter, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                        dialogIdentity.dismiss();
                        Identity item = arrayAdapter.getItem(pos);
                        submitIdentity(id, item, null, null);
                    }
                });
                dialogIdentity.setNeutralButton(context.getString(R.string.close), null);
                dialogIdentity.show();
            });
        }
    }

    /**
     * Builds the card chooser from the cards of every identity, sorted by name, and alerts when
     * there are none. For identity_cc_ba with exactly one identity that has exactly one card, the
     * card dialog is skipped and the bank-account chooser opens with that card.
     */
    public final void selectCreditCard(final String id, final boolean selectBankAccount) {
        SpLog.logError("JSInterface: GET CC");
        final List<IdentityCreditCard> identityCreditCards = new ArrayList<>();
        final List<Identity> identities = new ArrayList<>(spItemManager.getIdentities());

        for (Identity identity : identities) {
            // Checked inside the loop, but because identities.size() must be 1 it can only hold on
            // the single pass.
            if (selectBankAccount && identities.size() == 1 && identity.getCreditCardsCount() == 1) {
                List<IdentityCreditCard> creditCards = new ArrayList<>(spItemManager.getIdentityCreditCards());
                IdentityCreditCard creditCard = null;
                for (IdentityCreditCard cc : creditCards) {
                    if (cc.getIdentityID() == identity.getId()) {
                        creditCard = cc;
                        break;
                    }
                }
                selectBankAccount(id, creditCard);
                return;
            }

            // The full card list is fetched again for each identity and filtered to the cards it
            // owns.
            List<IdentityCreditCard> creditCards = new ArrayList<>(spItemManager.getIdentityCreditCards());
            for (IdentityCreditCard cc : creditCards) {
                if (cc.getIdentityID() == identity.getId()) {
                    identityCreditCards.add(cc);
                }
            }
        }

        if (identityCreditCards.isEmpty()) {
            showAlertDialog(2, context.getString(R.string.autofill_no_сс_identity_saved), context.getString(R.string.autofill_no_ccidentities_for_this_site));
        } else {
            List<IdentityCreditCard> sorted = SpItemSortUtils.sortSPItemsByName(identityCreditCards);
            identityCreditCards.clear();
            identityCreditCards.addAll(sorted);

            AsyncUtils.startOnMain(() -> {
                final SPDialog dialogCreditCards = new SPDialog(context);
                dialogCreditCards.setUseSPIcon(true);
                dialogCreditCards.setTitle(context.getString(R.string.autofill_select_identity));

                DialogUtils.setDialogListAutoResize(dialogCreditCards, new ArrayAdapter<IdentityCreditCard>(themedContext, R.layout.browser_list_item, android.R.id.text1, identityCreditCards) {

                    @NonNull public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                        final ViewHolder viewHolder;

                        if (convertView == null) {
                            convertView = super.getView(position, null, parent);
                            viewHolder = new ViewHolder();
                            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                            viewHolder.text1 = (TextView) convertView.findViewById(android.R.id.text1);

                            convertView.setTag(viewHolder);
                        } else {
                            viewHolder = (ViewHolder) convertView.getTag();
                        }

                        StringBuilder link = new StringBuilder();
                        final IdentityCreditCard item = identityCreditCards.get(position);
                        String name = item.getName();

                        // Only the last four characters of the card number are shown.
                        if (!TextUtils.isEmpty(item.getNumber())) {
                            link.append(item.getNumber().substring(item.getNumber().length() - 4)).append(", ");
                        }

                        // A set expiration is shown through the formatter from
                        // Formats.INSTANCE.getCreditCardValidityDateFormatter.
                        if (item.getExpiration() != null) {
                            link.append(item.getExpiration().format(Formats.INSTANCE.getCreditCardValidityDateFormatter())).append(", ");
                        }

                        if (!TextUtils.isEmpty(item.getType())) {
                            link.append(item.getType()).append(", ");
                        }
                        if (!TextUtils.isEmpty(item.getBank())) {
                            link.append(item.getBank()).append(", ");
                        }

                        String linkStr = link.toString();
                        if (linkStr.length() > 0) {
                            linkStr = linkStr.substring(0, link.length() - 2);
                        }

                        if (TextUtils.isEmpty(linkStr)) {
                            viewHolder.text1.setVisibility(View.GONE);
                        } else {
                            viewHolder.text1.setText(linkStr);
                            viewHolder.text1.setVisibility(View.VISIBLE);
                        }
                        viewHolder.title.setText(name);
                        return convertView;
                    }

                    class ViewHolder {

                        private TextView title;
                        private TextView text1;
                    }
                }, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                        dialogCreditCards.dismiss();
                        IdentityCreditCard item = identityCreditCards.get(pos);
                        // Finds the owning identity by the card's identity ID.
                        Identity identity = null;
                        List<Identity> itms = new ArrayList<>(spItemManager.getIdentities());
                        for (Identity itm : itms) {
                            if (item.getIdentityID() == itm.getId()) {
                                identity = itm;
                                break;
                            }
                        }
                        // For identity_cc the card is submitted without a bank account.
                        if (!selectBankAccount) {
                            submitIdentity(id, identity, item, null);
                        } else {
                            // One bank account: the first one owned by the identity is submitted
                            // with the card. More than one: the bank-account chooser opens,
                            // carrying this card. None: the tap only closes the dialog.
                            if (identity.getBankAccountsCount() == 1) {
                                List<IdentityBankAccount> identityBankAccounts = new ArrayList<>(spItemManager.getIdentityBankAccounts());
                                IdentityBankAccount identityBankAccount = null;
                                for (IdentityBankAccount identityBankAccount1 : identityBankAccounts) {
                                    if (identityBankAccount1.getIdentityID() == identity.getId()) {
                                        identityBankAccount = identityBankAccount1;
                                        break;
                                    }
                                }
                                submitIdentity(id, identity, item, identityBankAccount);
                            } else if (identity.getBankAccountsCount() > 1) {
                                selectBankAccount(id, item);
                            }
                        }
                    }
                });
                dialogCreditCards.setNeutralButton(context.getString(R.string.close), null);
                dialogCreditCards.show();
            });
        }
    }

    /**
     * Lists the bank accounts of all identities, sorted by name, and alerts when there are none. A
     * tap submits the chosen account with its owning identity and the given creditCard, which is
     * null when reached from identity_ba.
     */
    public final void selectBankAccount(final String id, final IdentityCreditCard creditCard) {
        SpLog.logError("JSInterface: GET BA");
        final List<IdentityBankAccount> identityBankAccounts = new ArrayList<>();
        final List<Identity> itms = new ArrayList<>(spItemManager.getIdentities());

        for (Identity identity : itms) {
            // The full bank-account list is fetched again for each identity and filtered to the
            // accounts it owns.
            List<IdentityBankAccount> bankAccounts = new ArrayList<>(spItemManager.getIdentityBankAccounts());
            for (IdentityBankAccount ba : bankAccounts) {
                if (ba.getIdentityID() == identity.getId()) {
                    identityBankAccounts.add(ba);
                }
            }
        }

        if (identityBankAccounts.isEmpty()) {
            showAlertDialog(2, context.getString(R.string.autofill_no_ba_identity_saved), context.getString(R.string.autofill_no_bcidentities_for_this_site));
        } else {
            List<IdentityBankAccount> sorted = SpItemSortUtils.sortSPItemsByName(identityBankAccounts);
            identityBankAccounts.clear();
            identityBankAccounts.addAll(sorted);

            AsyncUtils.startOnMain(() -> {
                final SPDialog dialogBankAccounts = new SPDialog(context);
                dialogBankAccounts.setUseSPIcon(true);
                dialogBankAccounts.setTitle(context.getString(R.string.autofill_select_identity));
                DialogUtils.setDialogListAutoResize(dialogBankAccounts, new ArrayAdapter<IdentityBankAccount>(themedContext, R.layout.browser_list_item, android.R.id.text1, identityBankAccounts) {

                    @NonNull public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                        final ViewHolder viewHolder;

                        if (convertView == null) {
                            convertView = super.getView(position, null, parent);
                            viewHolder = new ViewHolder();
                            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                            viewHolder.text1 = (TextView) convertView.findViewById(android.R.id.text1);

                            convertView.setTag(viewHolder);
                        } else {
                            viewHolder = (ViewHolder) convertView.getTag();
                        }

                        StringBuilder link = new StringBuilder();
                        final IdentityBankAccount item = identityBankAccounts.get(position);
                        String name = item.getName();

                        // The summary shows owner, account number, bank and address separated by
                        // ", ", with the trailing separator removed below.
                        if (!TextUtils.isEmpty(item.getAccountOwner())) {
                            link.append(item.getAccountOwner()).append(", ");
                        }
                        if (!TextUtils.isEmpty(item.getAccountNumber())) {
                            link.append(item.getAccountNumber()).append(", ");
                        }
                        if (!TextUtils.isEmpty(item.getBank())) {
                            link.append(item.getBank()).append(", ");
                        }
                        if (!TextUtils.isEmpty(item.getAddress())) {
                            link.append(item.getAddress()).append(", ");
                        }

                        String linkStr = link.toString();
                        if (linkStr.length() > 0) {
                            linkStr = linkStr.substring(0, link.length() - 2);
                        }

                        if (TextUtils.isEmpty(linkStr)) {
                            viewHolder.text1.setVisibility(View.GONE);
                        } else {
                            viewHolder.text1.setText(linkStr);
                            viewHolder.text1.setVisibility(View.VISIBLE);
                        }
                        viewHolder.title.setText(name);
                        return convertView;
                    }

                    class ViewHolder {

                        private TextView title;
                        private TextView text1;
                    }
                }, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                        dialogBankAccounts.dismiss();
                        IdentityBankAccount item = identityBankAccounts.get(pos);
                        Identity identity = null;
                        List<Identity> itms = new ArrayList<>(spItemManager.getIdentities());
                        for (Identity itm : itms) {
                            if (item.getIdentityID() == itm.getId()) {
                                identity = itm;
                                break;
                            }
                        }
                        // creditCard comes from the caller, so an earlier card choice carries into
                        // this submission.
                        submitIdentity(id, identity, creditCard, item);
                    }
                });
                dialogBankAccounts.setNeutralButton(context.getString(R.string.close), null);
                dialogBankAccounts.show();
            });
        }
    }

    /**
     * Both overloads post SpDialogs.showAlert through startOnMain, so callers on the bridge thread
     * can use them. type is passed on unchanged.
     */
    public final void showAlertDialog(final int type, final String title, final SpannableString alertString) {
        AsyncUtils.startOnMain(() -> SpDialogs.showAlert(type, title, alertString, context, true));
    }

    /**
     * Variant for plain-text messages without spans.
     */
    public final void showAlertDialog(final int type, final String title, final String alertString) {
        AsyncUtils.startOnMain(() -> SpDialogs.showAlert(type, title, alertString, context, true));
    }

    /**
     * Manual test menu: installs a stub handler and offers items that call the bridge methods the
     * way the page would. The stub shows injected JavaScript as a toast, and returns a fixed title
     * and URL, or random ones while random is true. The previous handler is replaced and not
     * restored.
     */
    public void test() {
        handler = new CallbackInterface() {
            public final Handler handler = new Handler(Looper.getMainLooper());

            @Override public void inject(String js) {
                SpDialogs.showToast(context, js, true, SpDialogs.ToastStyle.INFO);
            }

            @Override public String getTitle() {
                // A random title is a UUID with its dashes removed; the random URL uses the same
                // form as its host name.
                return random ? UUID.randomUUID().toString().replace("-", "") : "Twitter";
            }

            @Override public String getUrl() {
                return random ? "https://" + UUID.randomUUID().toString().replace("-", "") + ".com" : "https://twitter.com";
            }
        };

        final SPDialog dialog = new SPDialog(context);
        dialog.setTitle("Test dialogs");
        dialog.setUseSPIcon(true);
        DialogUtils.setDialogListAutoResize(dialog,
                new ArrayAdapter<>(themedContext, R.layout.simple_list_item, android.R.id.text1, new String[]{"Password generator", "Get Login", "Save new Login", "Change Password", "Save new Account", "Save Identity", "Get Identities", "Get CreditCard", "Get BankAccount", "Get All Values"}),
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                        dialog.dismiss();
                        // Reset on every pick, so only the item that sets it gets a random title
                        // and URL.
                        random = false;

                        switch (pos) {
                            case 0: {
                                getPwd("stickyID0");
                            }
                            break;

                            case 1: {
                                getValue("login", "true", "stickyID0", "");
                            }
                            break;

                            case 2: {
                                // A random username and password are not stored yet, so saveData
                                // moves on to its account lookup for the stub URL.
                                saveData("TestLogin" + UUID.randomUUID().toString().replace("-", ""), "TestPassword" + UUID.randomUUID().toString().replace("-", ""), handler.getUrl());
                            }
                            break;

                            // Reuses the first login of the first account for the stub URL with a
                            // fresh random password, which leads saveData into the change-password
                            // path.
                            case 3: {
                                List<AccountWeb> accounts = Tools.getAccountsForUrl(spItemManager, handler.getUrl());
                                if (!accounts.isEmpty()) {
                                    saveData(spItemManager.getAccountLogins(accounts.get(0)).get(0).getUsername(), UUID.randomUUID().toString().replace("-", ""), handler.getUrl());
                                } else {
                                    // No account for the stub URL, so this item has nothing to
                                    // change.
                                    SpDialogs.showToast(context, "NoAccounts found", true, SpDialogs.ToastStyle.INFO);
                                }
                            }
                            break;

                            case 4: {
                                // Set before saveData, so the stub URL is random, no account
                                // matches and the add-new-account dialog opens.
                                random = true;
                                saveData("TestLogin" + UUID.randomUUID().toString().replace("-", ""), "TestPassword" + UUID.randomUUID().toString().replace("-", ""), handler.getUrl());
                            }
                            break;

                            case 5: {
                                // Sends a registration with three candidate names. Only the first
                                // unsaved name gets a dialog, and that dialog has an editable
                                // username.
                                saveRegistration("{\"registration\":{\"above\":[{\"name\":\"SomeLogin\"}],\"under\":[{\"name\":\"SomeName\"},{\"name\":\"SomeName2\"}],\"password\":\"SomePassword\"}}", handler.getUrl());
                            }
                            break;

                            case 6: {
                                // The identity fill requests use automatically "true" and an empty
                                // idNext.
                                getValue("identity", "true", "stickyID0", "");
                            }
                            break;

                            case 7: {
                                getValue("identity_cc", "true", "stickyID0", "");
                            }
                            break;

                            case 8: {
                                getValue("identity_ba", "true", "stickyID0", "");
                            }
                            break;
                        }
                    }
                });
        // Close only dismisses the menu; the stub handler stays installed.
        dialog.setPositiveButton(context.getString(R.string.close), null);
        dialog.show();
    }
}
