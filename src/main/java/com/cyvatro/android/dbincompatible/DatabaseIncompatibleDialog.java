/*
 * Tells the user that the database version is incompatible with this app. Activities outside
 * FrwAbstractActivity's package get a modal error dialog on the UI thread, and its positive button
 * opens the store page through MiscMethods.openAppRating. Activities in that package get an error
 * snackbar instead, and afterDismiss is handed into the SnackbarData.
 */
package com.cyvatro.android.dbincompatible;

import android.app.Activity;
import android.content.Context;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.frw.FrwAbstractActivity;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.SnackbarData;
import com.cyvatro.android.misc.SpDialogs;

public class DatabaseIncompatibleDialog {
    public static void showDBIncompatibleDialog( final Activity activity, final Runnable afterDismiss ) {
        // Compares packages, not classes, so any activity in the same package as
        // FrwAbstractActivity takes the snackbar branch.
        if( !activity.getClass().getPackage().equals( FrwAbstractActivity.class.getPackage() ) ) {
            // Posted to the UI thread so the method can be called from a background thread on the
            // dialog path.
            activity.runOnUiThread( () -> {
                SPDialog dialog = new SPDialog(activity);
                dialog.setUseSPIcon( false );
                dialog.setStyle( 2 );
                dialog.setTitle( activity.getString(R.string.error));
                dialog.setMessage( activity.getString( R.string.db_ver_incompatible, activity.getString( R.string.app_name ) ) );

                dialog.setPositiveButton(
                        activity.getResources().getString( R.string.install_from_store),
                        view -> MiscMethods.openAppRating(activity));

                // afterDismiss may be null. It runs from the dismiss listener, so it never fires
                // before the dialog closes.
                dialog.setOnDismissListener( dialog1 -> {
                    if (afterDismiss != null) {
                        afterDismiss.run();
                    }
                } );

                dialog.show();
            } );
        }
        else { // FRW
            SpDialogs.makeSnackbar( activity,
                    createDBIncompatibleSnackbar(activity,
                        afterDismiss ) );
        }
    }

    /**
     * Builds an error-styled snackbar with the open-database error text and frwMode set to true,
     * passing the runnable straight through. The other three arguments are given as null.
     */
    public static SnackbarData createDBIncompatibleSnackbar( Context context,
                                                           final Runnable afterSuccessfulImport ) {
        String text = context.getString(R.string.open_db_error);
        boolean frwMode = true;
        final SpDialogs.ToastStyle style = SpDialogs.ToastStyle.ERROR;
        return new SnackbarData(text, null,
                 null, null, afterSuccessfulImport, frwMode, style );
    }
}
