/*
 * A digit button for a drag-drawn password grid. Touching a button starts a drag that carries a
 * shared PasswordDragState. As the drag passes over buttons, each one appends its digit tag to
 * that state, marks itself pressed and updates the grid's point list for drawing. When the drag
 * ends, the first button to handle the end event passes the collected digits to the grid's
 * listener and resets the state.
 */
package com.cyvatro.android.misc.lockpattern;

import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import java.util.ArrayList;

import unnamed.DrawableResources;
import unnamed.PasswordDragShadowBuilder;
import unnamed.PasswordDragState;
import unnamed.ViewDragUtils;
import unnamed.ViewIds;

public class PasswordButton extends AppCompatButton {

    public final PasswordDragShadowBuilder touchHandler;
    public final AudioManager audioManager;
    public final Vibrator vibrator;

    public PasswordButton(Context context) {
        this(context, null);
    }

    public PasswordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordButton(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view id picks the digit tag, 1 to 9, that this button appends. Any other id leaves
        // the tag unset.
        int id = getId();
        if (id == ViewIds.password_button_1) {
            setTag("1");
        } else if (id == ViewIds.password_button_2) {
            setTag("2");
        } else if (id == ViewIds.password_button_3) {
            setTag("3");
        } else if (id == ViewIds.password_button_4) {
            setTag("4");
        } else if (id == ViewIds.password_button_5) {
            setTag("5");
        } else if (id == ViewIds.password_button_6) {
            setTag("6");
        } else if (id == ViewIds.password_button_7) {
            setTag("7");
        } else if (id == ViewIds.password_button_8) {
            setTag("8");
        } else if (id == ViewIds.password_button_9) {
            setTag("9");
        }
        setBackgroundResource(DrawableResources.loginbuttonunpressed);

        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // These services are used for the short vibration given for each newly added digit.
        this.audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        this.touchHandler = new PasswordDragShadowBuilder(this);
    }

    @Override public final boolean onDragEvent(DragEvent event) {
        PasswordDragState state = (PasswordDragState)event.getLocalState();
        if(event.getAction() == DragEvent.ACTION_DRAG_LOCATION && state != null) {
            // The contains check stops a digit from being added twice, so a password holds each of
            // the nine digits at most once.
            if(!(state.password.toString().contains((String)getTag()))) {
                state.password.append((String)getTag());
                PasswordGrid grid = (PasswordGrid)this.getParent();
                Point point = new Point();
                // Center of this button in its parent's coordinates. Example: x 100 and a measured
                // width of 60 give 130.
                point.set((int) (this.getX() + this.getMeasuredWidth() / 2), (int) (this.getY() + this.getMeasuredHeight() / 2));
                ArrayList points = grid.points;
                // The first digit of a drag resets every button in the grid to the unpressed look
                // before adding its point. Later digits replace the last point in the list.
                if(points.isEmpty()) {
                    for(int index = 0; index < grid.getChildCount(); index++) {
                        if(grid.getChildAt(index) instanceof PasswordButton) {
                            grid.getChildAt(index).setBackgroundResource(DrawableResources.loginbuttonunpressed);
                        }
                    }
                    points.add(point);
                } else {
                    points.set(points.size() - 1, point);
                }
                grid.drawingComplete = false;
                grid.invalidate();
                this.setBackgroundResource(DrawableResources.loginbuttonpressed);

                // Vibrates for 25 ms only when the device has a vibrator and the ringer is not set
                // to silent.
                if(audioManager != null && vibrator != null && vibrator.hasVibrator()
                        && audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                    vibrator.vibrate(25);
                }
            }
        }

        // Every button returns true and so receives this end event. The finished flag makes sure
        // only the first of them reports the password.
        if(event.getAction() == DragEvent.ACTION_DRAG_ENDED && state != null) {
            if(!state.finished) {
                state.finished = true;
                String password = state.password.toString();
                View view = state.sourceView;
                if(view.getParent() instanceof PasswordGrid) {
                    PasswordGrid grid = (PasswordGrid)view.getParent();
                    OnPasswordCompleteListener onDrawEnabledListener = grid.passwordListener;
                    if(onDrawEnabledListener != null) {
                        onDrawEnabledListener.onPasswordComplete(password);
                    }
                    // Clearing the points lets the next drag start with the button reset in the
                    // location branch above.
                    grid.points.clear();
                }
                state.password = new StringBuilder("");
            }
        }
        return true;
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Each touch event starts a new drag with its own state object, which starts out empty.
        PasswordDragState state = new PasswordDragState(this);
        ViewDragUtils.startDragAndDropCompat(this, null, this.touchHandler, state, 0);
        return super.onTouchEvent(event);
    }
}
