/*
 * Builds and shows a one-time dialog that tells the user how to keep the device from stopping the
 * app in the background, with manufacturer-specific text and buttons that open the matching system
 * settings. checkAndShowKeepAlive decides whether to show it, using a stored shown flag and
 * whether any of three features is on. show fills the description, calls setupViews to add action
 * rows to the inflated root layout, and wraps root in an SPDialog. A tap on the power-saving
 * button can set askForDozeModeLater, which the dismiss listener reads to open the doze-mode
 * action after the dialog closes.
 */
package com.cyvatro.android.misc.appkillermanager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.os.BuildCompat;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.misc.AsyncUtils;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.appkillermanager.devices.DeviceBase;
import com.cyvatro.android.misc.appkillermanager.managers.KillerManager;
import com.cyvatro.android.misc.appkillermanager.utils.AppKillerUtils;
import com.cyvatro.android.misc.appkillermanager.utils.Manufacturer;

public class KeepAliveDialog {

    /**
     * Redirect to official site
     */
    public static String url = "https://dontkillmyapp.com/";

    static {
        // Runs once, when the class is first loaded, and resolves the manufacturer help link on an
        // IO thread so loading the class does not wait for device detection. Until that task
        // finishes, url keeps its initial value, so the "didn't help" button can open either link
        // depending on timing.
        AsyncUtils.startOnIo(() -> url = AppKillerUtils.getManufacturerLink(
                KillerManager.getDevice(CyvaTroApp.getAppContext()).getDeviceManufacturer()
        ));
    }

    /**
     * Whether to open the doze mode settings once the dialog is dismissed.
     */
    public boolean askForDozeModeLater = false;

    /**
     * Inflated once per instance and reused. Each setupViews call appends new rows to its list
     * child, so rows accumulate if show runs more than once on the same instance.
     */
    public final ViewGroup root;
    public final Context context;

    public KeepAliveDialog(Context context) {
        this.context = context;

        // Inflated with a null parent because the view is not attached here; it is later handed to
        // SPDialog.setView in show.
        this.root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.activity_keep_alive, null);
    }

    /**
     * Returns true for every recognized manufacturer regardless of Android version, and for
     * GENERIC devices only on Nougat or later. For example, a GENERIC device on API 23 gives
     * false, so checkAndShowKeepAlive never shows the dialog there.
     */
    public static boolean isRunInBackgroundSupported(Context context) {
        // On stock Android, this panel is only offered from Nougat up
        return KillerManager.getDevice(context).getDeviceManufacturer() != Manufacturer.GENERIC || BuildCompat.isAtLeastN();
    }

    /**
     * The dialog appears only when the device is supported, it was not shown before, and at least
     * one of the Fab setting, OTP autofill, or an autofill service is enabled. If no feature is
     * enabled yet, the flag stays false, so the dialog can still appear on a later call once one
     * is turned on.
     */
    public static void checkAndShowKeepAlive(Context context) {
        SettingsPref settingsPref = InjectorKt.getLegacyInjector().getSettingsPref();
        boolean isKeepAliveShown = settingsPref.isKeepAliveShown();

        boolean isAnyFeatureEnabled = settingsPref.isEnabledFab()
                || settingsPref.isEnabledOTPAutofill()
                || InjectorKt.getLegacyInjector().getAutofillManager().atLeastOneServiceEnabled();

        if (KeepAliveDialog.isRunInBackgroundSupported(context)) {
            if (!isKeepAliveShown && isAnyFeatureEnabled) {
                new KeepAliveDialog(context).show();
                // The flag is stored right after show() returns, not after the user acts. Closing
                // the dialog without tapping anything therefore still counts as shown.
                settingsPref.setKeepAliveShown(true);
            }
        }
    }

    public void show() {
        ((TextView) root.findViewById(R.id.keep_alive_description)).setText(
                context.getString(R.string.keep_alive_tips_describe, context.getString(R.string.app_name)));

        // Must run before the view is passed to the dialog, because it fills the texts and adds
        // the action rows to root's list.
        setupViews();

        SPDialog spDialog = new SPDialog(context);
        spDialog.setUseSPIcon(true);
        spDialog.setTitle(context.getString(R.string.keep_alive_title));
        spDialog.setView(root);
        // Runs on every kind of dismissal. It opens the doze-mode screen only if the power-saving
        // button set the flag. This delays that action until the dialog is gone instead of
        // starting it alongside the power-saving screen.
        spDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (askForDozeModeLater) {
                    KillerManager.doAction(context, KillerManager.Actions.ACTION_DOZE_MODE);
                }
            }
        });
        spDialog.setPositiveButton(context.getString(R.string.keep_alive_didnt_help), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads url at click time, so it uses whatever link the static initializer has
                // stored by then.
                InjectorKt.getLegacyInjector().getAndroidAppUtils()
                        .openUrl(context, url);
            }
        });
        spDialog.setNeutralButton(context.getString(R.string.cancel), null);
        spDialog.show();
    }

    /**
     * Inflates the same action-row layout twice so the auto-start and power-saving rows each get
     * their own title, details and button views. A switch on the manufacturer fills all texts, and
     * each row is then added to root's list only if its settings action can be offered.
     */
    public final void setupViews() {
        final DeviceBase device = KillerManager.getDevice(context);

        TextView howTo = root.findViewById(R.id.keep_alive_how_to);

        View autoStartLayout = LayoutInflater.from(context).inflate(R.layout.keep_alive_action_layout, null);
        TextView title = autoStartLayout.findViewById(R.id.title);
        TextView details = autoStartLayout.findViewById(R.id.details);
        Button action = autoStartLayout.findViewById(R.id.action);

        View powerSavingLayout = LayoutInflater.from(context).inflate(R.layout.keep_alive_action_layout, null);
        Button powerSavingAction = powerSavingLayout.findViewById(R.id.action);
        TextView titlePowerSaving = powerSavingLayout.findViewById(R.id.title);
        TextView detailsPowerSaving = powerSavingLayout.findViewById(R.id.details);

        // Each case formats the shared how-to, auto-start and power-manager templates with a
        // manufacturer title, and manufacturer-specific detail strings with the app name. Two
        // cases reuse the "other" power-manager detail, as does default. The texts are set even
        // for a row that the checks below leave out.
        switch (device.getDeviceManufacturer()) {
            case OPPO: {
                String manufacturerTitle = context.getString(R.string.keep_alive_setting_title_oppo_color_os);
                howTo.setText(context.getString(R.string.keep_alive_setting_how_to, manufacturerTitle));
                title.setText(context.getString(R.string.keep_alive_setting_auto_start, manufacturerTitle));
                details.setText(context.getString(R.string.keep_alive_setting_auto_start_color_os, context.getString(R.string.app_name)));
                titlePowerSaving.setText(context.getString(R.string.keep_alive_setting_power_manager, manufacturerTitle));
                detailsPowerSaving.setText(context.getString(R.string.keep_alive_setting_power_manager_color_os, context.getString(R.string.app_name)));
                break;
            }
            case VIVO: {
                String manufacturerTitle = context.getString(R.string.keep_alive_setting_title_vivo_funtouch_os);
                howTo.setText(context.getString(R.string.keep_alive_setting_how_to, manufacturerTitle));
                title.setText(context.getString(R.string.keep_alive_setting_auto_start, manufacturerTitle));
                details.setText(context.getString(R.string.keep_alive_setting_auto_start_funtouch_os, context.getString(R.string.app_name)));
                titlePowerSaving.setText(context.getString(R.string.keep_alive_setting_power_manager, manufacturerTitle));
                detailsPowerSaving.setText(context.getString(R.string.keep_alive_setting_power_manager_funtouch_os, context.getString(R.string.app_name)));
                break;
            }
            case SMARTISAN_OS: {
                String manufacturerTitle = context.getString(R.string.keep_alive_setting_title_smartisan_os);
                howTo.setText(context.getString(R.string.keep_alive_setting_how_to, manufacturerTitle));
                title.setText(context.getString(R.string.keep_alive_setting_auto_start, manufacturerTitle));
                details.setText(context.getString(R.string.keep_alive_setting_auto_start_smartisan_os, context.getString(R.string.app_name)));
                titlePowerSaving.setText(context.getString(R.string.keep_alive_setting_power_manager, manufacturerTitle));
                detailsPowerSaving.setText(context.getString(R.string.keep_alive_setting_power_manager_smartisan_os, context.getString(R.string.app_name)));
                break;
            }
            case SAMSUNG: {
                String manufacturerTitle = context.getString(R.string.keep_alive_setting_title_samsung);
                howTo.setText(context.getString(R.string.keep_alive_setting_how_to, manufacturerTitle));
                title.setText(context.getString(R.string.keep_alive_setting_auto_start, manufacturerTitle));
                details.setText(context.getString(R.string.keep_alive_setting_auto_start_samsung, context.getString(R.string.app_name)));
                titlePowerSaving.setText(context.getString(R.string.keep_alive_setting_power_manager, manufacturerTitle));
                detailsPowerSaving.setText(context.getString(R.string.keep_alive_setting_power_manager_samsung, context.getString(R.string.app_name)));
                break;
            }
            case XIAOMI: {
                String manufacturerTitle = context.getString(R.string.keep_alive_setting_title_miui);
                howTo.setText(context.getString(R.string.keep_alive_setting_how_to, manufacturerTitle));
                title.setText(context.getString(R.string.keep_alive_setting_auto_start, manufacturerTitle));
                details.setText(context.getString(R.string.keep_alive_setting_auto_start_miui, context.getString(R.string.app_name)));
                titlePowerSaving.setText(context.getString(R.string.keep_alive_setting_power_manager, manufacturerTitle));
                detailsPowerSaving.setText(context.getString(R.string.keep_alive_setting_power_manager_miui, context.getString(R.string.app_name)));
                break;
            }
            case HUAWEI: {
                String manufacturerTitle = context.getString(R.string.keep_alive_setting_title_emui);
                howTo.setText(context.getString(R.string.keep_alive_setting_how_to, manufacturerTitle));
                title.setText(context.getString(R.string.keep_alive_setting_auto_start, manufacturerTitle));
                details.setText(context.getString(R.string.keep_alive_setting_auto_start_emui, context.getString(R.string.app_name)));
                titlePowerSaving.setText(context.getString(R.string.keep_alive_setting_power_manager, manufacturerTitle));
                detailsPowerSaving.setText(context.getString(R.string.keep_alive_setting_power_manager_emui, context.getString(R.string.app_name)));
                break;
            }
            case LETV: {
                String manufacturerTitle = context.getString(R.string.keep_alive_setting_title_eui);
                howTo.setText(context.getString(R.string.keep_alive_setting_how_to, manufacturerTitle));
                title.setText(context.getString(R.string.keep_alive_setting_auto_start, manufacturerTitle));
                details.setText(context.getString(R.string.keep_alive_setting_auto_start_eui, context.getString(R.string.app_name)));
                titlePowerSaving.setText(context.getString(R.string.keep_alive_setting_power_manager, manufacturerTitle));
                detailsPowerSaving.setText(context.getString(R.string.keep_alive_setting_power_manager_other, context.getString(R.string.app_name)));
                break;
            }
            case MEIZU: {
                String manufacturerTitle = context.getString(R.string.keep_alive_setting_title_flyme);
                howTo.setText(context.getString(R.string.keep_alive_setting_how_to, manufacturerTitle));
                title.setText(context.getString(R.string.keep_alive_setting_auto_start, manufacturerTitle));
                details.setText(context.getString(R.string.keep_alive_setting_auto_start_flyme, context.getString(R.string.app_name)));
                titlePowerSaving.setText(context.getString(R.string.keep_alive_setting_power_manager, manufacturerTitle));
                detailsPowerSaving.setText(context.getString(R.string.keep_alive_setting_power_manager_other, context.getString(R.string.app_name)));
                break;
            }
            default: {
                String manufacturerTitle = context.getString(R.string.keep_alive_setting_title_other);
                howTo.setText(context.getString(R.string.keep_alive_setting_how_to, manufacturerTitle));
                title.setText(context.getString(R.string.keep_alive_setting_auto_start, manufacturerTitle));
                details.setText(context.getString(R.string.keep_alive_setting_auto_start_other, context.getString(R.string.app_name)));
                titlePowerSaving.setText(context.getString(R.string.keep_alive_setting_power_manager, manufacturerTitle));
                detailsPowerSaving.setText(context.getString(R.string.keep_alive_setting_power_manager_other, context.getString(R.string.app_name)));
                break;
            }
        }

        // Example: a GENERIC device on API 24 with no auto-start action still gets this row, and
        // its button then falls back to the main Settings screen.
        if (KillerManager.isActionAvailable(context, KillerManager.Actions.ACTION_AUTOSTART) ||
                (BuildCompat.isAtLeastN() && device.getDeviceManufacturer() == Manufacturer.GENERIC)) { // Nexus may not have "ACTION_AUTOSTART" but we can still offer exclude Doze for them from this panel

            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Availability is checked again at click time, and the same condition as above
                    // chooses between the dedicated action and plain system settings.
                    if (KillerManager.isActionAvailable(context, KillerManager.Actions.ACTION_AUTOSTART)) {
                        KillerManager.doAction(context, KillerManager.Actions.ACTION_AUTOSTART);
                    } else {
                        // Fallback for the GENERIC-on-Nougat case, where no dedicated auto-start
                        // screen is known.
                        context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                }
            });
            ((ViewGroup) root.findViewById(R.id.list)).addView(autoStartLayout);
        }

        // On stock Android, the power saving entry is only offered from Nougat up
        if (KillerManager.isActionAvailable(context, KillerManager.Actions.ACTION_POWERSAVING) ||
                (BuildCompat.isAtLeastN() && device.getDeviceManufacturer() == Manufacturer.GENERIC)) {

            powerSavingAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Doze availability is checked separately from power saving, so the flag can
                    // be set even when the click falls back to plain settings. The flag is never
                    // reset to false, so once set, any later dismissal of this dialog opens the
                    // doze action.
                    if (KillerManager.isActionAvailable(context, KillerManager.Actions.ACTION_DOZE_MODE)) {
                        askForDozeModeLater = true;
                    }
                    // Chooses the dedicated power-saving screen when one is available; otherwise
                    // it opens the general system settings.
                    if (KillerManager.isActionAvailable(context, KillerManager.Actions.ACTION_POWERSAVING)) {
                        KillerManager.doAction(context, KillerManager.Actions.ACTION_POWERSAVING);
                    } else {
                        context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                }
            });
            ((ViewGroup) root.findViewById(R.id.list)).addView(powerSavingLayout);
        }
    }
}
