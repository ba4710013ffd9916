/*
 * Shows a dialog built from the second intro-page layout that offers to allow or skip
 * notifications. Each of the two buttons dismisses the dialog and then runs the matching callback
 * passed to the constructor. onAttach injects the dependencies before the dialog is created.
 */
package com.cyvatro.android.fragment.securitydashboard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.dialogs.SpDialogFragment;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;

import javax.inject.Inject;

public class SecurityDashboardAllowDwmNotificationsDialogFragment extends SpDialogFragment {
    public static String TAG = "SecurityDashboardAllowDwmNotificationsDialogFragment";

    @Inject
    protected SecurityDashboardManager securityDashboardManager;

    /**
     * okCallback is tied to the allow button and cancelCallback to the skip button; both run only
     * after dismiss().
     */
    public final Runnable okCallback;
    public final Runnable cancelCallback;

    public SecurityDashboardAllowDwmNotificationsDialogFragment(Runnable okCallback, Runnable cancelCallback) {
        this.okCallback = okCallback;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        InjectorKt.getAppInjector(context).inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast requires the host to be a MyDataActivity; any other host throws
        // ClassCastException.
        MyDataActivity activity = (MyDataActivity) getActivity();


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater dialogInflater = activity.getLayoutInflater();
        View view = dialogInflater.inflate(R.layout.security_dashboard_intro_page2, null);
        builder.setView(view);

        // The dialog is dismissed before okCallback runs, so the callback can safely open another
        // screen or dialog.
        view.findViewById(R.id.allowNotificationsButton).setOnClickListener(view1 -> {
            dismiss();
            okCallback.run();
        });

        view.findViewById(R.id.skipNotificationsButton).setOnClickListener(view1 -> {
            dismiss();
            cancelCallback.run();
        });

        return builder.create();
    }
}
