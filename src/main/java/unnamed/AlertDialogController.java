/*
 * Holds the state for building an alert dialog: title, message, icon, list adapter, custom view
 * and three buttons. Each button's text is paired with a Message to send when it is clicked. The
 * constructor reads layout ids and the showTitle flag from the theme's alertDialogStyle and
 * requests window feature 1 on the dialog's delegate. setButton stores a button's text and builds
 * its Message from dialogHandler, which holds the dialog only weakly. The two static methods are
 * helpers that work on view trees.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import java.lang.ref.WeakReference;

public final class AlertDialogController {
    public final CompatDialog dialog;
    public final Window window;
    public CharSequence title;
    public String message;
    public AlertController$RecycleListView listView;
    public View customView;
    public Drawable icon;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public View customPanel;
    public Button positiveButton;
    public CharSequence positiveButtonText;
    public Message positiveButtonMessage;
    public Button negativeButton;
    public CharSequence negativeButtonText;
    public Message negativeButtonMessage;
    public Button neutralButton;
    public CharSequence neutralButtonText;
    public Message neutralButtonMessage;
    public NestedScrollView scrollView;
    /**
     * Starts at -1, which is not a valid adapter position.
     */
    public int checkedItem = -1;
    public boolean dismissed = false;
    public final int alertDialogLayout;
    public final int listItemLayout;
    public final int listLayout;
    public ListAdapter adapter;
    public final boolean showTitle;
    public final int singleChoiceLayout;
    public final ViewClickDispatcher buttonHandler = new ViewClickDispatcher(this, 3);
    public final DialogButtonHandler dialogHandler;
    public final Context context;

    public AlertDialogController(Context context, CompatDialog dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;

        final DialogButtonHandler h = new DialogButtonHandler();
        // A weak reference does not stop the dialog from being garbage collected while the handler
        // or its pending messages still exist.
        h.dialogRef = new WeakReference(dialog);
        dialogHandler = h;

        // The AttributeSet is null, so every value comes from the style that the theme's
        // alertDialogStyle attribute points to, or from the defaults given below.
        final TypedArray a = context.obtainStyledAttributes(
                null, StyleableIds.AlertDialog, AttrResources.alertDialogStyle, 0);
        alertDialogLayout = a.getResourceId(
                StyleableIds.AlertDialog_android_layout, 0);

        a.getResourceId(StyleableIds.AlertDialog_buttonPanelSideLayout, 0);
        listLayout = a.getResourceId(StyleableIds.AlertDialog_listLayout, 0);
        a.getResourceId(StyleableIds.AlertDialog_multiChoiceItemLayout, 0);
        singleChoiceLayout = a.getResourceId(
                StyleableIds.AlertDialog_singleChoiceItemLayout, 0);
        listItemLayout = a.getResourceId(StyleableIds.AlertDialog_listItemLayout, 0);
        // Defaults to true when the style does not set showTitle.
        showTitle = a.getBoolean(StyleableIds.AlertDialog_showTitle, true);
        a.getDimensionPixelSize(StyleableIds.AlertDialog_buttonIconDimen, 0);

        // The TypedArray must not be read after recycle, so all reads above have to come first.
        a.recycle();

        dialog.getDelegate().requestWindowFeature(1);
    }

    /**
     * Searches depth first: the view itself is checked first, then each child from last to first,
     * and the search returns at the first match. A plain View that is not a ViewGroup is decided
     * by its own check alone.
     */
    public static boolean containsTextEditor(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            final ViewGroup vg = (ViewGroup) view;
            int i = vg.getChildCount();
            while (i > 0) {
                i--;
                if (containsTextEditor(vg.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With no custom view, parent is used, and it is inflated if it is a ViewStub. Otherwise
     * parent is detached from its own parent and customView is returned, inflated if it is a stub.
     * A result that is not a ViewGroup throws ClassCastException.
     */
    public static ViewGroup inflateCustomView(View customView, View parent) {
        if (customView == null) {
            return (ViewGroup) (
                    (parent instanceof ViewStub) ? ((ViewStub) parent).inflate() : parent);
        } else {
            if (parent != null) {
                final ViewParent viewParent = parent.getParent();
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(parent);
                }
            }
            return (ViewGroup)
                    ((customView instanceof ViewStub) ? ((ViewStub) customView).inflate() : customView);
        }
    }

    /**
     * Calling this again for the same button replaces both its text and its message. With a null
     * listener the message stays null.
     */
    public final void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        Message msg = null;
        if (listener != null) {
            msg = dialogHandler.obtainMessage(whichButton, listener);
        }
        // For example, BUTTON_NEGATIVE fills only the negative pair. Any id other than the three
        // DialogInterface constants is reported through ErrorLog.illegalState and nothing is
        // stored.
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveButtonText = text;
                positiveButtonMessage = msg;
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                negativeButtonText = text;
                negativeButtonMessage = msg;
                break;

            case DialogInterface.BUTTON_NEUTRAL:
                neutralButtonText = text;
                neutralButtonMessage = msg;
                break;

            default:
                ErrorLog.illegalState("Button does not exist");
                break;
        }
    }
}
