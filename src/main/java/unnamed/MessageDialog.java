/*
 * Builds a configurable dialog. Callers set the public fields (title, message, list adapter,
 * button texts and listeners, extra views) before the dialog is created, and onCreate inflates the
 * layout and applies them all in one pass. Setters such as setMessage, setTitle and setFullWidth
 * store the value and, once onCreate has made the views, also update what is on screen. show goes
 * through a queue object, while showImmediately calls the platform show directly. cancel and
 * dismiss hide the keyboard and text cursors first and log failures instead of throwing. onStart
 * and onStop tie a secure-screen subscription from the settings to the window while it is visible.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.fontviews.AssetsFontTextView;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.MaxSizeLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import io.reactivex.disposables.Disposable;

public final class MessageDialog extends Dialog
{
	public static final DialogConfig DEFAULT_CONFIG = new DialogConfig();

	public final Context context;

	public int iconResId = -1;
	public String title = null;
	public String message = null;
	public SpannableString spannableMessage = null;
	public boolean titleVisible = true;
	public boolean fullWidth = true;
	public boolean showSpIcon = false;
	public boolean noPadding = false;
	public ArrayAdapter<String> listAdapter = null;
	public AdapterView.OnItemClickListener itemClickListener = null;
	public String positiveText = null;
	public View.OnClickListener positiveClickListener = null;
	public String negativeText = null;
	public View.OnClickListener negativeClickListener = null;
	public String neutralText = null;
	public View.OnClickListener neutralClickListener = null;
	public ViewGroup customView = null;
	/**
	 * Filled by addContentView; onCreate adds these below the message and custom view, in
	 * insertion order, and reads the list only once.
	 */
	public final ArrayList<View> contentViews = new ArrayList<>();
	/**
	 * Filled by addWidgetView; onCreate inserts each at index 0 of the widgets layout, so the last
	 * view added ends up first.
	 */
	public final ArrayList<View> widgetViews = new ArrayList<>();
	/**
	 * Holds the caller's listener; the platform listener is always the one installed in the
	 * constructor, because setOnDismissListener is overridden to only store it here.
	 */
	public DialogInterface.OnDismissListener dismissListener;
	public MaxSizeLinearLayout dialogLayout = null;
	/**
	 * Kept equal to the cancelable flag by setCancelable; when true, onTouchEvent cancels on
	 * touches outside dialogLayout.
	 */
	public boolean cancelOnTouchOutside;
	public TextView titleView = null;
	public AssetsFontTextView messageView = null;
	public ImageView iconView = null;
	public int buttonsOrientation = LinearLayout.HORIZONTAL;
	/**
	 * -1 here means onCreate keeps the content wrapper's own padding on this side; the same
	 * applies to the other three overrides.
	 */
	public final int paddingLeftOverride = -1;
	public final int paddingRightOverride = -1;

	public final int paddingTopOverride = -1;

	public final int paddingBottomOverride = -1;
	/**
	 * Sort keys for the button bar: lower values are added first. With the defaults the order is
	 * neutral (1), negative (2), positive (3).
	 */
	public int positiveOrder = 3;
	public int negativeOrder = 2;
	public int neutralOrder = 1;
	/**
	 * show passes its runnables to this object instead of showing the dialog directly.
	 */
	public final PermissionChecker3 showQueue;

	/**
	 * Assigned in onCreate and read in onStart, so onStart must not run before onCreate.
	 */
	public SettingsPref settings;
	public Disposable secureScreenSubscription;
	/**
	 * -1 means onCreate leaves the layout's background or text color for that button unchanged;
	 * the same holds for the five fields below.
	 */
	public final int positiveBackgroundRes = -1;

	public final int negativeBackgroundRes = -1;
	public final int neutralBackgroundRes = -1;
	public final int positiveTextColor = -1;
	public final int negativeTextColor = -1;
	public final int neutralTextColor = -1;

	/**
	 * Walks the view tree depth-first and hides the cursor of every EditText found; any exception
	 * is logged and ends the walk.
	 */
	public static void disableCursors(View v) {
		if (v != null) {
			try {
				if (v instanceof ViewGroup) {
					ViewGroup p = (ViewGroup)v;
					for (int i = 0; i < p.getChildCount(); i++) {
						disableCursors(p.getChildAt(i));
					}
					return;
				}
				if (v instanceof EditText && ((EditText)v).isCursorVisible()) {
					((EditText)v).setCursorVisible(false);
					return;
				}
			} catch (Throwable t) {
				SpLog.logException(t);
				return;
			}
		}
	}

	/**
	 * Searches the tree under v for ListViews and, for each one, posts a size update and registers
	 * a global layout listener. Both receive dialogLayout's maximum height and share one
	 * ListDataSource.
	 */
	public final void applyMaxHeight(View v) {
		if (v != null) {
			try {
				if (v instanceof ListView) {
					final ListView listView = (ListView)v;
					// Without dialogLayout a ListView gets no listeners; it then falls through to
					// the ViewGroup branch and its children are searched instead.
					if (dialogLayout != null) {
						final ListDataSource data = new ListDataSource();
						// An unspecified measure spec with size 0 lets a measurement report the
						// content's natural size.
						data.measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
						final MaxSizeLinearLayout parentLayout = dialogLayout;
						final int maxHeight = dialogLayout.getMaxHeight();

						listView.post(new ListSizeUpdater(maxHeight, data, listView, parentLayout));
						listView.getViewTreeObserver().addOnGlobalLayoutListener(
								new DropDownLayoutListener(maxHeight, data, listView, parentLayout)
						);

						// Returning here keeps the search out of the ListView's own children.
						return;
					}
				}
				if (v instanceof ViewGroup) {
					final ViewGroup p = (ViewGroup)v;
					for (int i = 0; i < p.getChildCount(); i++) {
						applyMaxHeight(p.getChildAt(i));
					}
					return;
				}
			} catch (Throwable t) {
				SpLog.logException(t);
				return;
			}
		}
	}

	/**
	 * The window is set up right after the base Dialog is constructed, before any content exists.
	 */
	public MessageDialog(Context context) {
		super(context, StyleIds.Theme_SPDialog);
		this.context = context;

		Window w = getWindow();
		if (w != null) {
			// A context that is not an Activity gets a specific window type set here.
			if (!(context instanceof Activity)) {
				w.setType(2038);
			}

			w.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			w.setBackgroundDrawable(new ColorDrawable(context.getColor(ColorResources.dialog_shadow)));
		}
		// This calls this class's setCancelable override, so cancelOnTouchOutside also starts out
		// true.
		this.setCancelable(true);
		showQueue = new PermissionChecker3(context, 3);

		// super is called directly because this class's override only stores the listener and
		// would install nothing.
		super.setOnDismissListener(new DismissListener(this, 5));
	}

	/**
	 * Skips showQueue and calls the platform Dialog.show at once.
	 */
	public static void showImmediately(MessageDialog dialog) {
		dialog.superShow();
	}

	private void superShow() {
		super.show();
	}

	/**
	 * The keyboard and cursors are hidden before the base cancel runs. A failure in the base call
	 * is logged and not rethrown, and the log line is written only when the call succeeds.
	 */
	@Override
	public final void cancel() {
		KeyboardUtils.hideDialogKeyboard(this);
		disableCursors(findViewById(android.R.id.content));
		try {
			super.cancel();
			Log.i("SpLog", "SPDialog. Cancel dialog '" + this + " " + title);
		} catch (Throwable t) {
			SpLog.logException(t);
		}
	}

	/**
	 * Same sequence as cancel: hide the keyboard and cursors, then dismiss, logging a failure
	 * instead of throwing it.
	 */
	@Override
	public final void dismiss() {
		KeyboardUtils.hideDialogKeyboard(this);
		disableCursors(findViewById(android.R.id.content));
		try {
			super.dismiss();
			Log.i("SpLog", "SPDialog. Dismiss dialog '" + this + " " + title);
		} catch (Throwable t) {
			SpLog.logException(t);
		}
	}

	/**
	 * Before onCreate messageView is still null, so the text is only stored and shown later by
	 * onCreate.
	 */
	public final void setMessage(String mes) {
		message = mes;
		if (messageView != null) {
			messageView.setText(mes);
		}
	}

	/**
	 * Only stores the id; once both the title and icon views exist, the icon view is hidden.
	 */
	public final void setIconResource(int iconResId) {
		this.iconResId = iconResId;
		if (titleView != null && iconView != null) {
			iconView.setVisibility(View.GONE);
		}
	}

	/**
	 * Only a true value changes the layout. Passing false stores the flag but leaves earlier
	 * layout params untouched.
	 */
	public final void setFullWidth(boolean isFullWidth) {
		fullWidth = isFullWidth;
		if (dialogLayout != null && isFullWidth) {
			ViewGroup.LayoutParams params = dialogLayout.getLayoutParams();
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to content.
			params.width = -1;
			params.height = -2;
			dialogLayout.setLayoutParams(params);

			// For list dialogs the title gets exactly two lines and the message exactly three, so
			// the header height does not change with the text.
			if (listAdapter != null) {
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

	/**
	 * Each step reads fields the caller set before the dialog was first created. Views are looked
	 * up first, and messageView is created before setFullWidth so that its line limits can apply.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetched here so that onStart can subscribe to it.
		settings = (SettingsPref) VisibilityPropagation.get(getContext()).settingsPrefProvider.get();

		setContentView(LayoutIds2.dialog_layout);
		dialogLayout = findViewById(ViewIds.dialogLayout);
		final ListView listView = findViewById(ViewIds.listView);
		listView.setSelector(DrawableResources.search_list_selector);
		final ScrollView scrollView = findViewById(ViewIds.scrollView);
		final LinearLayout contentLayout = findViewById(ViewIds.contentLayout);
		final LinearLayout widgetsLayout = findViewById(ViewIds.widgetsLayout2);

		if (noPadding) {
			widgetsLayout.setPadding(0, 0, 0, 0);
		}

		titleView = findViewById(ViewIds.titleView);
		iconView = findViewById(ViewIds.iconView);
		final Button positiveButton = findViewById(ViewIds.positiveButton);
		final Button negativeButton = findViewById(ViewIds.negativeButton);
		final Button neutralButton = findViewById(ViewIds.neutralButton);
		messageView = new AssetsFontTextView(this.getContext());
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		messageView.setTextColor(context.getColor(ColorResources.dialog_text));
		messageView.setGravity(Gravity.CENTER_VERTICAL);

		if (showSpIcon) {
			findViewById(ViewIds.iconSPView).setVisibility(View.VISIBLE);
		} else {
			findViewById(ViewIds.iconSPView).setVisibility(View.GONE);
		}

		// Runs again now that dialogLayout and the text views exist; a call made earlier could
		// only store the flag.
		setFullWidth(fullWidth);
		if (positiveBackgroundRes != -1) {
			positiveButton.setBackgroundResource(positiveBackgroundRes);
		}

		if (negativeBackgroundRes != -1) {
			negativeButton.setBackgroundResource(negativeBackgroundRes);
		}

		if (neutralBackgroundRes != -1) {
			neutralButton.setBackgroundResource(neutralBackgroundRes);
		}

		if (positiveTextColor != -1) {
			positiveButton.setTextColor(positiveTextColor);
		}

		if (negativeTextColor != -1) {
			negativeButton.setTextColor(negativeTextColor);
		}

		if (neutralTextColor != -1) {
			neutralButton.setTextColor(neutralTextColor);
		}
		final LinearLayout buttonsLayout = findViewById(ViewIds.buttonsLayout);
		// The button order is taken from the sorted order values. Defaults [3,2,1] sort to
		// [1,2,3], giving neutral, negative, positive.
		final ArrayList<Integer> items = new ArrayList<Integer>();

		items.add(positiveOrder);
		items.add(negativeOrder);
		items.add(neutralOrder);
		Collections.sort(items);
		// The bar is emptied first so that only the loop decides which buttons are present and in
		// what order.
		buttonsLayout.removeAllViews();

		for (int item : items) {
			if (item == negativeOrder) {
				// Removing before adding covers equal order values. With [1,2,2] a button matches
				// twice, and a second addView on a view that already has a parent would throw.
				buttonsLayout.removeView(negativeButton);
				buttonsLayout.addView(negativeButton);
			}
			if (item == neutralOrder) {
				buttonsLayout.removeView(neutralButton);
				buttonsLayout.addView(neutralButton);
			}
			if (item == positiveOrder) {
				buttonsLayout.removeView(positiveButton);
				buttonsLayout.addView(positiveButton);
			}

		}

		// Now that the views exist, these calls push the stored icon and title values onto the
		// screen.
		setIconResource(iconResId);
		setTitle(title);
		// A list dialog hides the scroll area and shows a tinted check icon; item clicks go to an
		// ItemClickHandler tied to this dialog.
		if (listAdapter != null) {
			scrollView.setVisibility(View.GONE);

			if (iconView != null) {
				iconView.setVisibility(View.VISIBLE);
				iconView.setImageDrawable(DrawableUtils.loadTintedDrawable(context, DrawableResources.ic_check_white_48dp, ColorResources.toolbar_icon_tint));
			}
			if (listAdapter == null) {
				listView.setAdapter(new ArrayAdapter<String>(FileCopier.getThemedContext(context), LayoutIds2.simple_list_item, android.R.id.text1, (String[]) null));
			} else {
				listView.setAdapter(listAdapter);
			}
			listView.setOnItemClickListener(new ItemClickHandler(this, 0));
			listView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		} else {
			listView.setVisibility(View.GONE);
		}

		// A plain message wins when both are set; spannableMessage is used only when message is
		// null.
		if (message != null) {
			contentLayout.addView(messageView);
			setMessage(message);
		} else if (spannableMessage != null) {
			contentLayout.addView(messageView);
			messageView.setText(spannableMessage = spannableMessage);
		}
		buttonsLayout.setOrientation(buttonsOrientation);
		// Vertical bars stretch the bar and each button to full width, with 15dp padding on the
		// left, top and right.
		if (buttonsOrientation == LinearLayout.VERTICAL) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)buttonsLayout.getLayoutParams();
			params.gravity = Gravity.CENTER;
			params.width = -1;

			int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getContext().getResources().getDisplayMetrics());
			buttonsLayout.setPadding(padding, padding, padding, 0);
			buttonsLayout.setLayoutParams(params);
			LinearLayout.LayoutParams posParams = (LinearLayout.LayoutParams)positiveButton.getLayoutParams();
			posParams.width = -1;
			posParams.gravity = Gravity.CENTER;
			positiveButton.setLayoutParams(posParams);
			LinearLayout.LayoutParams negParams = (LinearLayout.LayoutParams)negativeButton.getLayoutParams();
			negParams.width = -1;
			negParams.gravity = Gravity.CENTER;
			negativeButton.setLayoutParams(negParams);
			LinearLayout.LayoutParams neuParams = (LinearLayout.LayoutParams)neutralButton.getLayoutParams();
			neuParams.width = -1;
			neuParams.gravity = Gravity.CENTER;
			neutralButton.setLayoutParams(neuParams);
		}

		// A button with no text is hidden and gets no click listener.
		if (positiveText != null) {
			positiveButton.setText(positiveText);
			positiveButton.setOnClickListener(new DialogButtonClickListener(this, 2));
		} else {
			positiveButton.setVisibility(View.GONE);
		}

		if (negativeText != null) {
			negativeButton.setText(negativeText);
			negativeButton.setOnClickListener(new DialogButtonClickListener(this, 3));
		} else {
			negativeButton.setVisibility(View.GONE);
		}

		if (neutralText != null) {
			neutralButton.setText(neutralText);
			neutralButton.setOnClickListener(new DialogButtonClickListener(this, 4));
		} else {
			neutralButton.setVisibility(View.GONE);
		}

		if (customView != null) {
			contentLayout.addView(customView);
		}

		for (View v : contentViews) {
			contentLayout.addView(v);
		}

		for (View v : widgetViews) {
			widgetsLayout.addView(v, 0);
		}
		LinearLayout contentWrapper = (LinearLayout)contentLayout.getParent();
		// Each side uses its override unless the override is -1, in which case the wrapper's
		// current padding is kept.
		int paddingLeft = paddingLeftOverride;
		if (paddingLeft == -1) {
			paddingLeft = contentWrapper.getPaddingLeft();
		}
		int paddingTop = paddingTopOverride;
		if (paddingTop == -1) {
			paddingTop = contentWrapper.getPaddingTop();
		}
		int paddingRight = paddingRightOverride;
		if (paddingRight == -1) {
			paddingRight = contentWrapper.getPaddingRight();
		}
		int paddingBottom = paddingBottomOverride;
		if (paddingBottom == -1) {
			paddingBottom = contentWrapper.getPaddingBottom();
		}
		contentWrapper.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

		// Sections left without children are hidden so they take no space.
		if (contentLayout.getChildCount() == 0) {
			scrollView.setVisibility(View.GONE);
		}
		if (widgetsLayout.getChildCount() == 0) {
			widgetsLayout.setVisibility(View.GONE);
		}

		if (dialogLayout != null) {
			dialogLayout.setBackground(context.getDrawable(DrawableResources.dialog_background_rounded));
			dialogLayout.setClipToOutline(true);
		}

		// When no button is visible, a list dialog hides the whole bar. Otherwise the positive
		// button is kept disabled and invisible, so the bar keeps its height while nothing can be
		// pressed.
		if (buttonsLayout.getChildCount() == 0 || positiveButton.getVisibility() == View.GONE && negativeButton.getVisibility() == View.GONE && neutralButton.getVisibility() == View.GONE) {

			if (listAdapter != null) {
				Log.e("SpLog", "hideButtonsInLayout: true (list)");
				buttonsLayout.setVisibility(View.GONE);
			} else {
				Log.e("SpLog", "hideButtonsInLayout: false");
				positiveButton.setEnabled(false);
				positiveButton.setVisibility(View.INVISIBLE);
			}
		}

		// A transparent full-size view is added last to the main layout. It is tagged with this
		// class name and cannot take focus or clicks.
		View descendantsFocusFixView = new View(new ContextWrapper(getContext()));
		descendantsFocusFixView.setTag(MessageDialog.class.getName());
		descendantsFocusFixView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		descendantsFocusFixView.setAlpha(0);
		descendantsFocusFixView.setFocusable(false);
		descendantsFocusFixView.setClickable(false);
		descendantsFocusFixView.setLongClickable(false);

		((ViewGroup)findViewById(ViewIds.mainLayout)).addView(descendantsFocusFixView);

		// Runs after all content has been added, so every ListView in the dialog is found.
		applyMaxHeight(dialogLayout);
		try {
			Window w = getWindow();
			if (w != null) {
				// Excludes the decor view and all its descendants from autofill.
				w.getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
			}
		} catch (Exception e) {
			SpLog.logException(e);
		}

		// The insets listener is installed only when window-insets support is enabled.
		if (WindowInsetsSupport.isEnabled()) {
			Window w = getWindow();
			if (w != null) {
				ViewUtils.setOnApplyWindowInsetsListener(w.getDecorView(), new ValueMapper(20));
			}
		}
	}

	/**
	 * Subscribes to the secure-screen setting for this window each time the dialog starts.
	 */
	@Override
	public final void onStart() {
		super.onStart();

		secureScreenSubscription = settings.subscribeSecureScreen(getWindow());
	}

	/**
	 * Disposes the subscription made in onStart; a stop without a prior start would find it null.
	 */
	@Override
	public final void onStop() {
		secureScreenSubscription.dispose();
		super.onStop();
	}

	/**
	 * Raw coordinates are used because getGlobalVisibleRect returns screen coordinates. If the
	 * layout has no visible rect, the event goes to the base class.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (cancelOnTouchOutside && dialogLayout != null) {
			Rect rect = new Rect();

			if (dialogLayout.getGlobalVisibleRect(rect)) {
				if (!rect.contains((int)event.getRawX(), (int)event.getRawY())) {
					cancel();

					return true;
				}
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Ties outside-touch cancelling to the cancelable flag.
	 */
	@Override
	public final void setCancelable(boolean cancelable) {
		super.setCancelable(cancelable);
		cancelOnTouchOutside = cancelable;
	}

	@Override
	public final void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dismissListener = listener;
	}

	/**
	 * Mirrors the title into the title field, which cancel and dismiss log; the title view is
	 * updated only once it exists.
	 */
	@Override
	public final void setTitle(CharSequence newTitle) {
		super.setTitle(newTitle);

		if (newTitle != null) {
			title = newTitle.toString();
		} else {
			title = null;
		}

		if (titleView != null) {
			titleView.setText(newTitle);
		}
	}

	/**
	 * The layout params are ignored. The view is only queued, so this must be called before
	 * onCreate for the view to appear.
	 */
	@Override
	public final void addContentView(View view, ViewGroup.LayoutParams params) {
		contentViews.add(view);
	}

	public final void addWidgetView(View view) {
		widgetViews.add(view);
	}

	/**
	 * Showing is handed to showQueue together with two runnables built on this dialog; any
	 * exception is logged and not rethrown.
	 */
	@Override
	public final void show() {
		try {
			showQueue.check(new DialogRunnable(this, 22), new DialogDismissRunnable(this, 1));
		} catch (Throwable t) {
			SpLog.logException(t);
		}
	}
}
