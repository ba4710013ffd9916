/*
 * Runs the accessibility-based autofill without a real accessibility stack. A LoginScreen's views
 * are copied into a tree of AccessibilityNodeInfo nodes whose actions go back to those views. The
 * service is given that tree as its active window plus a content-change event, and its popup is
 * read from its dialog manager. Filling is checked on the EditTexts' own text. Popup state in
 * AutofillPopupCoordinator is static and survives from test to test, so it is cleared before each
 * one.
 */
package com.cyvatro.android.autofill.apis.a11y;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ListView;

import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.autofill.AutofillPopupCoordinator;
import com.cyvatro.android.autofill.apis.oreo.AutofillJobTest;
import com.cyvatro.android.autofill.apis.oreo.AutofillJobTest.LoginScreen;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceOPlus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The accessibility autofill: AutofillServiceA11y reads another app's window and fills it. */
@RunWith(RobolectricTestRunner.class)
public class A11yAutofillJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The Android autofill popups that other tests of this JVM showed are not on this device. */
    @Before
    public void noOtherAutofillPopups() {
        // Both collections are static, so without clearing, popups recorded by earlier tests would
        // count here too.
        AutofillPopupCoordinator.stateByPkg.clear();
        AutofillPopupCoordinator.lruPkgs.clear();
    }

    /** The app's window as the accessibility framework shows it: nodes of its real views, actions go to the views. */
    static AccessibilityNodeInfo nodesOf(View view, String pkg) {
        // The view builds its own node, so the node carries the view's own class, text and input
        // properties.
        AccessibilityNodeInfo node = view.createAccessibilityNodeInfo();
        node.setPackageName(pkg);
        // Actions the service performs on a node, such as setting text, run on the real view,
        // which is how filled values reach the EditTexts.
        shadowOf(node).setOnPerformActionListener((action, arguments) -> view.performAccessibilityAction(action, arguments));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Recurses through ViewGroups only, so leaf views get nodes without children.
                shadowOf(node).addChild(nodesOf(((ViewGroup) view).getChildAt(i), pkg));
            }
        }
        return node;
    }

    /** The service, switched on in the settings, sees the screen of pkg change; returns its popup. */
    private View popupFor(AutofillServiceA11y service, LoginScreen screen, String pkg) throws Exception {
        // The root is the form holding the email and password fields, not the activity's whole
        // decor.
        shadowOf(service).setRootInActiveWindow(nodesOf((View) screen.email.getParent(), pkg));
        AccessibilityEvent changed = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        changed.setPackageName(pkg);
        // The event names the same package as the nodes, so the service treats the window as that
        // app's.
        service.onAccessibilityEvent(changed);
        Start.settle();
        // Null when the service decided to show no popup for this window.
        return service.dialogManager.getPopupView();
    }

    private AutofillServiceA11y switchedOnService() {
        // Turns accessibility on and lists this service as the only enabled one, as the system
        // settings would after the user enables it.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, AutofillServiceA11y.class).flattenToString());
        return Robolectric.buildService(AutofillServiceA11y.class).create().get();
    }

    @Test
    public void whileTheVaultIsLockedThePopupOffersToUnlock() throws Exception {
        // The app is installed so the package the window reports is known to the package manager;
        // no account exists, so the vault stays locked.
        AutofillJobTest.LoginScreen.install("com.bank", "Bank");
        View popup = popupFor(switchedOnService(), new LoginScreen(), "com.bank");

        assertNotNull(popup);
        assertEquals(app.getString(R.string.autofill_api_unlock_X, app.getString(R.string.app_name)),
                Start.visibleTexts(popup).get(0));
    }

    @Test
    public void theAccessibilityServiceFillsAStoredLoginIntoTheAppsFields() throws Exception {
        Start.createAccountWithVault("user@example.com", "Master pass 1!");
        LoginScreen typed = new LoginScreen();
        typed.email.setText("ann@bank.com");
        typed.password.setText("s3cret!");
        // The login is stored through the Oreo service's save path under the same package the
        // accessibility window will report.
        assertNull(AutofillJobTest.save(Robolectric.buildService(AutofillServiceOPlus.class).create().get(), typed.contexts("com.bank")));

        AutofillServiceA11y service = switchedOnService();
        LoginScreen screen = new LoginScreen();
        View popup = popupFor(service, screen, "com.bank");
        assertNotNull(popup);
        ListView logins = popup.findViewById(R.id.autofill_list_items);
        // getView builds a fresh row view for position 0, the only stored login, and the click
        // goes through the list's item-click handling.
        logins.performItemClick(logins.getAdapter().getView(0, null, logins), 0, 0);
        Start.settle();

        assertEquals("ann@bank.com", screen.email.getText().toString());
        assertEquals("s3cret!", screen.password.getText().toString());

        // The popup was used; another app's field at the same place gets one again.
        AutofillJobTest.LoginScreen.install("com.shop", "Shop");
        // A different package with a fresh screen gets a popup again after the first was used.
        assertNotNull(popupFor(service, new LoginScreen(), "com.shop"));
    }

}
