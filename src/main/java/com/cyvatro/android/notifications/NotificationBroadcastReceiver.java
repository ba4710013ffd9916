/*
 * Handles every delivered intent the same way: it logs the action, takes the manager from the
 * component reached through the context, then stops both dashboard jobs.
 */
package com.cyvatro.android.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;

import javax.inject.Inject;

import unnamed.VisibilityPropagation;

/**
 * Receives the Cancel action of the security dashboard's progress notification and stops the
 * running verification.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Inject
    SecurityDashboardManager securityDashboardManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        SpLog.log("NotificationBroadcastReceiver: " + intent.getAction());
        // Nothing injects this receiver, so the field is filled on every receive, before the two
        // calls below use it.
        NotificationBroadcastReceiver_MembersInjector.injectSecurityDashboardManager(this,
                VisibilityPropagation.component(context).securityDashboardManagerProvider.get());
        securityDashboardManager.stopCredentialMaking();
        securityDashboardManager.stopDataRefresh();
    }
}
