/*
 * Builds a clickable frame that serves as a round action button. The constructor applies the given
 * layout params and a background, falling back to a selector resource when none is given. It also
 * adds an optional content view, centred, that does not take clicks itself. Builder collects the
 * content and background, then build sizes the frame from dimension resources and pins it to the
 * bottom end of its parent before calling the constructor.
 */
package com.cyvatro.android.fab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvatro.android.R;

import unnamed.DrawableResources;
import unnamed.DrawableUtils;

/**
 * The only constructor takes layout params and content, so the view cannot be inflated from XML;
 * the annotation silences the lint check for that.
 */
@SuppressLint("ViewConstructor")
public class FloatingActionButtonFrame extends FrameLayout {

    public FloatingActionButtonFrame(final Context context, final FrameLayout.LayoutParams params, final Drawable drawable,
                                     final View content) {
        super(context);
        super.setLayoutParams(params);

        // A null drawable, as when Builder.setBackgroundDrawable was never called, gets the
        // default selector.
        setBackground(drawable != null
                ? drawable
                : DrawableUtils.loadDrawable(context, DrawableResources.button_action_selector));

        if (content != null) {
            final FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            // The same margin on all four sides keeps the content inset from every edge of the
            // frame.
            final int miniOffset = getResources().getDimensionPixelSize(R.dimen.action_button_content_margin);
            contentParams.setMargins(miniOffset, miniOffset, miniOffset, miniOffset);
            contentParams.gravity = Gravity.CENTER;

            // The frame handles clicks, not its content.
            content.setClickable(false);
            addView(content, contentParams);
        }

        setClickable(true);
    }

    /**
     * A round action button of the standard size at the bottom end, with its content centred.
     */
    public static class Builder {
        private final Context context;
        private View contentView;
        private Drawable background;

        public Builder(final Context context) {
            this.context = context;
        }

        public Builder setContentView(final View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * The drawable is loaded at once; a later call replaces it, and never calling this leaves
         * null for the constructor's fallback.
         */
        public Builder setBackgroundDrawable(final int drawableResId) {
            this.background = DrawableUtils.loadDrawable(context, drawableResId);
            return this;
        }

        public FloatingActionButtonFrame build() {
            final int size = context.getResources().getDimensionPixelSize(R.dimen.action_button_size);
            final int margin = context.getResources().getDimensionPixelSize(R.dimen.action_button_margin);
            // Example: with a 56 px size and a 16 px margin, the frame is 56 by 56 and sits 16 px
            // in from the bottom and end edges of a FrameLayout parent.
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
            params.setMargins(margin, margin, margin, margin);
            // Each call creates a new frame around the same content view; since a view can have
            // only one parent, a second build with a content view set fails in addView.
            return new FloatingActionButtonFrame(context, params, background, contentView);
        }
    }
}
