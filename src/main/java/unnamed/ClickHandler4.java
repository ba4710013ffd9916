/*
 * Turns a click into one of five actions chosen by type, each acting on the target object fixed at
 * construction.
 */
package unnamed;

import com.cyvatro.android.R;

import com.cyvatro.android.misc.SpDialogs;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.activity.autofill.ContactlessAutofillActivity;
import com.cyvatro.android.activity.dwm.DwmNotEnabledActivity;
import com.cyvatro.android.activity.exim.ExportActivity;
import com.cyvatro.android.activity.exim.ImportActivity;
import com.cyvatro.android.activity.expiration.BuyLicenseActivity;
import com.cyvatro.android.activity.frw.FrwAbstractConnectActivity;
import com.cyvatro.android.activity.frw.FrwActivity_3_1_2;
import com.cyvatro.android.activity.frw.FrwActivity_3_4;
import com.cyvatro.android.activity.frw.FrwActivity_6;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.common.BaseSelectionActivity;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.widget.CopyIconButton;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * One listener for many buttons; type chooses the action. target must match the class that case
 * casts to, or the click throws ClassCastException.
 */
public final class ClickHandler4 implements View.OnClickListener {
    /**
     * Handled values are 0, 11, 17, 22 and 25; any other value falls through the switch and the
     * click does nothing.
     */
    public final int type;
    public final Object target;

    public ClickHandler4(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            // The target is a plain Runnable, run directly on the click thread.
            case 0:
                ((Runnable) this.target).run();
                return;
            case 11:
                ContactlessAutofillActivity contactlessAutofillActivity = (ContactlessAutofillActivity) this.target;
                // Closes the activity through ActivityHelper rather than by calling finish here.
                ActivityHelper.closeActivity(contactlessAutofillActivity);
                return;
            case 17:
                DwmNotEnabledActivity dwmNotEnabledActivity = (DwmNotEnabledActivity) this.target;
                // Logs the choice with the runtime class name, bumps today's tracking counter for
                // id 613102, then finishes the activity; the counter is bumped before finish so it
                // is recorded even though the screen closes.
                SpLog.logInfo(dwmNotEnabledActivity.getClass().getName() + " Decide later");
                dwmNotEnabledActivity.trackingManager.trackIncTodayValue(613102);
                dwmNotEnabledActivity.finish();
                return;
            case 22:
                FrwAbstractConnectActivity frwAbstractConnectActivity = (FrwAbstractConnectActivity) this.target;
                // Any open snackbars are dismissed before the browser chooser opens.
                SpDialogs.dismissSnackbars();
                // The plain my_portal string is the fallback: if getURLWithParameters throws
                // SpcException, the exception is logged and this unmodified URL is still opened
                // below.
                String portalUrl = frwAbstractConnectActivity.getString(R.string.my_portal);
                try {
                    if (false) {
                        throw (SpcException) null;
                    }
                    // On success the URL is replaced by one carrying the device-auth-not-allowed
                    // tracking parameter and is logged.
                    portalUrl = frwAbstractConnectActivity.spcManager.getURLWithParameters(portalUrl, frwAbstractConnectActivity.getString(R.string.trk_device_auth_not_allowed));
                    SpLog.logInfo(portalUrl);
                } catch (SpcException e) {
                    SpLog.logException(e);
                }
                frwAbstractConnectActivity.androidAppLauncher.openBrowserChooser(frwAbstractConnectActivity, portalUrl);
                return;
            case 25:
                ((FrwActivity_6) this.target).premiumPresenter.proceed();
                return;
        }
    }
}
