/*
 * A blocking wait dialog with a spinner. Its show() passes a per-context key through the static
 * shownDialogs set and then OverlayPermissionsCheck before the platform show; showDirectly
 * bypasses both. hide, dismiss and cancel remove the key only when the dialog was showing, so a
 * later show() for the same context can pass again. onCreate builds the wait_screen layout, hides
 * the icon and title bar, picks the spinner drawable, retimed and software-drawn on ChromeOS, and
 * lays a transparent touch view over everything.
 */
package com.cyvatro.android.dialogs;

import com.jakewharton.rxrelay2.PublishRelay;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvatro.android.fontviews.AssetsFontTextView;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.MaxSizeLinearLayout;
import com.cyvatro.android.permissions.OverlayPermissionsCheck;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import unnamed.ActionRunnable3;
import unnamed.ColorResources;
import unnamed.DismissListener;
import unnamed.DrawableResources;
import unnamed.DrawableUtils;
import unnamed.FileCopier;
import unnamed.LayoutIds2;
import unnamed.StyleIds;
import unnamed.SwitchingTouchListener;
import unnamed.ViewIds;

/**
 * Wait dialog with a spinner and a full-size touch overlay. show() does nothing while this
 * dialog's key is in shownDialogs.
 */
public final class AsyncTaskDialog extends android.app.Dialog
{
	/**
	 * Synchronized set of keys of dialogs treated as showing. Hide, dismiss and cancel remove the
	 * key.
	 */
	public final static Set shownDialogs = Collections.synchronizedSet(new HashSet());
	public final static PublishRelay dialogLock = PublishRelay.create();
	public final Context context;
	public final String key;
	/**
	 * Null until onCreate fills them; adjustLayout and onTouchEvent check for null, so they can
	 * run before the layout exists.
	 */
	public MaxSizeLinearLayout container = null;
	public TextView titleView = null;
	public AssetsFontTextView messageView = null;
	/**
	 * Mirrors the last setCancelable call; onTouchEvent reads it to decide whether an outside
	 * touch cancels.
	 */
	public boolean cancelable;
	/**
	 * Holds the listener passed to setOnDismissListener; the platform's dismiss listener remains
	 * the DismissListener set in the constructor.
	 */
	public DialogInterface.OnDismissListener dismissListener;
	public ProgressBar progressBar;
	/**
	 * Each dialog has its own permission check, built from the same context.
	 */
	public final OverlayPermissionsCheck showQueue;

	public AsyncTaskDialog(Context context)
	{
		super(context, StyleIds.Theme_SPDialog);
		// The key is the context's toString, so all dialogs built for one context share a key and
		// suppress each other in show().
		key=context.toString();
		// A non-activity context has no window token, so the window must be an application
		// overlay, which needs the overlay permission.
		if(!(context instanceof Activity)) getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		this.context = context;
		getWindow().setBackgroundDrawable(new ColorDrawable(context.getColor(ColorResources.dialog_shadow)));
		// This goes through the override, so the cancelable field is false as well.
		setCancelable(false);
		showQueue=new OverlayPermissionsCheck(context);
		// Calls super directly because this class's setOnDismissListener only stores the listener
		// and never passes it to the platform.
		super.setOnDismissListener(
				new DismissListener(
						this,
						6
				)
		);
	}

	/**
	 * Shows at once, skipping both the queue and the shownDialogs check.
	 */
	public static void showDirectly(AsyncTaskDialog dialog)
	{
		// The key is not added on this path, so shownDialogs does not block a later show() for the
		// same context, and hide or dismiss find no key to remove.
		dialog.showWithoutQueue();
	}

	/**
	 * Recursively hides EditText cursors below view. A null view is ignored, and any error is only
	 * logged.
	 */
	public static void hideCursors(View view)
	{
		try
		{
			// The recursion reaches every descendant, and only an EditText whose cursor is visible
			// is changed.
			if(view!=null)
			{
				if(view instanceof ViewGroup)
				{
					ViewGroup viewGroup =(ViewGroup) view;
					for(int i = 0; i<viewGroup.getChildCount(); i++) hideCursors(viewGroup.getChildAt(i));
				} else if(view instanceof EditText)
				{
					if(((EditText) view).isCursorVisible()) ((EditText) view).setCursorVisible(false);
				}
			}
		} catch(Throwable throwable)
		{
			SpLog.logException(throwable);
		}
	}

	/**
	 * Stretches the layout to full width and fixes the line counts of the texts.
	 */
	public void adjustLayout()
	{
		// Does nothing before onCreate has set container.
		if(container!=null)
		{
			ViewGroup.LayoutParams params = container.getLayoutParams();
			// The params object is changed in place and set again, so the new size is applied in
			// the next layout pass.
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

			container.setLayoutParams(params);

			if(titleView!=null)
			{
				// setLines after setMaxLines fixes the height at exactly two lines, and three for
				// the message, so text length does not change the dialog's size.
				titleView.setMaxLines(2);
				titleView.setLines(2);
			}

			if(messageView!=null)
			{
				messageView.setMaxLines(3);
				messageView.setLines(3);
			}
		}
	}

	@Override
	public void cancel()
	{
		hideCursors(this.findViewById(android.R.id.content));
		// isShowing is checked before super.cancel changes it, so the key is removed only for a
		// dialog that was on screen.
		if(isShowing()) shownDialogs.remove(key);
		try
		{
			// Errors from the platform are logged, not rethrown.
			super.cancel();
		} catch(Throwable throwable)
		{
			SpLog.logException(throwable);
		}
	}

	@Override
	public void dismiss()
	{
		hideCursors(this.findViewById(android.R.id.content));
		if(isShowing()) shownDialogs.remove(key);
		try
		{
			// Any throwable from super.dismiss is logged and not rethrown, and then the log line
			// is skipped.
			super.dismiss();
			Log.i("SPDialog", "Dissmiss dialog '"+this);
		} catch(Throwable throwable)
		{
			SpLog.logException(throwable);
		}
	}

	@Override
	public void hide()
	{
		// Read before super.hide, which clears the showing state.
		boolean wasShowing=isShowing();
		super.hide();
		if(wasShowing) shownDialogs.remove(key);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// ADJUST_PAN moves the window rather than resizing it when the soft keyboard opens.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		this.setContentView(LayoutIds2.wait_screen);
		container=(MaxSizeLinearLayout)this.findViewById(ViewIds.waitScreenLayout);
		titleView=(TextView)this.findViewById(ViewIds.titleView);
		ImageView imageView=(ImageView)this.findViewById(ViewIds.iconView);
		messageView=new AssetsFontTextView(this.getContext());
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		messageView.setTextColor(context.getColor(ColorResources.dialog_text));
		messageView.setGravity(Gravity.CENTER_VERTICAL);

		adjustLayout();

		imageView.setVisibility(View.GONE);
		messageView.setGravity(Gravity.CENTER);
		adjustLayout();
		progressBar=(ProgressBar)findViewById(ViewIds.indeterminateBar);

		if(FileCopier.isChromeOs())
		{
			Drawable progressChromeOS=DrawableUtils.loadDrawable(this.getContext(), DrawableResources.progress_indeterminate_chromeos);
			// set frame count and frame duration of the rotating spinner via reflection
			try
			{
				// The class is reached by reflection. If any step fails, the drawable keeps its
				// own frame timing and only a log entry is made.
				Class animatedRotateDrawable=Class.forName("android.graphics.drawable.AnimatedRotateDrawable");
				Method setFramesCountMethod=animatedRotateDrawable.getDeclaredMethod("setFramesCount", int.class);
				setFramesCountMethod.invoke(progressChromeOS, 10);
				// 10 frames of 1000/10 = 100 ms each give one full rotation per second.
				int spinnerFrameTime=Math.round(1000f/10f);
				Log.e("SpLog", "framesCount: "+10+" frameDuration:"+spinnerFrameTime);
				Method setFramesDurationMethod=animatedRotateDrawable.getDeclaredMethod("setFramesDuration", int.class);
				setFramesDurationMethod.invoke(progressChromeOS, spinnerFrameTime);
			} catch(Exception ex)
			{
				SpLog.logException(ex);
			}
			progressBar.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			progressBar.setIndeterminateDrawable(progressChromeOS);
		} else progressBar.setIndeterminateDrawable(DrawableUtils.loadDrawable(this.getContext(), DrawableResources.progress_indeterminate));

		// With the container transparent and the title bar gone, only the spinner shows over the
		// shadow background.
		container.setBackgroundColor(Color.TRANSPARENT);
		this.findViewById(ViewIds.titleLayout).setVisibility(View.GONE);
		// Added last to mainLayout so it lies on top of the other views and its listener sees
		// touches first.
		View v=new View(new ContextWrapper(this.getContext()));
		v.setTag(AsyncTaskDialog.class.getName());
		v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The view draws nothing and takes neither focus nor clicks; touches reach it only through
		// its listener.
		v.setAlpha(0.0f);
		v.setFocusable(false);
		v.setClickable(false);
		v.setLongClickable(false);
		v.setOnTouchListener(new SwitchingTouchListener(2));
		((ViewGroup)this.findViewById(ViewIds.mainLayout)).addView(v);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Outside touches cancel only when cancelable. The visible rect is in screen coordinates,
		// matching getRawX and getRawY.
		if(cancelable)
		{
			// Before onCreate the container is null, so every touch goes to the default handling.
			if(container!=null)
			{
				Rect layoutRect=new Rect();
				// If the container has no visible area, the event falls through to default
				// handling.
				if(container.getGlobalVisibleRect(layoutRect))
				{
					// Example: with the container's visible rect at (0, 800)-(1080, 1200), a touch
					// at raw y 300 is outside, so the dialog cancels and the event is consumed.
					if(!layoutRect.contains((int)event.getRawX(), (int)event.getRawY()))
					{
						this.cancel();
						return true; //event swallowed
					}
				}
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setCancelable(boolean flag)
	{
		super.setCancelable(flag);
		cancelable=flag;
	}

	@Override
	public void setOnDismissListener(DialogInterface.OnDismissListener listener)
	{
		// Stored only, so the DismissListener set in the constructor keeps the platform's slot.
		dismissListener=listener;
	}

	@Override
	public void show()
	{
		// Every throwable, including one from the permission check, is logged, so show() never
		// throws.
		try
		{
			// A key that is present means a dialog for this context counts as shown, so nothing is
			// queued.
			if(!shownDialogs.contains(key))
			{
				// The key is added only inside the first action, so until the check runs it,
				// shownDialogs is unchanged and a second show() queues another check.
				showQueue.checkForPermissions(() -> {
					// Added before the platform show, so a show() arriving during it already sees
					// the key.
					shownDialogs.add(key);
					showDirectly(this);
					Log.i("SPDialog", "Showed dialog '" + this + "', isshown: " + isShowing());
				}, new ActionRunnable3(
						this,
						19
				));
			} else Log.i("SPDialog", "Not show because indeterminate already Showed");
		} catch(Throwable throwable)
		{
			SpLog.logException(throwable);
		}
	}

	private void showWithoutQueue()
	{
		// super.show() goes straight to the platform, past this class's show override and its
		// queue.
		super.show();
	}
}
