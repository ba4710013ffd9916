/*
 * A Dialog subclass that collects its configuration in public fields and setters: title, message,
 * list items, three buttons, extra views and paddings. It then builds its whole layout from
 * R.layout.dialog_layout in onCreate, which runs on the first show, so most setters only take
 * effect if called before that; only setTitle, setMessage and setStyle also touch existing views.
 * show() goes through an overlay permissions check, and dismiss() and cancel() hide the keyboard
 * and EditText cursors first. Every dismissal runs one internal listener, which clears the mask
 * focus listener, calls the caller's listener and emits on the shared static relay. onStart
 * subscribes to the secure-screen setting, and onStop disposes that subscription.
 */
package com.cyvatro.android.misc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.jakewharton.rxrelay2.PublishRelay;
import com.cyvatro.android.R;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.dialogs.MaskLayoutManager;
import com.cyvatro.android.fontviews.AssetsFontTextView;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.drawables.SPDrawableTools;
import com.cyvatro.android.permissions.OverlayPermissionsCheck;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

public class SPDialog extends Dialog {

    /**
     * Shared by every SPDialog instance. The dismiss listener installed in the constructor pushes
     * Unit.INSTANCE here on each dismissal, so subscribers hear about every dialog, not one.
     */
    public static final PublishRelay<Unit> dismissRelay = PublishRelay.create();

    public static PublishRelay<Unit> getDismissRelay() {
        return dismissRelay;
    }

    /**
     * Below API O the window type is TYPE_SYSTEM_ALERT (TYPE_TOAST for TOAST_TYPE). From O on,
     * both use TYPE_APPLICATION_OVERLAY. The constructor applies WINDOW_TYPE only when the context
     * is not an Activity.
     */
    public static final int WINDOW_TYPE = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    public static final int TOAST_TYPE = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

    public final Context context;

    /**
     * -1 is the unset default. onCreate passes it back through setStyle, which only stores it and
     * may hide the icon.
     */
    public int style = -1;
    public String title = null;
    public String message = null;
    public SpannableString messageSpan = null;
    /**
     * Applies to list item clicks and to all three buttons; the caller's click listener runs
     * first, then dismiss().
     */
    public boolean dismissOnClick = true;
    public boolean useMaxWidth = true;
    public boolean useSPIcon = false;
    public boolean discardWidgetPaddings = false;
    /**
     * Holds the caller's listener only. The framework listener is the lambda installed in the
     * constructor, which reads this field at dismissal time, so replacing it later still takes
     * effect.
     */
    public DialogInterface.OnDismissListener onDismissListener;

    public ListAdapter itemsAdapter = null;
    public CharSequence[] items = null;
    public AdapterView.OnItemClickListener onItemClickListener = null;

    public String positiveButtonText = null;
    public View.OnClickListener positiveButtonOnClickListener = null;
    public String negativeButtonText = null;
    public View.OnClickListener negativeButtonOnClickListener = null;
    public String neutralButtonText = null;
    public View.OnClickListener neutralButtonOnClickListener = null;

    public View view = null;
    /**
     * Queued by addContentView and added to contentLayout in onCreate in insertion order, after
     * the message and after view.
     */
    public final List<View> contentViews = new ArrayList<>();
    /**
     * Each one is inserted at index 0 of widgetsLayout, so the order ends up reversed: adding A
     * then B gives B, A, followed by any children the layout already had.
     */
    public final List<View> widgetViews = new ArrayList<>();

    /**
     * Mirrors the flag passed to setCancelable so onTouchEvent can decide whether an outside touch
     * cancels.
     */
    public boolean cancelable;

    public MaxSizeLinearLayout dialogLayout = null;
    public TextView titleView = null;
    public AssetsFontTextView messageView = null;
    public ImageView iconView = null;

    public int buttonsOrientation = LinearLayout.HORIZONTAL;

    /**
     * -1 keeps the layout's own padding for that side. Any other value replaces it on
     * contentLayout's parent in onCreate.
     */
    public int contentPaddingLeft = -1;
    public int contentPaddingRight = -1;
    public int contentPaddingTop = -1;
    public int contentPaddingBottom = -1;

    /**
     * Sorted ascending in onCreate; lower values are placed first, that is leftmost when
     * horizontal and topmost when vertical. The defaults give neutral, negative, positive.
     */
    public int positiveButtonOrder = 3;
    public int negativeButtonOrder = 2;
    public int neutralButtonOrder = 1;

    /**
     * -1 means no background resource. Resources are applied before the Drawable fields, so a
     * Drawable set below overrides a resource set here.
     */
    public int positiveButtonDrawableId = -1;
    public int negativeButtonDrawableId = -1;
    public int neutralButtonDrawableId = -1;

    public Drawable positiveButtonDrawable = null;
    public Drawable negativeButtonDrawable = null;
    public Drawable neutralButtonDrawable = null;

    /**
     * -1 means keep the layout's text color. Since -1 is also opaque white as an ARGB int, that
     * exact color is treated as unset.
     */
    public int positiveButtonTextColor = -1;
    public int negativeButtonTextColor = -1;
    public int neutralButtonTextColor = -1;

    /**
     * Created in onStart and disposed in onStop.
     */
    public Disposable onStartSubscriptions;

    /**
     * Told about opens in show() and closes in dismiss(). Its window focus listener is removed in
     * the dismiss lambda.
     */
    public final MaskLayoutManager maskLayoutManager = new MaskLayoutManager();
    public boolean dismissOnFocusLost = true;

    /**
     * Filled by the injector at the start of onCreate; onStart depends on it being set by then.
     */
    @Inject
    SettingsPref settingsPref;
    public final OverlayPermissionsCheck permissionsCheck;

    /**
     * Window type, flags and background are set here, before any content exists, because onCreate
     * only handles views.
     */
    public SPDialog(final Context context) {
        super(context, R.style.Theme_SPDialog);

        this.context = context;
        final Window window = getWindow();
        if (window != null) {
            if (!(context instanceof Activity)) {
                // Don't change window type to system window when passing activity context.
                window.setType(WINDOW_TYPE);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            // The window background is a full-window shadow color behind the dialog layout.
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.dialog_shadow)));
        }
        setCancelable(true);

        permissionsCheck = new OverlayPermissionsCheck(context);
        // super.setOnDismissListener is used because this class's override only stores the
        // listener. This lambda is the only listener the framework sees. Its order is: drop the
        // focus listener, call the caller's listener, then emit on the relay.
        super.setOnDismissListener(dialog -> {
            maskLayoutManager.removeWindowFocusListener();
            if (onDismissListener != null) {
                onDismissListener.onDismiss(dialog);
            }
            dismissRelay.accept(Unit.INSTANCE);
        });
    }

    /**
     * Does not replace the framework listener, so focus cleanup and relay emission keep working
     * whatever the caller passes.
     */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    // should be called before setTitle
    public void setStyle(final int style) {
        // In onCreate this runs before the list branch, which can make the icon visible again for
        // list dialogs.
        this.style = style;
        if (titleView != null && iconView != null) {
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * A String copy is kept so onCreate can reapply the title once titleView exists; a null title
     * clears the stored copy.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (title != null) {
            this.title = title.toString();
        } else {
            this.title = null;
        }
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setMessage(String message) {
        // If both a String and a SpannableString message are stored, onCreate shows the String
        // one.
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setMessage(SpannableString message) {
        this.messageSpan = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setItems(CharSequence[] items, final AdapterView.OnItemClickListener onItemClickListener) {
        // Either this or an adapter makes the dialog a list dialog. If both are set, onCreate uses
        // the adapter.
        this.items = items;
        this.onItemClickListener = onItemClickListener;
    }

    public void setItems(ListAdapter itemsAdapter, final AdapterView.OnItemClickListener onItemClickListener) {
        this.itemsAdapter = itemsAdapter;
        this.onItemClickListener = onItemClickListener;
    }

    public void setButtonsOrientation(final int orientation) {
        buttonsOrientation = orientation;
    }

    public void setDismissOnClick(final boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }

    /**
     * Runs once, when the dialog is first shown. Fields changed afterwards, other than title,
     * message and style, are not reflected.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must precede onStart, which reads settingsPref.
        InjectorKt.getAppInjector(getContext()).inject(this);

        setContentView(R.layout.dialog_layout);

        dialogLayout = findViewById(R.id.dialogLayout);

        final ListView listView = findViewById(R.id.listView);
        listView.setSelector(R.drawable.search_list_selector);
        final ScrollView scrollView = findViewById(R.id.scrollView);
        final LinearLayout contentLayout = findViewById(R.id.contentLayout);
        final LinearLayout widgetsLayout = findViewById(R.id.widgetsLayout2);
        // Read only here, so setDiscardWidgetsPadding has no effect after creation.
        if (discardWidgetPaddings) {
            widgetsLayout.setPadding(0, 0, 0, 0);
        }
        titleView = findViewById(R.id.titleView);
        iconView = findViewById(R.id.iconView);
        final Button positiveButton = findViewById(R.id.positiveButton);
        final Button negativeButton = findViewById(R.id.negativeButton);
        final Button neutralButton = findViewById(R.id.neutralButton);

        // Created in code and attached to contentLayout only when a message is stored.
        messageView = new AssetsFontTextView(getContext());
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        messageView.setTextColor(ContextCompat.getColor(context, R.color.dialog_text));
        messageView.setGravity(Gravity.CENTER_VERTICAL);

        if (useSPIcon) {
            findViewById(R.id.iconSPView).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iconSPView).setVisibility(View.GONE);
        }

        // Re-run now that dialogLayout exists, because a call made before onCreate only stored the
        // flag.
        setUseMaxWidth(useMaxWidth);

        if (positiveButtonDrawableId != -1) {
            positiveButton.setBackgroundResource(positiveButtonDrawableId);
        }
        if (negativeButtonDrawableId != -1) {
            negativeButton.setBackgroundResource(negativeButtonDrawableId);
        }
        if (neutralButtonDrawableId != -1) {
            neutralButton.setBackgroundResource(neutralButtonDrawableId);
        }

        // Applied after the resource ids, so a Drawable wins when both are given for the same
        // button.
        if (positiveButtonDrawable != null) {
            positiveButton.setBackground(positiveButtonDrawable);
        }
        if (negativeButtonDrawable != null) {
            negativeButton.setBackground(negativeButtonDrawable);
        }
        if (neutralButtonDrawable != null) {
            neutralButton.setBackground(neutralButtonDrawable);
        }

        if(positiveButtonTextColor != -1) {
            positiveButton.setTextColor(positiveButtonTextColor);
        }
        if(negativeButtonTextColor != -1) {
            negativeButton.setTextColor(negativeButtonTextColor);
        }
        if(neutralButtonTextColor != -1) {
            neutralButton.setTextColor(neutralButtonTextColor);
        }

        final LinearLayout buttonsLayout = findViewById(R.id.buttonsLayout);

        // Holds only the three order values. Each value is matched back to its button below.
        final List<Integer> buttons = new ArrayList<Integer>();
        buttons.add(positiveButtonOrder);
        buttons.add(negativeButtonOrder);
        buttons.add(neutralButtonOrder);

        Collections.sort(buttons);

        // Clears the layout's own buttons so the loop rebuilds them in sorted order. removeView
        // before each addView keeps each button once when orders tie. For example, with
        // positive=1, negative=1 and neutral=2, sorting gives [1,1,2]. The first pass adds
        // negative then positive, the second moves negative then positive to the end again, and
        // the last adds neutral, giving negative, positive, neutral.
        buttonsLayout.removeAllViews();
        for (final int order : buttons) {
            if (order == negativeButtonOrder) {
                buttonsLayout.removeView(negativeButton);
                buttonsLayout.addView(negativeButton);
            }
            if (order == neutralButtonOrder) {
                buttonsLayout.removeView(neutralButton);
                buttonsLayout.addView(neutralButton);
            }
            if (order == positiveButtonOrder) {
                buttonsLayout.removeView(positiveButton);
                buttonsLayout.addView(positiveButton);
            }
        }

        // Reapplies the stored style and title to the views that now exist.
        setStyle(style);
        setTitle(title);

        // The scroll view holding contentLayout is hidden, so the list view carries the body of a
        // list dialog.
        if (items != null || itemsAdapter != null) {   // show list dialog
            scrollView.setVisibility(View.GONE);
            if (iconView != null) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(SPDrawableTools.getTintedDrawable(context, R.drawable.ic_check_white_48dp, R.color.toolbar_icon_tint));
            }
            // An array goes through an ArrayAdapter on the themed context and the simple_list_item
            // layout. An adapter is used as given.
            if (itemsAdapter == null) {
                listView.setAdapter(new ArrayAdapter<CharSequence>(MiscMethods.getThemedContext(context), R.layout.simple_list_item, android.R.id.text1, items));
            } else {
                listView.setAdapter(itemsAdapter);
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(adapterView, view, position, id);
                    }
                    if (dismissOnClick) {
                        dismiss();
                    }
                }
            });

            // Lets focusable views inside rows take focus before the list itself.
            listView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        } else {
            listView.setVisibility(View.GONE);
        }

        // The message view goes first in contentLayout, ahead of view and the queued content
        // views.
        if (message != null) {   // add message to the content
            contentLayout.addView(messageView);
            setMessage(message);
        } else if (messageSpan != null) {   // add message to the content
            contentLayout.addView(messageView);
            setMessage(messageSpan);
        }

        buttonsLayout.setOrientation(buttonsOrientation);
        // Vertical buttons are centered and stretched to full width. The 15dp padding is converted
        // to pixels; at density 2.0 that is 30px, with 0 at the bottom.
        if (buttonsOrientation == LinearLayout.VERTICAL) {
            // adjust gravity to center and width to match parent
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buttonsLayout.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getContext().getResources().getDisplayMetrics());
            buttonsLayout.setPadding(padding, padding, padding, 0);

            buttonsLayout.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParamsPositive = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
            layoutParamsPositive.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParamsPositive.gravity = Gravity.CENTER;
            positiveButton.setLayoutParams(layoutParamsPositive);

            LinearLayout.LayoutParams layoutParamsNegative = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
            layoutParamsNegative.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParamsNegative.gravity = Gravity.CENTER;
            negativeButton.setLayoutParams(layoutParamsNegative);

            LinearLayout.LayoutParams layoutParamsNeutral = (LinearLayout.LayoutParams) neutralButton.getLayoutParams();
            layoutParamsNeutral.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParamsNeutral.gravity = Gravity.CENTER;
            neutralButton.setLayoutParams(layoutParamsNeutral);
        }

        // A null text hides the button. A button with text but no listener is still shown, and
        // still dismisses when dismissOnClick is true.
        if (positiveButtonText != null) {
            positiveButton.setText(positiveButtonText);
            positiveButton.setOnClickListener(v -> {
                if (positiveButtonOnClickListener != null) {
                    positiveButtonOnClickListener.onClick(v);
                }
                if (dismissOnClick) {
                    dismiss();
                }
            });
        } else {
            positiveButton.setVisibility(View.GONE);
        }

        if (negativeButtonText != null) {
            negativeButton.setText(negativeButtonText);
            negativeButton.setOnClickListener(v -> {
                if (negativeButtonOnClickListener != null) {
                    negativeButtonOnClickListener.onClick(v);
                }
                if (dismissOnClick) {
                    dismiss();
                }
            });
        } else {
            negativeButton.setVisibility(View.GONE);
        }

        if (neutralButtonText != null) {
            neutralButton.setText(neutralButtonText);
            neutralButton.setOnClickListener(v -> {
                if (neutralButtonOnClickListener != null) {
                    neutralButtonOnClickListener.onClick(v);
                }
                if (dismissOnClick) {
                    dismiss();
                }
            });
        } else {
            neutralButton.setVisibility(View.GONE);
        }

        // The single view set through setView comes after the message and before the queued
        // content views.
        if (view != null) {
            contentLayout.addView(view);
        }

        for (final View contentView : contentViews) {
            contentLayout.addView(contentView);
        }

        for (final View widgetView : widgetViews) {
            widgetsLayout.addView(widgetView, 0);
        }

        // Padding goes on the parent LinearLayout of contentLayout. Each -1 field falls back to
        // that side's current padding.
        LinearLayout parent = (LinearLayout) contentLayout.getParent();
        // apply new padding
        parent.setPadding(contentPaddingLeft != -1 ? contentPaddingLeft : parent.getPaddingLeft(),
                contentPaddingTop != -1 ? contentPaddingTop : parent.getPaddingTop(),
                contentPaddingRight != -1 ? contentPaddingRight : parent.getPaddingRight(),
                contentPaddingBottom != -1 ? contentPaddingBottom : parent.getPaddingBottom());

        // hide scroll view if there is no content
        if (contentLayout.getChildCount() == 0) {
            scrollView.setVisibility(View.GONE);
        }

        // The widgets row is hidden when no widget view was queued and the layout has no children
        // of its own.
        if (widgetsLayout.getChildCount() == 0) {
            widgetsLayout.setVisibility(View.GONE);
        }

        if (dialogLayout != null) {
            dialogLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.dialog_background));
        }

        // hide button field if there are no buttons
        if (buttonsLayout.getChildCount() == 0 || ((positiveButton.getVisibility() == View.GONE) && (negativeButton.getVisibility() == View.GONE) && (neutralButton.getVisibility() == View.GONE))) {
            // Only list dialogs drop the whole button row. Other dialogs keep it, with the
            // positive button disabled and INVISIBLE, which still takes up its space.
            if (isNeedToHideButtonsLayout()) {
                buttonsLayout.setVisibility(View.GONE);
            } else {
                positiveButton.setEnabled(false);
                positiveButton.setVisibility(View.INVISIBLE);
            }
        }

        // add a transparent, non-interactive view tagged with the dialog class name
        View transparentView = new View(new ContextWrapper(getContext()));
        // The tag is the runtime class name, so a subclass is tagged with its own name.
        transparentView.setTag(getClass().getName());
        transparentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        transparentView.setAlpha(0);
        transparentView.setFocusable(false);
        transparentView.setClickable(false);
        transparentView.setLongClickable(false);
        ViewGroup mainLayout = findViewById(R.id.mainLayout);
        mainLayout.addView(transparentView);

        // Walks the built layout to cap any ListView's height at dialogLayout's maximum height.
        calculateDialogHeightForList(dialogLayout);

        // auto fill framework
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Called only on API O and above because setImportantForAutofill needs it.
            disable3rdPartyAutoFill();
        }

        // Runs last so the insets setup sees the finished view tree.
        WindowInsetsHelper.setupSystemBarAndKeyboardInsets(this);
    }

    /**
     * Marks the decor view NO_EXCLUDE_DESCENDANTS, which leaves the dialog window and every view
     * in it out of autofill. Any exception is logged and does not stop creation.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void disable3rdPartyAutoFill() {
        try {
            final Window window = getWindow();
            if (window != null) {
                window.getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            }
        } catch(Exception e) {
            SpLog.logException(e);
        }
    }

    /**
     * Depth-first search of the tree. The first ListView found in each branch gets its height
     * computed by DialogsListHeightFixer, and the search does not go inside it. Any Throwable is
     * logged so a measuring failure does not break onCreate.
     */
    public final void calculateDialogHeightForList(View view) {
        try {
            if (view == null) {
                return;
            }
            if (view instanceof ListView && dialogLayout != null) { // fix for list view inside
                ListView listView = (ListView) view;
                DialogsListHeightFixer dialogsListHeightFixer = new DialogsListHeightFixer();
                dialogsListHeightFixer.calculateMaxHeight(dialogLayout, listView, dialogLayout.getMaxHeight());
                return;
            }
            if(view instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view;
                for (int i = 0; i < parent.getChildCount(); ++i) {
                    calculateDialogHeightForList(parent.getChildAt(i));
                }
            }
        } catch(Throwable e) {
            SpLog.logException(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new subscription is made on each start, tied to this dialog's window.
        onStartSubscriptions = settingsPref.subscribeSecureScreen(getWindow());
    }

    @Override
    public void onStop() {
        // Relies on onStart having set the field; each stop releases the subscription from the
        // matching start.
        onStartSubscriptions.dispose();
        super.onStop();
    }

    // the buttons layout is hidden only for list dialogs
    public final boolean isNeedToHideButtonsLayout() {
        // Returns true only when an item array or an adapter is set. Both outcomes are logged
        // through logError.
        if (items == null && itemsAdapter == null) {
            SpLog.logError("hideButtonsInLayout: false");
            return false;
        }
        SpLog.logError("hideButtonsInLayout: true (list)");
        return true;
    }

    /**
     * Only stores the values; onCreate reads them. Called after creation, this changes neither the
     * button text nor visibility.
     */
    public void setPositiveButton(String positiveButtonText, final View.OnClickListener positiveButtonOnClickListener) {
        this.positiveButtonText = positiveButtonText;
        this.positiveButtonOnClickListener = positiveButtonOnClickListener;
    }

    public void setNegativeButton(String negativeButtonText, final View.OnClickListener negativeButtonOnClickListener) {
        this.negativeButtonText = negativeButtonText;
        this.negativeButtonOnClickListener = negativeButtonOnClickListener;
    }

    public void setNeutralButton(String neutralButtonText, final View.OnClickListener neutralButtonOnClickListener) {
        this.neutralButtonText = neutralButtonText;
        this.neutralButtonOnClickListener = neutralButtonOnClickListener;
    }

    /**
     * Lower numbers come first. For example, (1, 3, 2) puts positive first, then neutral, then
     * negative.
     */
    public void setButtonOrders(int positiveButtonOrder, int negativeButtonOrder, int neutralButtonOrder) {
        this.positiveButtonOrder = positiveButtonOrder;
        this.negativeButtonOrder = negativeButtonOrder;
        this.neutralButtonOrder = neutralButtonOrder;
    }

    public void setView(View view) {
        this.view = view;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        // Ignores params and does not attach the view now. The view is queued and attached in
        // onCreate, so views added after creation are not shown.
        contentViews.add(view);
    }

    /**
     * Queued for onCreate, where each one is inserted at the front of widgetsLayout.
     */
    public void addWidgetView(View view) {
        widgetViews.add(view);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        // Stores the flag for onTouchEvent, since the framework's cancelable state is not read
        // back here.
        this.cancelable = flag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An outside touch is judged by comparing raw screen coordinates with dialogLayout's
        // global visible rectangle. A touch outside it cancels the dialog and consumes the event.
        if (cancelable && dialogLayout != null) {
            final Rect viewRect = new Rect();
            // If no part of the layout is visible there is no rectangle to test, and the event
            // goes to the default handling.
            if (dialogLayout.getGlobalVisibleRect(viewRect)){
                if(!viewRect.contains((int)event.getRawX(), (int)event.getRawY())){
                    cancel();
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setDiscardWidgetsPadding(final boolean discardWidgetPaddings) {
        this.discardWidgetPaddings = discardWidgetPaddings;
    }

    public void setUseSPIcon(boolean useIcon) {
        this.useSPIcon = useIcon;
    }

    public void setUseMaxWidth(final boolean useMaxWidth) {
        this.useMaxWidth = useMaxWidth;
        // true sets full width and wrap-content height; false leaves the current layout params
        // unchanged rather than undoing an earlier true.
        if (dialogLayout != null && useMaxWidth) {
            ViewGroup.LayoutParams params = dialogLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogLayout.setLayoutParams(params);

            // In list dialogs the title is fixed to exactly two lines and the message to three,
            // whatever their text length.
            if(items != null || itemsAdapter != null) {
                if (titleView != null) {
                    titleView.setMaxLines(2);
                    titleView.setLines(2);
                }
                if (messageView != null) {
                    messageView.setMaxLines(3);
                    messageView.setLines(3);
                }

            }
        }
    }

    @Override
    public void show() {
        try {
            // The first callback shows the dialog and the second reports a dismissal without
            // showing. Any Throwable, including one from showing the window, is logged instead of
            // thrown.
            permissionsCheck.checkForPermissions(() -> {
                // The open is reported only when not already showing, which pairs with dismiss
                // reporting a close only while showing. This keeps repeated show() calls from
                // counting one dialog twice.
                if (!isShowing()) {
                    maskLayoutManager.notifyDialogOpened();
                }
                super.show();
                Log.i("SPDialog", "Showed dialog '" + this +" " + title+"', isshown: "+isShowing());
                setupWindowFocusListener();
            }, () -> {
                // The listener gets a null dialog here, so listeners must accept null.
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(null);
                }
            });
        } catch (Throwable e) {
            SpLog.logException(e);
        }

    }

    public final void setupWindowFocusListener() {
        // With dismissOnFocusLost false, no focus listener is attached and losing focus leaves the
        // dialog open.
        if (!dismissOnFocusLost) {
            return;
        }

        // An Activity context is passed through; any other context gives null.
        final Activity activity = context instanceof Activity ?
                (Activity) context : null;

        maskLayoutManager.setupWindowFocusListener(this, activity);
    }

    public void setDismissOnFocusLost(final boolean dismissOnFocusLost) {
        this.dismissOnFocusLost = dismissOnFocusLost;
    }

    public final void fixCursorLeak(View parent) {
        // Recursively finds every EditText under the given view and turns off its visible cursor.
        // Failures are logged.
        try {
            if(parent == null) {
                return;
            }
            // ViewGroup is tested first; an EditText is not a ViewGroup, so it always reaches the
            // second branch.
            if(parent instanceof ViewGroup) {
                ViewGroup parentView = (ViewGroup) parent;
                for(int i = 0; i < parentView.getChildCount(); ++i) {
                    fixCursorLeak(parentView.getChildAt(i));
                }
            } else if(parent instanceof EditText) {
                EditText editText = (EditText) parent;
                if(editText.isCursorVisible()) {
                    editText.setCursorVisible(false);
                }
            }
        } catch(Throwable e) {
            SpLog.logException(e);
        }
    }

    @Override
    public void dismiss() {
        // Keyboard and cursor cleanup run before the window goes away, while the views are still
        // attached.
        KeyboardHandler.hideKeyboard(this);
        fixCursorLeak(findViewById(android.R.id.content));
        try {
            // The close is reported only while showing, so a second dismiss() call does not report
            // the dialog twice.
            if (isShowing()) {
                maskLayoutManager.notifyDialogClosed();
            }
            super.dismiss();
            SpLog.logInfo("SPDialog. Dismiss dialog '" + this + " " + title);
        } catch (Throwable e) {
            SpLog.logException(e);
        }
    }

    @Override
    public void cancel() {
        KeyboardHandler.hideKeyboard(this);
        fixCursorLeak(findViewById(android.R.id.content));
        // As in dismiss(), the keyboard and cursors are handled before the cancel path runs.
        try {
            // super.cancel() closes through dismiss(), which reports the close to the mask manager.
            super.cancel();
            SpLog.logInfo("SPDialog. Cancel dialog '" + this + " " + title);
        } catch (Throwable e) {
            SpLog.logException(e);
        }
    }
}
