/*
 * Collects static helpers for user-facing messages: two publish relays for snack and error events,
 * translation of SpcException codes into localized text, and ready-made dialogs and snackbars.
 * getErrorMessage picks a connection message for I/O failures and otherwise maps the last SPC code
 * through getErrorMessageForCode. Most known codes map to a single string resource, some formatted
 * with the app name, master password label, brand id or brand account; unknown codes fall back to
 * a general error that keeps the code and the caller's text. showError routes Activity contexts to
 * a snackbar and other contexts to a close dialog.
 */
package unnamed;

import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.SnackbarData;
import com.cyvatro.android.misc.SpDialogs;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.spc.api.ifc.SpcException;

import java.util.concurrent.atomic.AtomicInteger;

import com.jakewharton.rxrelay2.PublishRelay;
import kotlin.Unit;

public abstract class Messages {

    /**
     * Publish relays replay nothing: only subscribers present when an item is accepted receive it,
     * and they carry no terminal events.
     */
    public static final PublishRelay snackQueue = PublishRelay.create();
    public static final PublishRelay errorQueue = PublishRelay.create();
    public static final AtomicInteger emitDefault = new AtomicInteger(0);

    /**
     * Emits a single Unit to every current snackQueue subscriber.
     */
    public static void notifyEmpty(){
        snackQueue.accept(Unit.INSTANCE);
    }

    public static String getErrorMessage(SpcException ex){
        // Uses the application instance, so strings resolve against app resources rather than a
        // caller's activity.
        Context context = CyvaTroApp.getInstance();
        String msg;
        // An I/O error always gets the not-connected text, whatever its code.
        if (ex.isIoError()){
            msg = context.getResources().getString(StringResourceIds.you_are_not_connected_to_the_internet);
        } else {
            // getLastSpcCode supplies the code and getMessage the fallback text used for unlisted
            // codes.
            msg = getErrorMessageForCode(ex.getLastSpcCode(), ex.getMessage());
        }
        return msg;
    }

    public static String getErrorMessageForCode(int errCode, String msg) {

        Context context = CyvaTroApp.getInstance();

        switch (errCode) {
            case 1:
                msg = context.getResources().getString(StringResourceIds.err0001_msg);
                break;
            // Codes 2 and 3 share one message, formatted with the app name.
            case 2:
            case 3:
                msg = context.getResources().getString(StringResourceIds.err0003_msg, context.getString(StringResourceIds.app_name));
                break;

            case 1001:
                // Codes formatted with an extra label insert it into the resource's placeholder;
                // the others take no format arguments.
                msg = context.getResources().getString(StringResourceIds.err1001_msg, context.getString(StringResourceIds.master_password));
                break;

            case 1002:
                msg = context.getResources().getString(StringResourceIds.err1002_msg);
                break;

            case 1003:
                msg = context.getResources().getString(StringResourceIds.err1003_msg);
                break;

            case 1004:
                msg = context.getResources().getString(StringResourceIds.err1004_msg);
                break;

            case 1006:
                msg = context.getResources().getString(StringResourceIds.err1006_msg, context.getString(StringResourceIds.brand_id));
                break;

            case 1007:
                msg = context.getResources().getString(StringResourceIds.err1007_msg, context.getString(StringResourceIds.brand_account));
                break;

            case 1008:
                msg = context.getResources().getString(StringResourceIds.err1008_msg);
                break;

            case 1053:
                msg = context.getResources().getString(StringResourceIds.err1053_msg);
                break;

            case 2001:
                msg = context.getResources().getString(StringResourceIds.err2001_msg, context.getString(StringResourceIds.brand_id));
                break;
            case 2002:
                msg = context.getResources().getString(StringResourceIds.err2002_msg, context.getString(StringResourceIds.brand_id));
                break;
            case 2011:
                msg = context.getResources().getString(StringResourceIds.err2011_msg, context.getString(StringResourceIds.master_password));
                break;
            case 2021:
                msg = context.getResources().getString(StringResourceIds.err2021_msg);
                break;
            case 2022:
                msg = context.getResources().getString(StringResourceIds.err2022_msg);
                break;
            case 2023:
                msg = context.getResources().getString(StringResourceIds.err2023_msg);
                break;

            case 2025:
                msg = context.getResources().getString(StringResourceIds.err2025_msg);
                break;

            case 2026:
                msg = context.getResources().getString(StringResourceIds.err2026_msg);
                break;

            case 2027:
                msg = context.getResources().getString(StringResourceIds.err2027_msg);
                break;

            case 2028:
                msg = context.getResources().getString(StringResourceIds.err2028_msg);
                break;

            case 2029:
                msg = context.getResources().getString(StringResourceIds.err2029_msg);
                break;

            case 2030:
                msg = context.getResources().getString(StringResourceIds.err2030_msg);
                break;

            case 2031:
                msg = context.getResources().getString(StringResourceIds.err2031_msg);
                break;

            case 4001:
                msg = context.getResources().getString(StringResourceIds.err4001_msg, context.getString(StringResourceIds.brand_account));
                break;

            case 4003:
                msg = context.getResources().getString(StringResourceIds.err4003_msg);
                break;

            case 4053:
                msg = context.getResources().getString(StringResourceIds.err4053_msg);
                break;

            case 5001:
                msg = context.getResources().getString(StringResourceIds.err5001_msg);
                break;
            case 5002:
                msg = context.getResources().getString(StringResourceIds.err5002_msg);
                break;
            case 5003:
                msg = context.getResources().getString(StringResourceIds.err5003_msg);
                break;
            case 5004:
                msg = context.getResources().getString(StringResourceIds.err5004_msg);
                break;
            case 5005:
                msg = context.getResources().getString(StringResourceIds.err5005_msg);
                break;
            case 5006:
                msg = context.getResources().getString(StringResourceIds.err5006_msg);
                break;
            case 5007:
                msg = context.getResources().getString(StringResourceIds.err5007_msg);
                break;
            case 5008:
                msg = context.getResources().getString(StringResourceIds.err5008_msg);
                break;

            case 9100:
                msg = context.getResources().getString(StringResourceIds.err9100_msg);
                break;

            case 9101:
                msg = context.getResources().getString(StringResourceIds.err9101_msg);
                break;

            case 9102:
                msg = context.getResources().getString(StringResourceIds.err9102_msg);
                break;

            case 9103:
                msg = context.getResources().getString(StringResourceIds.err9103_msg);
                break;

            case 9104:
                msg = context.getResources().getString(StringResourceIds.err9104_msg);
                break;

            case 9105:
                msg = context.getResources().getString(StringResourceIds.err9105_msg);
                break;

            case 9106:
                msg = context.getResources().getString(StringResourceIds.err9106_msg);
                break;

            case 9107:
                msg = context.getResources().getString(StringResourceIds.err9107_msg);
                break;

            case 9108:
                msg = context.getResources().getString(StringResourceIds.err9108_msg);
                break;

            case 9109:
                msg = context.getResources().getString(StringResourceIds.err9109_msg);
                break;

            case 9110:
                msg = context.getResources().getString(StringResourceIds.err9110_msg);
                break;

            case 9111:
                msg = context.getResources().getString(StringResourceIds.err9111_msg);
                break;

            case 9112:
                msg = context.getResources().getString(StringResourceIds.err9112_msg);
                break;

            case 9113:
                msg = context.getResources().getString(StringResourceIds.err9113_msg);
                break;

            case 9114:
                msg = context.getResources().getString(StringResourceIds.err9114_msg);
                break;

            case 9116:
                msg = context.getResources().getString(StringResourceIds.err9116_msg);
                break;

            case 9154:
                msg = context.getResources().getString(StringResourceIds.err9154_msg);
                break;

            case 9155:
                msg = context.getResources().getString(StringResourceIds.err9155_msg);
                break;

            case 9157:
                msg = context.getResources().getString(StringResourceIds.err9157_msg);
                break;

            case 9160:
                msg = context.getResources().getString(StringResourceIds.err9160_msg);
                break;

            case 9165:
                msg = context.getResources().getString(StringResourceIds.err9165_msg);
                break;

            case 9200:
                msg = context.getResources().getString(StringResourceIds.err9200_msg);
                break;

            case 9201:
                msg = context.getResources().getString(StringResourceIds.err9201_msg);
                break;

            case 9202:
                msg = context.getResources().getString(StringResourceIds.err9202_msg);
                break;

            case 9203:
                msg = context.getResources().getString(StringResourceIds.err9203_msg);
                break;

            case 9250:
                msg = context.getResources().getString(StringResourceIds.err9250_msg);
                break;

            case 9252:
                msg = context.getResources().getString(StringResourceIds.err9252_msg);
                break;

            case 9253:
                msg = context.getResources().getString(StringResourceIds.err9253_msg);
                break;
            default:
                // Unlisted codes build "<general error> <code>", for example ending in " 5" for
                // code 5, and hand it with the separator ". " and the original msg to
                // StringUtils5.joinParts.
                msg = StringUtils5.joinParts(new StringBuilder().append(context.getResources().getString(StringResourceIds.general_error)).append(" ").append(errCode), ". ", msg);
                break;
        }
        return msg;

    }

    public static void showOkDialog(int icon, String title, String msg, Context context, View.OnClickListener onOkClick) {

        // Does nothing when ViewUtils4.isActivityGone returns true for the context.
        if (ViewUtils4.isActivityGone(context)) return;

        SPDialog dialog = new SPDialog(context);

        // Always without the SP icon; showCloseDialog lets the caller choose.
        dialog.useSPIcon = false;
        dialog.setStyle(icon);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.positiveButtonText = context.getResources().getString(StringResourceIds.ok);
        dialog.positiveButtonOnClickListener = onOkClick;
        dialog.show();
        // Cleared after show, so any cancel listener set on the dialog before this point is
        // removed.
        dialog.setOnCancelListener(null);
    }

    public static void showCloseDialog(int icon, String title, String msg, Context context, boolean showSpIcon) {

        if (ViewUtils4.isActivityGone(context)) return;

        SPDialog dialog = new SPDialog(context);

        // The caller decides whether the SP icon is shown.
        dialog.useSPIcon = showSpIcon;
        dialog.setStyle(icon);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.positiveButtonText = context.getResources().getString(StringResourceIds.close);
        // No click listener is attached to the Close button.
        dialog.positiveButtonOnClickListener = null;
        dialog.show();
    }

    public static void showError(SpcException ex, Context context) {
        // The title with the code is built up front but used only by the dialog branch; the
        // snackbar shows the message alone.
        String title = context.getResources().getString(StringResourceIds.error_X, String.valueOf(ex.getLastSpcCode()));
        String msg = getErrorMessage(ex);

        // Activities get a bad-type snackbar with type id 1; any other context gets a close dialog
        // with style 2 and no SP icon.
        if (context instanceof Activity){
            showMessage((Activity) context, msg, true, 1);
        }
        else
            showCloseDialog(2, title, msg, context, false);

    }

    public static void showMessage(Activity context, String message, boolean isTypeBad, final int typeId) {
        // The result of toSeverity indexes ToastStyle.values(), so it must fall inside the enum's
        // range or the lookup throws ArrayIndexOutOfBoundsException. The three middle fields are
        // passed as null.
        SnackbarData data = new SnackbarData(message, null, null, null, null, isTypeBad, SpDialogs.ToastStyle.values()[StringUtils5.toSeverity(typeId)]);

        SpDialogs.makeSnackbar(context, data);
    }


}
