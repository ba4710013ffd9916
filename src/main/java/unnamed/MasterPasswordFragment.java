/*
 * A master password unlock screen built on PasswordUnlockFragment. onAttach fills the inherited
 * settings, navigator, app manager and lock state fields from the application's dependency
 * component. onCreateView then inflates the layout, binds its views, wires the unlock button and
 * forgot link, and configures the root view. Finally it passes false to setEnabledFlag for the
 * password field.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

public class MasterPasswordFragment extends PasswordUnlockFragment {
    public View rootView;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Android calls onAttach before onCreateView, so these fields are already set when the
        // view setup below uses them.
        AppComponentImpl component = AppComponents.from(context);
        this.settings = (AppSettings) component.androidAppLauncherProvider.get();
        this.navigator = (Navigator) component.appLinkFactoryProvider.get();
        SettingsPref preferences = (SettingsPref) component.settingsPrefProvider.get();
        this.appManager = (SpAppManager) component.spAppManagerProvider.get();
        this.lockState = component.unlockEventListener();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        SpLog.logInfo("MasterPasswordFragment onCreateView");
        View root = layoutInflater.inflate(LayoutIds2.activity_master_password, viewGroup, false);
        // The root view is stored before the setup helpers run, and they receive it explicitly
        // rather than relying on getView.
        this.rootView = root;
        bindViews(root);
        setupUnlockButton(this.rootView);
        setupForgotLink(this.rootView);
        View view = this.rootView;
        TextView textView = (TextView) view.findViewById(ViewIds.unlockReasonText);
        PasswordUnlockFragment.configureRootView(view, g());
        ParcelWriter.setEnabledFlag(this.passwordEditText, false);
        SpLog.logInfo("MasterPasswordFragment onCreateView finished");
        return this.rootView;
    }
}
