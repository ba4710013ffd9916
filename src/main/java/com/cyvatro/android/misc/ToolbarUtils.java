/*
 * Static helpers for a Toolbar's back navigation and title; the title helpers reach the title
 * views through titleViews, which scans the toolbar's direct children.
 */
package com.cyvatro.android.misc;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.cyvatro.android.R;
import com.cyvatro.android.fontviews.TypefaceCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The toolbar set-up the screens share: a back arrow that acts as the back key, and a title in
 * the app's font.
 */
public final class ToolbarUtils {

    private ToolbarUtils() {
    }

    public static void setBackNav(Toolbar toolbar, Activity activity) {
        toolbar.setNavigationIcon(R.drawable.ic_back);
        // The arrow goes through onBackPressed, so any override of it in the activity applies to
        // the arrow too.
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
    }

    public static void setTitleWithFont(Toolbar toolbar, @StringRes int title) {
        setTitleWithFont(toolbar, toolbar.getResources().getString(title));
    }

    public static void setTitleWithFont(Toolbar toolbar, CharSequence title) {
        // The title is set first because Toolbar creates its title TextView only when a non-empty
        // title is set; without it the scan below would find nothing.
        toolbar.setTitle(title);
        Typeface font = TypefaceCache.getTypeface("fonts/Roboto-Regular.ttf", toolbar.getContext());
        // Every direct TextView child is restyled, including the subtitle and any TextView added
        // to the toolbar.
        for (TextView titleView : titleViews(toolbar)) {
            titleView.setTypeface(font);
        }
    }

    /**
     * Lets a long title wrap instead of being cut at one line.
     */
    public static void disableTitleSingleLine(Toolbar toolbar) {
        for (TextView titleView : titleViews(toolbar)) {
            titleView.setSingleLine(false);
        }
    }

    /**
     * Only direct children are checked, so a TextView nested inside a child layout is missed.
     */
    private static List<TextView> titleViews(Toolbar toolbar) {
        List<TextView> views = new ArrayList<>();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                views.add((TextView) child);
            }
        }
        return views;
    }
}
