/*
 * Finds stored logins, identities, credit cards and bank accounts that match an autofill request,
 * turns them into per-field fill values, and saves logins captured from a filled form. getValues
 * is the main read path: it either reuses the item from a recorded fill event or searches by form
 * type, then pairs every target node with every candidate. The search narrows from web accounts
 * for the page URL, to app accounts for the package, to a broader web-account match, and returns
 * de-duplicated logins rather than accounts. The write path finds or creates the owning web or app
 * account, updates or adds the login through the accounts controller, and shows a notification
 * when storage fails.
 */
package com.cyvatro.android.autofill;

import com.selvalix.spdb.iface.SpdbRetValException;
import com.selvalix.spdb.iface.constants.RetVal;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.accounts.AccountsController;
import com.cyvatro.android.accounts.SaveAccountException;
import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.autofill.fillData.ElementFillValue;
import com.cyvatro.android.autofill.legacy.FormType;
import com.cyvatro.android.autofill.otp.OtpCode;
import com.cyvatro.android.autofill.tools.StringTool;
import com.cyvatro.android.autofill.windowtree.InputMode;
import com.cyvatro.android.autofill.windowtree.model.WindowNode;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.jni.JniLogger;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.DeviceName;
import com.cyvatro.android.misc.SortKt;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.model.id.IdentityBankAccount;
import com.cyvatro.android.model.id.IdentityCreditCard;
import com.cyvatro.android.notifications.SpNotificationManager;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Field-injected: the four dependencies are null until the members injector has set them, so no
 * method may run before injection finishes.
 */
@Singleton
public class AutofillData {
    /**
     * Source of accounts, logins, identities, cards and bank accounts; also receives newly created
     * accounts from saveLogin.
     */
    @Inject SpItemManager spItemManager;
    /**
     * Gives access to the SPDBManager, which can be null; every write path checks for that and
     * returns early.
     */
    @Inject protected SpAppManager spAppManager;
    /**
     * Persists login lists against their parent account.
     */
    @Inject AccountsController accountsController;
    /**
     * Shows the save-failure notification when an account or login cannot be stored.
     */
    @Inject SpNotificationManager spNotificationManager;

    @Inject
    public AutofillData() {
    }

    /**
     * True only when there are no app accounts and no web accounts; logins and identities are not
     * counted.
     */
    public boolean isEmptyDatabase() {
        ArrayList<AccountBase> allAccountBases = new ArrayList<>();
        allAccountBases.addAll(spItemManager.getAppAccounts());
        allAccountBases.addAll(spItemManager.getWebAccounts());
        return allAccountBases.isEmpty();
    }

    /**
     * Builds the cross product of nodes and items, node-major, with a running index taken from the
     * list size; for example 2 nodes and 3 items give 6 values with indexes 0 to 5, the first
     * three on the first node.
     */
    public List<ElementFillValue> getValue(List<WindowNode> nodes, Set<SpItemAutofill> spItemAutofills) {
        List<ElementFillValue> values = new ArrayList<ElementFillValue>();
        SpLog.log("AutofillData: nodes to Fill#1: " + nodes);

        for (WindowNode node: nodes) {
            for (SpItemAutofill autofill: spItemAutofills) {
                values.add(new ElementFillValue(node, values.size(), autofill));
            }
        }

        SpLog.log("AutofillData: nodes to Fill#1: " + values);
        return values;
    }

    public List<ElementFillValue> getValue(List<WindowNode> nodes, SpItemAutofill spItemAutofill) {
        return getValue(nodes, Collections.singleton(spItemAutofill));
    }

    /**
     * A recorded fill event for the same package and main URL restricts candidates to the one item
     * filled before; otherwise the full search for the form type runs.
     */
    public List<ElementFillValue> getValues(AutofillRequest request) {
        SpLog.log("AutofillData: nodes to Fill#2: " + request.getFillValues());

        HistoryFillEvent fillEvent = request.getRequestHolder().getAutofillResponseInterface().getHistoryFillEvent(request.getRequestHolder().getPkgInfo().getPkgName(), request.getRequestHolder().getUrl().getUrlInfo().getMainUrl());
        List<SpItemAutofill> spItemAutofills = (fillEvent != null) ? getSpItemAutofillById(request.getFormType(), fillEvent.getSpItemId()) : getSpItemAutofillsForRequest(request);
        List<ElementFillValue> values = new ArrayList<ElementFillValue>();

        for (WindowNode node: request.getFillValues()) {
            // Number-input nodes get one fill value per OTP code instead of the stored items
            // whenever the request carries codes; other nodes are unaffected.
            if (node.getInputMode() == InputMode.MODE_NUMBER && !request.getOtpCodes().isEmpty()) {
                for (OtpCode otpCode: request.getOtpCodes()) {
                    // Throwaway login with account id -1 that carries the code as both username
                    // and password, so whichever field the value maps to receives the code.
                    AccountLogin accountLogin = new AccountLogin();
                    accountLogin.setAccountID(-1);
                    accountLogin.setPassword(otpCode.getCode());
                    accountLogin.setUsername(otpCode.getCode());
                    values.add(new ElementFillValue(node, values.size(), new SpItemAutofill(accountLogin)));
                }
            }  else {
                for (SpItemAutofill fillValue: spItemAutofills) {
                    values.add(new ElementFillValue(node, values.size(), fillValue));
                }
            }
        }

        SpLog.log("AutofillData: nodes to Fill#2: " + values);
        return values;
    }

    /**
     * Any null url, username or password makes this a no-op. Candidate accounts come from the URL
     * for browsers and from the package name for apps; if a lookup throws, the list stays empty
     * and a new account is created instead.
     */
    public void saveLogin(PkgInfo pkgInfo, String url, String username, String password) {
        if (url == null || username == null || password == null) {
            return;
        }

        SPDBManager spdbManager = spAppManager.getSpdbManager();
        if (spdbManager == null) {
            SpLog.logError("AutofillData: saveLogin: SPDBManager is null");
            return;
        }

        List<AccountBase> iAccountBaseList = new ArrayList<>();

        try {
            if (pkgInfo.isBrowser()) {
                iAccountBaseList.addAll(spItemManager.findSuitableWebAccounts(url));
            } else {
                List<AccountApp> accountApps = spItemManager.getAppAccountsByUrl(pkgInfo.getPkgName());
                if (accountApps != null) {
                    iAccountBaseList.addAll(accountApps);
                }
            }
        } catch (SpdbRetValException e) {
            SpLog.logException(e);
        }

        // No matching account: a new one is inserted, reloaded from the database with the value
        // the insert returned, given the login, and only then added to the item manager.
        if (iAccountBaseList.isEmpty()) {
            // Create new account and save new login
            if (pkgInfo.isBrowser()) {
                try {
                    AccountWeb accountWeb = new AccountWeb();
                    accountWeb.setName(getDomainName(url));
                    accountWeb.setUrl(url);
                    accountWeb = spdbManager.loadWebAccount(spdbManager.insertWebAccount(accountWeb));
                    saveLogin(accountWeb, null, username, password);
                    spItemManager.addAccountWeb(accountWeb);
                } catch (SpdbRetValException e) {
                    SpLog.logException(e);
                    SpLog.logError("AutofillData: saveLogin failed to create web account, retVal=" + e.getRetVal() + " (" + RetVal.getDesc(e.getRetVal()) + "), url=" + JniLogger.anon(url));
                    spNotificationManager.showAutofillSaveLoginErrorNotification(getDomainName(url), username);
                }
            } else {
                try {
                    // Create app account and save new login
                    AccountApp accountApp = new AccountApp();
                    accountApp.setAndroidApplicationId(pkgInfo.getPkgName());
                    // Name is the package name and the device name joined by " - ".
                    accountApp.setName(pkgInfo.getPkgName() + " - " + DeviceName.getDeviceName());
                    accountApp = spdbManager.loadAppAccountById(spdbManager.insertAppAccount(accountApp));
                    saveLogin(accountApp, null, username, password);
                    spItemManager.addAccountApp(accountApp);
                } catch (SpdbRetValException e) {
                    SpLog.logException(e);
                    SpLog.logError("AutofillData: saveLogin failed to create app account, retVal=" + e.getRetVal()  + " (" + RetVal.getDesc(e.getRetVal())+ "), pkg=" + pkgInfo.getPkgName());
                    spNotificationManager.showAutofillSaveLoginErrorNotification(pkgInfo.getPkgName(), username);
                }
            }
        } else {
            // Search for existing login and if nothing found save to first account
            AccountLogin saveTo = null;
            AccountBase saveToParent = null;

            for (AccountBase account: iAccountBaseList) {
                for (AccountLogin login: spItemManager.getAccountLogins(account)) {
                    if (Objects.equals(login.getUsername(), username)) {
                        saveTo = login;
                        saveToParent = account;
                        break;
                    }
                }
            }

            if (saveToParent == null) {
                saveToParent = iAccountBaseList.get(0);
            }

            saveLogin(saveToParent, saveTo, username, password);
        }
    }

    /**
     * With a null login a new one is built under the account's id with the given username; an
     * existing login keeps its username and only gets the new password. Either way it is stored as
     * a one-element list.
     */
    public final void saveLogin(AccountBase accountBase, AccountLogin accountLogin, String username, String password) {
        if (accountLogin == null) {
            accountLogin = new AccountLogin();
            accountLogin.setAccountID(accountBase.getId());
            accountLogin.setUsername(username);
        }

        accountLogin.setPassword(password);

        List<AccountLogin> accLoginList = new ArrayList<>();
        accLoginList.add(accountLogin);

        try {
            SPDBManager spdbManager = spAppManager.getSpdbManager();
            if (spdbManager == null) {
                SpLog.logError("AutofillData: saveLogin: SPDBManager is null");
                return;
            }

            accountsController.saveLogins(spdbManager,
                    accLoginList,
                    accountBase,
                    new StringBuilder()
            );
        } catch (SaveAccountException e) {
            SpLog.logException(e);
            // Notification label is the app or web account name, or an empty string for any other
            // account type.
            String name = accountBase instanceof AccountApp ? ((AccountApp) accountBase).getName()
                    : accountBase instanceof AccountWeb ? ((AccountWeb) accountBase).getName() : "";
            spNotificationManager.showAutofillSaveLoginErrorNotification(name, username);
        }
    }

    public final String getDomainName(String url) {
        try {
            URI uri = new URI(url);
            String domain = uri.getHost();

            if (domain != null) {
                return domain.startsWith("www.") ? domain.substring(4) : domain;
            } else {
                return url;
            }
        } catch (URISyntaxException e) {
            SpLog.logException(e);
            return url;
        }
    }

    /**
     * Sorts in place by collated username, then ascending id, and drops each entry whose username,
     * description and password all compare equal to the last kept entry. Example: (id 3, bob, pw),
     * (id 1, bob, pw), (id 2, alice) sort to alice 2, bob 1, bob 3; bob 3 is removed, so the
     * lowest id survives. The outer loop repeats until a pass removes nothing.
     */
    public final void cleanupLoginsList(ArrayList<AccountLogin> accountLogins) {
       do {
            final Collator collator = SortKt.getCollator();
            Collections.sort(accountLogins, (login1, login2) -> {
                int compare = collator.compare(login1.getUsername(), login2.getUsername());
                if (compare == 0) {
                    compare = Long.valueOf(login1.getId()).compareTo(Long.valueOf(login2.getId()));
                }
                return compare;
            });

            HashSet<AccountLogin> toRemove = new HashSet<>();
            // Compares against the last kept entry, not simply the previous element, so a run of
            // several identical logins collapses to its first.
            AccountLogin previous = null;
            for (AccountLogin a : accountLogins) {
                if (previous != null) {
                    int compareUsername = collator.compare(a.getUsername(), previous.getUsername());
                    int compareDescription = collator.compare(a.getDescription(), previous.getDescription());
                    int comparePassword = collator.compare(a.getPassword(), previous.getPassword());
                    if (compareUsername == 0 && compareDescription == 0 && comparePassword == 0) {
                        toRemove.add(a);
                    } else {
                        previous = a;
                    }
                } else {
                    previous = a;
                }
            }

            if (!toRemove.isEmpty()) {
                accountLogins.removeAll(toRemove);
            } else {
                break;
            }
        } while (true);
    }

    /**
     * Every item passed in must wrap an AccountBase, since each base item is cast to one. Returns
     * the combined, de-duplicated logins of all those accounts, each wrapped as its own item.
     */
    public final List<SpItemAutofill> getAccountLogins(List<SpItemAutofill> baseAccounts) {
        List<SpItemAutofill> nodesList = new ArrayList<>();
        ArrayList<AccountLogin> accountLogins = new ArrayList<>();

        for (SpItemAutofill spItemAutofill: baseAccounts) {
            accountLogins.addAll(spItemManager.getAccountLogins((AccountBase) spItemAutofill.getBaseItem()));
        }

        cleanupLoginsList(accountLogins);

        for (AccountLogin itema: accountLogins) {
            nodesList.add(new SpItemAutofill(itema));
        }

        SpLog.log("AutofillData:getSpItemAutofillById: found " + nodesList.size());
        return new ArrayList<>(nodesList);
    }

    /**
     * Resolves the id saved in a fill event. For login forms it keeps logins with that id; for
     * identity forms, identities with that id; for card and bank forms, the single group built by
     * the id-based getIdentitySpItemAutofill. Any other form type gives an empty list.
     */
    public final List<SpItemAutofill> getSpItemAutofillById(FormType formType, int id) {
        List<SpItemAutofill> nodesList = new ArrayList<>();

        if (formType == FormType.ACCOUNT_LOGIN || formType == FormType.ACCOUNT_LOGIN_1_STEP) {
            ArrayList<AccountLogin> accountLogins = new ArrayList<>();
            for (AccountLogin a: spItemManager.getLogins()) {
                if (a.getId() == id) {
                    accountLogins.add(a);
                }
            }
            cleanupLoginsList(accountLogins);

            for (AccountLogin itema: accountLogins) {
                nodesList.add(new SpItemAutofill(itema));
            }
        } else if (formType == FormType.IDENTITY) {
            for (Identity identity: spItemManager.getIdentities()) {
                if (identity.getId() == id) {
                    nodesList.add(new SpItemAutofill(identity));
                }
            }
        } else if (formType == FormType.IDENTITY_BA || formType == FormType.IDENTITY_CC || formType == FormType.IDENTITY_CC_BA) {
            Set<IdentityBankAccount> bankAccounts = spItemManager.getIdentityBankAccounts();
            Set<IdentityCreditCard> creditCards = spItemManager.getIdentityCreditCards();
            nodesList.add(getIdentitySpItemAutofill(id, formType, bankAccounts, creditCards));
        }

        SpLog.log("AutofillData:getSpItemAutofillById: found " + nodesList.size());
        return new ArrayList<>(nodesList);
    }

    /** Search Sticky database for Spitems (logins, identities...) corresponding to current request
     */
    public final List<SpItemAutofill> getSpItemAutofillsForRequest(AutofillRequest request) {
        List<SpItemAutofill> nodesList = new ArrayList();
        FormType formType = request.getFormType();

        // Login forms get only logins; identity and card or bank forms list their identity items
        // first and the URL-matched logins after them.
        if (formType == FormType.ACCOUNT_LOGIN || formType == FormType.ACCOUNT_LOGIN_1_STEP) {
            nodesList.addAll(getLoginSpItemAutofillsForUrl(request));
        } else if (formType == FormType.IDENTITY) {
            for (Identity identity: spItemManager.getIdentities()) {
                nodesList.add(new SpItemAutofill(identity));
            }

            nodesList.addAll(getLoginSpItemAutofillsForUrl(request));
        } else if (formType == FormType.IDENTITY_BA || formType == FormType.IDENTITY_CC || formType == FormType.IDENTITY_CC_BA) {
            // For each identity, the groups built from its own cards and bank accounts are added
            // in identity order.
            for (Identity identity: spItemManager.getIdentities()) {
                Set<IdentityBankAccount> bankAccounts = spItemManager.getIdentityBankAccounts();
                Set<IdentityCreditCard> creditCards = spItemManager.getIdentityCreditCards();
                List<SpItemAutofill> items = getIdentitySpItemAutofill(identity, formType, bankAccounts, creditCards);
                nodesList.addAll(items);
            }

            nodesList.addAll(getLoginSpItemAutofillsForUrl(request));
        }

        return nodesList;
    }

    /**
     * Tries three searches in order and stops at the first that finds accounts, always returning
     * their logins through getAccountLogins. First, web accounts for a non-empty main URL (browser
     * or not); second, app accounts for the package, apps only; last, the broader web-account
     * match on the main URL, which runs even when that URL is empty.
     */
    public final List<SpItemAutofill> getLoginSpItemAutofillsForUrl(AutofillRequest request) {
        List<SpItemAutofill> nodesList = new ArrayList();
        PkgInfo pkgInfo = request.getRequestHolder().getPkgInfo();
        String mainUrl = request.getRequestHolder().getUrl().getUrlInfo().getMainUrl();

        //! HANDLE AUTOFILL ON PRESENTED FORMS IN WEBVIEW or BROWSER
        if (!StringTool.isEmpty(mainUrl)) {
            SpLog.medium("AutofillData: Processing web accounts for url: " + JniLogger.anon(mainUrl));
            try {
                if (pkgInfo.isBrowser()) {
                    // Browsers use the suitable-account match and other apps the by-URL lookup,
                    // each with its own flag value; the by-URL result may be null and is skipped
                    // then.
                    List<AccountWeb> foundAccountWebs = spItemManager.findSuitableWebAccounts(mainUrl, 7340032L);
                    for (AccountWeb handler: foundAccountWebs) {
                        nodesList.add(new SpItemAutofill(handler));
                        SpLog.medium("AutofillData: handler.webAccount.getName: " + JniLogger.anon(handler.getName()));
                    }
                } else {
                    List<AccountWeb> foundAccountWebs = spItemManager.getWebAccountsByUrl(mainUrl, 33554432L);

                    if (foundAccountWebs != null) {
                        for (AccountWeb handler: foundAccountWebs) {
                            nodesList.add(new SpItemAutofill(handler));
                            SpLog.medium("AutofillData: handler.webAccount.getName: " + JniLogger.anon(handler.getName()));
                        }
                    }
                }
            } catch (SpdbRetValException e) {
                SpLog.logException(e);
            }
        }

        // An early return here means app accounts are never consulted once a web account matched
        // the page URL.
        if (!nodesList.isEmpty()) {
            return getAccountLogins(nodesList);
        }

        //! HANDLE AUTOFILL ON USUAL FORMS IN APPS
        if (!pkgInfo.isBrowser()) {
            String pkgName = pkgInfo.getPkgName();
            SpLog.medium("AutofillData: Processing app accounts for package name: " + pkgName);
            try {
                List<AccountApp> foundAccountApps = spItemManager.getAppAccountsByUrl(pkgName);
                for (AccountApp handler: foundAccountApps) {
                    nodesList.add(new SpItemAutofill(handler));
                    SpLog.medium("AutofillData: handler.appAccount.getName: " + JniLogger.anon(handler.getName()));
                }
            } catch (SpdbRetValException e) {
                SpLog.logException(e);
            }

            if (!nodesList.isEmpty()) {
                return getAccountLogins(nodesList);
            }
        }

        // More generic method to search for web accounts when nothing has been found yet
        SpLog.medium("AutofillData: processing overrides for url: " + JniLogger.anon(mainUrl));
        try {
            List<AccountWeb> foundAccountWebs = spItemManager.findSuitableWebAccounts(mainUrl);
            for (AccountWeb handler: foundAccountWebs) {
                nodesList.add(new SpItemAutofill(handler));
                SpLog.medium("AutofillData: handler.webAccount.getName: " + JniLogger.anon(handler.getName()));
            }
        } catch (SpdbRetValException e) {
            SpLog.logException(e);
        }

        return getAccountLogins(nodesList);
    }

    /**
     * Builds one item per matching group of the given identity: a card or bank account first and
     * the identity last. For the combined form with both sets present, it pairs every bank account
     * of the identity with every card of it, so 2 cards and 1 bank account give 2 items and an
     * identity missing either kind gives none. With the combined form and only one set non-null it
     * behaves like the single form for that set; both null give an empty list.
     */
    public final List<SpItemAutofill> getIdentitySpItemAutofill(Identity identity, FormType formType,
                                                                                     Set<IdentityBankAccount> bankAccounts, Set<IdentityCreditCard> creditCards) {
        List<SpItemAutofill> nodesList = new ArrayList();
        if (formType == FormType.IDENTITY_CC && creditCards != null) {
            Stream<IdentityCreditCard> cards = creditCards.stream();
            Iterator<IdentityCreditCard> iter = cards.iterator();
            while (iter.hasNext()) {
                IdentityCreditCard s = iter.next();
                if (s.getIdentityID() == identity.getId()) {
                    nodesList.add(new SpItemAutofill(new ArrayList(){
                        {
                            add(s);
                            add(identity);
                        }
                    }));
                }
            }
        } else if (formType == FormType.IDENTITY_BA && bankAccounts != null) {
            Stream<IdentityBankAccount> accounts = bankAccounts.stream();
            Iterator<IdentityBankAccount> iter = accounts.iterator();
            while (iter.hasNext()) {
                IdentityBankAccount se = iter.next();
                if (se.getIdentityID() == identity.getId()) {
                    nodesList.add(new SpItemAutofill(new ArrayList(){
                        {
                            add(se);
                            add(identity);
                        }
                    }));
                }
            }
        } else if (formType == FormType.IDENTITY_CC_BA) {
            if (creditCards == null && bankAccounts != null) {
                Stream<IdentityBankAccount> accounts = bankAccounts.stream();
                Iterator<IdentityBankAccount> iter = accounts.iterator();
                while (iter.hasNext()) {
                    IdentityBankAccount se = iter.next();
                    if (se.getIdentityID() == identity.getId()) {
                        nodesList.add(new SpItemAutofill(new ArrayList(){
                            {
                                add(se);
                                add(identity);
                            }
                        }));
                    }
                }
            } else if (creditCards != null && bankAccounts == null) {
                Stream<IdentityCreditCard> cards = creditCards.stream();
                Iterator<IdentityCreditCard> iter = cards.iterator();
                while (iter.hasNext()) {
                    IdentityCreditCard s = iter.next();
                    if (s.getIdentityID() == identity.getId()) {
                        nodesList.add(new SpItemAutofill(new ArrayList(){
                            {
                                add(s);
                                add(identity);
                            }
                        }));
                    }
                }
            } else if (creditCards != null && bankAccounts != null) {
                Stream<IdentityBankAccount> accounts = bankAccounts.stream();
                Iterator<IdentityBankAccount> ibaIter = accounts.iterator();
                while (ibaIter.hasNext()) {
                    IdentityBankAccount se = ibaIter.next();
                    Stream<IdentityCreditCard> stream = creditCards.stream();
                    Iterator<IdentityCreditCard> iter = stream.iterator();
                    while (iter.hasNext()) {
                        IdentityCreditCard cc = iter.next();
                        if (cc.getIdentityID() == identity.getId() && se.getIdentityID() == identity.getId()) {
                            nodesList.add(new SpItemAutofill(new ArrayList(){
                                {
                                    add(cc);
                                    add(se);
                                    add(identity);
                                }
                            }));
                        }
                    }
                }
            }
        }

        return nodesList;
    }

    /**
     * Linear search over all identities; returns null when no identity has the id.
     */
    public final Identity getParent(long id) {
        for (Identity identity: spItemManager.getIdentities()) {
            if (identity.getId() == id) {
                return identity;
            }
        }
        return null;
    }

    /**
     * Finds the first card or bank account with the given id and wraps it with its parent identity
     * looked up by getParent, returning null when nothing matches. For the combined form with both
     * sets, the first pair in iteration order in which either the card or the bank account has the
     * id and both share an identity becomes a card, bank account, identity group.
     */
    public final SpItemAutofill getIdentitySpItemAutofill(long id, FormType formType, Set<IdentityBankAccount> bankAccounts,
                                               Set<IdentityCreditCard> creditCards) {
        if (formType == FormType.IDENTITY_CC && creditCards != null) {
            Stream<IdentityCreditCard> cards = creditCards.stream();
            Iterator<IdentityCreditCard> iter = cards.iterator();
            while (iter.hasNext()) {
                IdentityCreditCard s = iter.next();
                if (s.getId() == id) {
                    final Identity identity = getParent(s.getIdentityID());
                    return new SpItemAutofill(new ArrayList(){
                        {
                            add(s);
                            add(identity);
                        }
                    });
                }
            }
        } else if (formType == FormType.IDENTITY_BA && bankAccounts != null) {
            Stream<IdentityBankAccount> accounts = bankAccounts.stream();
            Iterator<IdentityBankAccount> iter = accounts.iterator();
            while (iter.hasNext()) {
                IdentityBankAccount se = iter.next();
                if (se.getId() == id) {
                    final Identity identity = getParent(se.getIdentityID());
                    return new SpItemAutofill(new ArrayList(){
                        {
                            add(se);
                            add(identity);
                        }
                    });
                }
            }
        } else if (formType == FormType.IDENTITY_CC_BA) {
            if (creditCards == null && bankAccounts != null) {
                Stream<IdentityBankAccount> accounts = bankAccounts.stream();
                Iterator<IdentityBankAccount> iter = accounts.iterator();
                while (iter.hasNext()) {
                    IdentityBankAccount se =  iter.next();
                    if (se.getId() == id) {
                        final Identity identity = getParent(se.getIdentityID());
                        return new SpItemAutofill(new ArrayList() {
                            {
                                add(se);
                                add(identity);
                            }
                        });
                    }
                }
            } else if (creditCards != null && bankAccounts == null) {
                Stream<IdentityCreditCard> cards = creditCards.stream();
                Iterator<IdentityCreditCard> iter = cards.iterator();
                while (iter.hasNext()) {
                    IdentityCreditCard s = iter.next();
                    if (s.getId() == id) {
                        final Identity identity = getParent(s.getIdentityID());
                        return new SpItemAutofill(new ArrayList<SPItem>(){
                            {
                                add(s);
                                add(identity);
                            }
                        });
                    }
                }
            } else if (creditCards != null && bankAccounts != null) {
                Stream<IdentityBankAccount> accounts = bankAccounts.stream();
                Iterator<IdentityBankAccount> ibaIter = accounts.iterator();
                while (ibaIter.hasNext()) {
                    IdentityBankAccount se = ibaIter.next();
                    Stream<IdentityCreditCard> stream = creditCards.stream();
                    Iterator<IdentityCreditCard> iter = stream.iterator();
                    while (iter.hasNext()) {
                        IdentityCreditCard cc = iter.next();
                        if ((cc.getId() == id || se.getId() == id) && cc.getIdentityID() == se.getIdentityID()) {
                            final Identity identity = getParent(cc.getIdentityID());
                            return new SpItemAutofill(new ArrayList<SPItem>() {
                                {
                                    add(cc);
                                    add(se);
                                    add(identity);
                                }
                            });
                        }
                    }
                }
            }
        }

        return null;
    }


}
