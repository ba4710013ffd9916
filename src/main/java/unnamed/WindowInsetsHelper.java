/*
 * Measures how much of the real screen an activity's content view leaves uncovered once the status
 * and navigation bars are taken out, and records in hasNavigationBar whether any gap remains.
 * apply combines the cached real screen size, the status bar dimension and a navigation bar size
 * chosen by orientation and a 7-inch diagonal cut-off. disableAutolockInSplitMode later reads
 * hasNavigationBar and lastConfiguration to decide whether to pause autolock briefly.
 */
package unnamed;

import com.cyvatro.android.misc.LRUMap;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.LRUMap;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public final class WindowInsetsHelper
{

	/**
	 * Real screen sizes keyed by Configuration and filled by getRealScreenSize; a lookup misses
	 * whenever the configuration is not equal to a stored key.
	 */
	public static final LRUMap<Configuration, Point> pointCache;
	/** Each resumed activity, for the helpers that re-measure it (see ActivityHookCallbacks). */
	public static final PublishSubject<Activity> multiWindowEvents;

	static
	{
		pointCache = new LRUMap<>(1);

		CyvaTroApp app = CyvaTroApp.getInstance();
		app.registerActivityLifecycleCallbacks(new ActivityHookCallbacks(2));
		multiWindowEvents = PublishSubject.create();
	}

	/**
	 * Set by apply to whether any width or height gap remains; on Meizu/Flyme it also stands in
	 * for split mode when reflection fails.
	 */
	public boolean hasNavigationBar;
	/**
	 * The configuration seen by the last apply that got past the empty-view check; null until
	 * then.
	 */
	public Configuration lastConfiguration;
	public final Activity activity;


	public WindowInsetsHelper(Activity activity)
	{
		hasNavigationBar = false;
		lastConfiguration = null;
		eventConsumer = new ContentInfoWrapper(this, 22)::accept;
		this.activity = activity;
	}


	/**
	 * Sets hasNavigationBar and lastConfiguration on helper from the activity's current layout; a
	 * content view of zero size leaves both unchanged, so this is only useful after layout.
	 */
	public static void apply(WindowInsetsHelper helper, Activity activity)
	{
		View contentView = (ViewGroup)activity.findViewById(android.R.id.content);
		Rect rect = new Rect();
		contentView.getGlobalVisibleRect(rect);
		// Only a rect that is zero in both dimensions returns early; zero width with a nonzero
		// height still continues.
		if (rect.width() == 0 && rect.height() == 0)
		{
			return;
		}
		Point realScreenSize = getRealScreenSize(activity);
		int statusBarId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		int statusBarHeight;
		// Platform dimens are looked up by name, and an id of 0 means not found, so the height
		// then counts as 0.
		if (statusBarId > 0)
		{
			statusBarHeight = activity.getResources().getDimensionPixelSize(statusBarId);
		} else
		{
			statusBarHeight = 0;
		}
		int realScreenWidth = realScreenSize.x;
		int navigationBarHeight;
		if (hasOnScreenNavigationBar(activity))
		{
			Resources resources = activity.getResources();
			int oriType = getOrientationType(activity);
			int navBarId;
			// Below 7 inches, portrait (type 1) reads navigation_bar_height and other orientations
			// read navigation_bar_width; from 7 inches up, non-portrait reads
			// navigation_bar_height_landscape.
			if (getScreenDiagonalInches(activity) < 7D)
			{
				navBarId = resources.getIdentifier(oriType == 1 ? "navigation_bar_height" : "navigation_bar_width",
						"dimen", "android");
			} else
			{
				navBarId = resources.getIdentifier(oriType == 1 ? "navigation_bar_height"
						: "navigation_bar_height_landscape", "dimen", "android");
			}
			if (navBarId > 0)
			{
				navigationBarHeight = resources.getDimensionPixelSize(navBarId);
			} else
			{
				navigationBarHeight = 0;
			}
		} else
		{
			navigationBarHeight = 0;
		}
		int navigationBarWidth;
		// This pass mirrors the one above with the orientation test inverted: in portrait it reads
		// navigation_bar_width below 7 inches and navigation_bar_height_landscape from 7 up, and
		// otherwise navigation_bar_height.
		if (hasOnScreenNavigationBar(activity))
		{
			Resources resources = activity.getResources();
			int oriType = getOrientationType(activity);
			int navBarId;
			if (getScreenDiagonalInches(activity) < 7D)
			{
				navBarId = resources.getIdentifier(oriType != 1 ? "navigation_bar_height" : "navigation_bar_width",
						"dimen", "android");
			} else
			{
				navBarId = resources.getIdentifier(oriType != 1 ? "navigation_bar_height"
						: "navigation_bar_height_landscape", "dimen", "android");
			}
			if (navBarId > 0)
			{
				navigationBarWidth = resources.getDimensionPixelSize(navBarId);
			} else
			{
				navigationBarWidth = 0;
			}
		} else
		{
			navigationBarWidth = 0;
		}
		// Space of the real screen that the content view does not cover
		int heightInset = realScreenSize.y - rect.height() - statusBarHeight - navigationBarHeight;
		int widthInset = realScreenSize.x - rect.width();
		// Under 7 inches in landscape (type 2), the navigation height is added back to the height
		// gap and the navigation width is taken from the width gap instead.
		if (getScreenDiagonalInches(activity) < 7D && getOrientationType(activity) == 2)
		{
			heightInset += navigationBarHeight;
			widthInset -= navigationBarWidth;
		}
		// Stored only after the early return, so a skipped apply keeps the previous configuration.
		helper.lastConfiguration = activity.getResources().getConfiguration();
		StringBuilder builder = new StringBuilder();
		builder.append(activity.getClass().getSimpleName().concat(" SpActivity screen:"));
		appendLogField("final " + widthInset + "x" + heightInset, builder);
		appendLogField("NavBarW/H " + navigationBarWidth + "x" + navigationBarHeight, builder);
		appendLogField("statusBarW/H " + realScreenWidth + "x" + statusBarHeight, builder);
		appendLogField("View " + rect.width() + "x" + rect.height(), builder);
		appendLogField("realScreenSize " + realScreenSize.x + "x" + realScreenSize.y, builder);
		SpLog.logInfo(builder.toString());
		// Any nonzero gap, positive or negative, counts as a navigation bar.
		helper.hasNavigationBar = heightInset != 0 || widthInset != 0;
	}

	/**
	 * Computes real pixels over the dpi of each axis: 1080x2400 at 420 dpi both ways gives about
	 * 2.57 by 5.71 inches, roughly 6.27 diagonal.
	 */
	public static double getScreenDiagonalInches(Activity activity)
	{
		DisplayMetrics display = activity.getResources().getDisplayMetrics();
		Point point = getRealScreenSize(activity);
		float cx = (float)point.x / display.xdpi;
		float cy = (float)point.y / display.ydpi;
		return Math.sqrt(Math.pow(cx, 2D) + Math.pow(cy, 2D));
	}

	public static Point getRealScreenSize(Activity activity)
	{
		Configuration configuration = activity.getResources().getConfiguration();
		// Repeat calls with an equal configuration skip the WindowManager query and return the
		// same shared Point, so callers should not modify it.
		if (pointCache.containsKey(configuration))
		{
			return (Point)pointCache.get(configuration);
		}
		Display display = ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point point = new Point();
		display.getRealSize(point);
		pointCache.put(configuration, point);
		return point;
	}

	/**
	 * Returns the configuration's orientation, and only when that is 0 works one out from the
	 * default display: equal sides give 3, narrower than tall gives 1, otherwise 2.
	 */
	public static int getOrientationType(Activity activity)
	{
		int orientation = activity.getResources().getConfiguration().orientation;
		if (orientation == 0)
		{
			Display oriType = ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			if (oriType.getWidth() == oriType.getHeight())
			{
				orientation = 3;
			} else
			if (oriType.getWidth() < oriType.getHeight())
			{
				orientation = 1;
			} else
			{
				orientation = 2;
			}
		}
		return orientation;
	}

	public static boolean hasOnScreenNavigationBar(Activity activity)
	{
		Point realScreenSize = getRealScreenSize(activity);
		int realHeight = realScreenSize.y;
		int realWidth = realScreenSize.x;
		Display display = ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);

		int heightPixels = displayMetrics.heightPixels;
		int screenWidth = displayMetrics.widthPixels;

		// A real size larger than the reported usable metrics on either axis answers true at once.
		if (realWidth - screenWidth > 0 || realHeight - heightPixels > 0)
		{
			return true;
		}

		boolean hasPermanentMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
		boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);

		boolean hasNavigationBarByKey = false;
		// With no permanent menu key, back key or home key, a software bar is assumed.
		if (!hasPermanentMenuKey && !hasBackKey && !hasHomeKey)
		{
			hasNavigationBarByKey = true;
		}

		Resources resources = activity.getResources();
		int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");

		boolean configShowNavBar = false;
		if (id > 0)
		{
			configShowNavBar = resources.getBoolean(id);
		}

		// config_showNavigationBar counts only when the resource exists; either signal gives true.
		return configShowNavBar || hasNavigationBarByKey;
	}

    /**
     * Appends " [s] ", for example " [View 1080x2232] "; the message comes first and the builder
     * second.
     */
    public static void appendLogField(String s, StringBuilder sb)
    {
		sb.append(" [");
		sb.append(s);
		sb.append("]");
		sb.append(" ");
	}
	
	/**
	 * While unlocked, disables autolock for 5 seconds if the activity is in split mode. Off
	 * Meizu/Flyme it also does so when the configuration differs from the last apply.
	 */
	public final void disableAutolockInSplitMode()
	{
		SpAppManager spAppManager = CyvaTroApp.getInstance().getSpAppManager();
		Activity activity = this.activity;
		boolean inSplitMode;
		// Off Meizu/Flyme the platform multi-window flag is used; on those devices the vendor
		// split-mode manager is called by reflection.
		if (!DeviceUtils.isMeizuOrFlyme(activity))
		{
			inSplitMode = activity.isInMultiWindowMode();
		} else
		{
			try
			{
				Class<?> clazz = Class.forName("meizu.splitmode.FlymeSplitModeManager");
				Object splitModeInstance = clazz.getMethod("getInstance", Context.class).invoke(null, activity);
				inSplitMode = ((Boolean)clazz.getMethod("isSplitMode").invoke(splitModeInstance)).booleanValue();
			}
			catch (Throwable throwable)
			{
				// If any reflection step fails, the last apply result stands in for split mode.
				inSplitMode = hasNavigationBar;
			}
		}
		// Split mode alone is enough; otherwise a configuration change since the last apply counts
		// only off Meizu/Flyme, and neither has any effect unless the app is unlocked.
		if ((inSplitMode || !DeviceUtils.isMeizuOrFlyme(activity)
				&& !activity.getResources().getConfiguration().equals(lastConfiguration))
				&& spAppManager.isUnlocked())
		{
			spAppManager.getSpAutolock().setAutolockTemporarilyDisabledSecs(5);
		}
	}

	public final Consumer<Activity> eventConsumer;
}
